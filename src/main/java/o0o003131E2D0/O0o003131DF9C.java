package o0o003131E2D0;

import org.eclipse.swt.widgets.Display;

import evveFen.O0o0031319C52;

/**
 * The program's SWT display.
 */
public class O0o003131DF9C {
    /** the main app's display, or null before start-up */
    public static Display o0o003131DF9A() {
        return O0o0031319C52.o0o003131916D == null ? null : O0o0031319C52.o0o003131916D.o0o003131B470();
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
