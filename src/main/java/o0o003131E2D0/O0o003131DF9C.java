package o0o003131E2D0;

import org.eclipse.swt.widgets.Display;

import evveFen.O0o0031319C52;
import evveFen.O0o003131CB86;

/**
 * The program's SWT display.
 */
public class O0o003131DF9C {
    /** the main app's display, or null before start-up */
    public static Display o0o003131DF9A() {
        return O0o0031319C52.o0o003131916D == null ? null : O0o0031319C52.o0o003131916D.o0o003131B470();
    }

    /** the key-table entry of that name, if the name has at most maxKeys keys ("A+B" has two); else null */
    public static O0o003131CB86 o0o003131DF7B(String name, int maxKeys) {
        if (name == null || name.split("\\+").length > maxKeys) {
            return null;
        }
        for (O0o003131CB86 entry : O0o0031319C52.o0o00313191A5) {
            if (name.equals(entry.o0o003131CB7D)) {
                return entry;
            }
        }
        return null;
    }

    /** waits the given milliseconds on the calling thread */
    public static void o0o003131DF91(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
