package com.tourbox.model.csp;

import evveFen.O0o0031318A76;

/**
 * Device keys and feel of the colour-pick panels: the slider (rotate), switch and scroll keys with speed,
 * vibration (0 to 2) and reverse (0 or 1) of the slider and scroll keys, and whether panels animate.
 */
public class ColorPickPreference {
    public int sliderKeyIndex = O0o0031318A76.o0o0031317969;
    public int switchKeyIndex = -1;
    public int scrollKeyIndex = O0o0031318A76.o0o003131796A;
    public int sliderSpeed = 1;
    public int scrollSpeed = 1;
    public int sliderVibrance = 1;
    public int scrollVibrance = 1;
    public int sliderReverse;
    public int scrollReverse;
    public boolean isAnimate = true;

    public ColorPickPreference() {
    }

    public ColorPickPreference(ColorPickPreference other) {
        sliderKeyIndex = other.sliderKeyIndex;
        switchKeyIndex = other.switchKeyIndex;
        scrollKeyIndex = other.scrollKeyIndex;
        sliderSpeed = other.sliderSpeed;
        scrollSpeed = other.scrollSpeed;
        sliderVibrance = other.sliderVibrance;
        scrollVibrance = other.scrollVibrance;
        sliderReverse = other.sliderReverse;
        scrollReverse = other.scrollReverse;
        isAnimate = other.isAnimate;
    }
}
