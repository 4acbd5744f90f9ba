package zalreDor;

import java.util.List;

/**
 * Photoshop colour-picker built-ins.
 */
public class O0o0031315B20 {
    public static final int PS_COLOR_PICKER_TEMP = 1426;
    public static final int PS_COLOR_PICKER_RESIDENT = 3204;

    public static List<Integer> o0o0031315B1E() {
        return List.of(PS_COLOR_PICKER_TEMP, PS_COLOR_PICKER_RESIDENT);
    }
}
