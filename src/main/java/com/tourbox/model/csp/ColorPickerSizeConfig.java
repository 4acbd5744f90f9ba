package com.tourbox.model.csp;

/**
 * Sizes of the screen-pick snapshot panel, in the order of the size buttons (0 small, 1 medium, 2 large).
 */
public enum ColorPickerSizeConfig {
    SMALL(160, 160, "s"), MEDIUM(220, 220, "m"), LARGE(280, 280, "l");

    public final int width;
    public final int height;
    private final String fileSuffix;

    ColorPickerSizeConfig(int width, int height, String fileSuffix) {
        this.width = width;
        this.height = height;
        this.fileSuffix = fileSuffix;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    /** the size of a button index; large for any other value */
    public static ColorPickerSizeConfig fromInt(int index) {
        return index == 0 ? SMALL : index == 1 ? MEDIUM : LARGE;
    }
}
