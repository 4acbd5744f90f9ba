package o0o003131E2B3;

/**
 * Prepares injected mouse input.
 */
public class O0o00313192D5 {
    /** waits the given milliseconds before the injected input, so that the app has handled what came before */
    public static void o0o00313192D4(int delayMs) {
        java.awt.Robot r = O0o0031319213.o0o00313188A4();
        if (r != null) {
            r.waitForIdle();
            r.delay(delayMs);
        }
    }
}
