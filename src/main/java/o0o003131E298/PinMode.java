package o0o003131E298;

/**
 * Whether pinning a screen region is on. The program's source holds no pinning a screen region, so it never is.
 */
public class PinMode {
    public static boolean isPinActive() {
        return false;
    }
}
