package com.tourbox.model.rpc.dcp;

/**
 * Which colour a pick applies to: foreground, background or transparent (clear mode).
 */
public enum ColorTarget {
    FORE, BACK, TRANSPARENT;

    /** the drawing app's colour slot: 0 the foreground, 1 the background, any other (-1: none) transparent */
    public static ColorTarget fromIndex(int index) {
        return index == 0 ? FORE : index == 1 ? BACK : TRANSPARENT;
    }
}
