package com.tourbox.model.csp.old;

/**
 * Colour-pick preferences of the legacy configuration (one rotate key group).
 */
public class ColorPickPreferenceSettings {
    private int rotateKeyIndex;
    private int switchKeyIndex;
    private int rotateSpeed;
    private int rotateVibrance;
    private int rotateReverse;
    private boolean animate;

    public int getRotateKeyIndex() {
        return rotateKeyIndex;
    }

    public int getSwitchKeyIndex() {
        return switchKeyIndex;
    }

    public int getRotateSpeed() {
        return rotateSpeed;
    }

    public int getRotateVibrance() {
        return rotateVibrance;
    }

    public int getRotateReverse() {
        return rotateReverse;
    }

    public boolean isAnimate() {
        return animate;
    }
}
