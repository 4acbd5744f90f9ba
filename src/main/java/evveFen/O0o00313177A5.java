package evveFen;

import java.util.function.Consumer;

/**
 * Photoshop bridge commands.
 */
public class O0o00313177A5 {
    /** hands a value reported by the native Photoshop helper to the object registered for its key */
    @SuppressWarnings("unchecked")
    public static void o0o00313173BB(Object target, String value) {
        if (target instanceof Consumer) {
            ((Consumer<String>) target).accept(value);
        }
    }
}
