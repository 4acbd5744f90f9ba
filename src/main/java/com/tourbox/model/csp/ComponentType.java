package com.tourbox.model.csp;

/**
 * Names of the components of a colour-pick tab: colour wheels ("wheel-hsv", bar wheels "wheel-bar-hsl"),
 * hidden colour panels ("panel-lab"), swatch cards ("swatch-card-3"), and fixed ones such as "history".
 */
public class ComponentType {
    private static final String WHEEL = "wheel-";
    private static final String BAR_WHEEL = "wheel-bar-";
    private static final String PANEL = "panel-";
    private static final String SWATCH_CARD = "swatch-card-";

    public static String barColorWheelOf(ColorPickerMode mode) {
        return BAR_WHEEL + mode.name();
    }

    /** the colour wheel named by a mode name; hsv for any other name */
    public static String defaultColorWheelOf(String wheelName) {
        ColorPickerMode mode = ColorPickerMode.fromString(wheelName, ColorPickerMode.hsv);
        return WHEEL + (mode.isWheel() ? mode : ColorPickerMode.hsv).name();
    }

    public static String hiddenColorPanelOf(ColorPickerMode mode) {
        return PANEL + mode.name();
    }

    public static String defaultHiddenColorPanel() {
        return hiddenColorPanelOf(ColorPickerMode.lab);
    }

    public static boolean isColorWheel(String component) {
        return component != null && component.startsWith(WHEEL);
    }

    public static boolean isHiddenColorPanel(String component) {
        return component != null && component.startsWith(PANEL);
    }

    /** the swatch card id of a swatch card component, else null */
    public static Integer extractSwatchCardId(String component) {
        if (component == null || !component.startsWith(SWATCH_CARD)) {
            return null;
        }
        try {
            return Integer.valueOf(component.substring(SWATCH_CARD.length()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
