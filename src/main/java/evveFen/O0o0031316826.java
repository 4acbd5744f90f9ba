package evveFen;

/**
 * Lightroom menu and panel classification.
 */
public class O0o0031316826 {
    /** the masking panels' first built-in: none is registered in this program's built-ins (no Lightroom panels) */
    public static boolean o0o00313166F0(int builtinId) {
        return false;
    }

    /** the masking panels' second built-in: none is registered in this program's built-ins (no Lightroom panels) */
    public static boolean o0o00313166FD(int builtinId) {
        return false;
    }
}
