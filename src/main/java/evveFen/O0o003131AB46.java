package evveFen;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's preferences: text values by key ({@link O0o00313190E9}).
 */
public class O0o003131AB46 {
    /** the values by key */
    public static Map<String, String> o0o003131AA0A = new HashMap<>();

    /** the value as a flag; false when it is not set */
    public static boolean o0o003131AA20(String key) {
        return Boolean.parseBoolean(o0o003131AA0A.get(key));
    }

    /** the value of the key, or null */
    public static String o0o003131AA97(String key) {
        return o0o003131AA0A.get(key);
    }

    /** stores the value under the key */
    public static void o0o003131AB3B(String key, String value) {
        o0o003131AA0A.put(key, value);
    }

    /** sets the flag */
    public static void o0o003131AA38(String key, boolean value) {
        o0o003131AA0A.put(key, String.valueOf(value));
    }
}
