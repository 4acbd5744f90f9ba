package taldaBex;

import java.util.HashMap;
import java.util.Map;

/**
 * Map helpers.
 */
public class O0o0031315E6D {
    /** the map with keys and values swapped */
    public static Map<String, String> o0o0031315E6A(Map<String, String> map) {
        Map<String, String> inverse = new HashMap<>();
        map.forEach((key, value) -> inverse.put(value, key));
        return inverse;
    }
}
