package o0o003130F57A;

/**
 * Keeps device input from the screen actions while it must not reach them.
 */
public class ActionGuard {
    /** true when the key event is to be dropped: nothing in the program's source holds input back */
    public static boolean isGuarded(boolean pressed) {
        return false;
    }
}
