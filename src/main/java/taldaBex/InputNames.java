package taldaBex;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class InputNames {
    private static final Set<String> ANALOG_INPUTS = Set.of(
        "SCROLL", "KNOB", "WHEEL",
        "BALL", "BALLX", "BALLY"
    );

    private static final Map<String, String> INPUT_NAMES = new HashMap<>() {{
        put("SCROLL", "Scroll");
        put("KNOB", "Knob");
        put("WHEEL", "Wheel");
        put("A", "Long");
        put("B", "Short");
        put("C1", "C1");
        put("C2", "C2");
        put("TOP_BAR", "TopBar");
        put("UP", "Up");
        put("DOWN", "Down");
        put("LEFT", "Left");
        put("RIGHT", "Right");
        put("SIDE", "Side");
        put("SWITCH", "Tour");
        put("BALL", "Ball");
        put("BALLX", "Ballx");
        put("BALLY", "Bally");
        put("TOP_BAR_R", "TopBar_r");
    }};

    private static final Map<String, String> DISPLAY_NAMES = new HashMap<>() {{
        // Must stay declared after INPUT_NAMES: static fields initialize in order, so moving it up
        // would pass null here.
        putAll(O0o0031315E6D.o0o0031315E6A(INPUT_NAMES));
        // Added after putAll, so these override any equal keys it produced.
        put("Scroll-click", "SCROLL CLICK");
        put("Knob-click", "KNOB CLICK");
        put("Wheel-click", "WHEEL CLICK");
        put("Ball_Click", "BALL CLICK");
    }};

    /**
     * Case-sensitive; a null input throws NullPointerException, since Set.of sets reject null
     * lookups.
     */
    public static boolean isAnalog(String input) {
        return ANALOG_INPUTS.contains(input);
    }

    /**
     * Looks up the mapped name of a raw input.
     * @param input A raw input eg C1 or SCROLL
     * @return The mapped name eg C1 or Scroll, or null if the input is unknown
     */
    public static String getInputName(String input) {
        return INPUT_NAMES.get(input);
    }

    public static Map<String, String> getDisplayNames() {
        return DISPLAY_NAMES;
    }
}
