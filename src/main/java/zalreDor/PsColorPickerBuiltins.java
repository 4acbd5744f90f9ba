package zalreDor;

import java.util.List;

/**
 * Photoshop colour-picker built-ins.
 */
public class PsColorPickerBuiltins {
    public static final int PS_COLOR_PICKER_TEMP = 1426;
    public static final int PS_COLOR_PICKER_RESIDENT = 3204;

    public static List<Integer> ids() {
        return List.of(PS_COLOR_PICKER_TEMP, PS_COLOR_PICKER_RESIDENT);
    }
}
