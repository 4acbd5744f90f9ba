package com.tourbox.model.csp;

/**
 * Colour models of the colour-pick panels. hsv and hsl are shown as colour wheels, the others as colour panels.
 */
public enum ColorPickerMode {
    hsv(true), hsl(true), cmyk(false), rgb(false), lab(false);

    private final boolean wheel;

    ColorPickerMode(boolean wheel) {
        this.wheel = wheel;
    }

    public boolean isWheel() {
        return wheel;
    }

    /** the mode of that name (any case), or def */
    public static ColorPickerMode fromString(String name, ColorPickerMode def) {
        for (ColorPickerMode mode : values()) {
            if (mode.name().equalsIgnoreCase(name)) {
                return mode;
            }
        }
        return def;
    }
}
