/*
 * String event names for the color-pick window, each prefixed with "color-pick/" and grouped by
 * use: configuration and color updates, resident-window interaction, guidance and notifications,
 * and layout and swatch editing.
 */
package jalleNia;

/**
 * Color Pick window specific event constants.
 */
public final class ColorPickEvents {
    /**
     * The private constructor keeps this class a pure holder of constants.
     */
    private ColorPickEvents() {}

    public static final String CONFIG = "color-pick/config";
    public static final String UPDATE_COLOR = "color-pick/update-color";
    public static final String TEMP_WINDOW_FOLLOWS = "color-pick/temp-window-follows";
    public static final String TOURBOX_OPERATE = "color-pick/tourbox-operate";
    public static final String ACTIVATE_BUTTON_RESET  = "color-pick/activate-button-reset";
    /**
     * TEMP_WINDOW_RESIDENT_ALT carries the identical string, so code matching on the value sees
     * both as one event.
     */
    public static final String TEMP_WINDOW_RESIDENT = "color-pick/temp-window-resident";
    public static final String COLOR_SELECTED = "color-pick/color-selected";
    public static final String MODE_CHANGE = "color-pick/mode-change";

    // Resident event constants
    public static final String TEMP_WINDOW_RESIDENT_ALT = "color-pick/temp-window-resident";
    /**
     * Names for pointer interactions with the resident window: settings click, hover in and out,
     * dragging outside, and moving.
     */
    public static final String SETTING_CLICK = "color-pick/setting-click";
    public static final String MOUSE_IN = "color-pick/mouse-in";
    public static final String MOUSE_OUT = "color-pick/mouse-out";
    public static final String DRAG_OUTSIDE = "color-pick/drag-outside";
    public static final String RESIDENT_MOVE = "color-pick/resident-move";

    // Guidance and notification events
    public static final String GUIDANCE_CONFIRM = "color-pick/guidance-confirm";
    /**
     * HIDE shares its suffix with WindowEvents.HIDE, but the full strings differ, so the two never
     * collide.
     */
    public static final String APP_ACTIVATE = "color-pick/app-activate";
    public static final String TARGET_CHANGE = "color-pick/target-change";
    public static final String HIDE = "color-pick/hide";
    // Layout edit save event
    public static final String LAYOUT_EDIT_SAVE = "color-pick/layout-edit-save";
    // Swatch cards config updates
    public static final String UPDATE_SWATCH_CARDS_CONFIG = "color-pick/update-swatch-cards-config";

    // Event to request removal of a swatch panel
    public static final String REMOVE_SWATCH_PANEL = "color-pick/remove-swatch-panel";

    public static final String GET_DEFAULT_TABS_CONFIG = "color-pick/get-default-tabs-config";
}
