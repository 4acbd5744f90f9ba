package o0o003131E2B3;

import evveFen.KeySignalListeners;

/**
 * Prepares injected mouse input, and is the keyboard hook: it keeps the key combination last typed in the foreground
 * app ("B", "SHIFT+C") and tells the key listeners, as the driver's key input does, that the keys changed.
 */
public class O0o00313192D5 {
    private static volatile String lastKeys = "";

    /** waits the given milliseconds before the injected input, so that the app has handled what came before */
    public static void o0o00313192D4(int delayMs) {
        java.awt.Robot r = O0o0031319213.o0o00313188A4();
        if (r != null) {
            r.waitForIdle();
            r.delay(delayMs);
        }
    }

    /** the key combination last typed in the foreground app */
    public static String o0o00313192C3() {
        return lastKeys;
    }

    /** the foreground app got the key combination (what the operating system's keyboard hook hears) */
    public static void keysTyped(String keys) {
        lastKeys = keys == null ? "" : keys;
        KeySignalListeners.notifyReset(' ');
    }
}
