package obdeTia;

import o0o003130F57A.O0o003130F57B;

import o0o003131E29A.O0o0031319767;

import o0o003131E2B9.O0o003131A6D3;

import evveFen.O0o0031319C52;

import o0o003131E2D0.O0o003131DF9C;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

/**
 * Helper methods for running code on the SWT display thread and
 * querying shell state.
 */
public class UiHelper {

    /**
     * Executes a runnable asynchronously on the SWT thread with disposal check.
     */
    public static void runAsync(Runnable task) {
        // The task is silently dropped when there is no display or the check on it fails.
        if (O0o003131DF9C.o0o003131DF9A() != null &&
            O0o003130F57B.o0o003130F69C(O0o003131DF9C.o0o003131DF9A().isDisposed())) {
            O0o003131DF9C.o0o003131DF9A().asyncExec(task);
        }
    }

    /**
     * Executes a runnable synchronously on the SWT thread with disposal check.
     */
    public static void runSync(Runnable task) {
        if (O0o003131DF9C.o0o003131DF9A() != null &&
            O0o003130F57B.o0o003130F69C(O0o003131DF9C.o0o003131DF9A().isDisposed())) {
            // syncExec blocks the caller until the task has run on the display thread.
            O0o003131DF9C.o0o003131DF9A().syncExec(task);
        }
    }

    /**
     * Executes a runnable after a specified delay on the SWT thread.
     */
    public static void runAfter(int delayMs, Runnable task) {
        if (O0o003131DF9C.o0o003131DF9A() != null &&
            O0o003130F57B.o0o003130F69C(O0o003131DF9C.o0o003131DF9A().isDisposed())) {
            // delayMs is in milliseconds and is passed straight to timerExec.
            O0o003131DF9C.o0o003131DF9A().timerExec(delayMs, task);
        }
    }

    public static boolean isMainReady() {
        return (O0o0031319C52.o0o003131916D != null && O0o0031319C52.o0o003131916D.o0o003131B1F7() != null);
    }

    public static boolean isMainVisible() {
        if (O0o0031319C52.o0o00313191D2 != null) {
            Shell shell = O0o0031319C52.o0o00313191D2.o0o00313198AB();
            if (shell != null && O0o003130F57B.o0o003130F69C(shell.isDisposed())) {
                return shell.getVisible();
            }
        }
        return false;
    }

    public static boolean isSecondaryVisible() {
        if (O0o0031319C52.o0o003131916E != null) {
            Shell shell = O0o0031319C52.o0o003131916E.o0o00313198AB();
            // Unlike isMainVisible, this checks disposal directly.
            return shell != null && !shell.isDisposed() && shell.getVisible();
        }
        return false;
    }

    public static String convert(String relativePath) {
        return O0o003131A6D3.o0o003131A6D2(relativePath);
    }

    /**
     * Gets the current cursor location on the screen.
     */
    public static Point getCursorLocation() {
        if (O0o003131DF9C.o0o003131DF9A() != null &&
            O0o003130F57B.o0o003130F69C(O0o003131DF9C.o0o003131DF9A().isDisposed())) {
            return O0o003131DF9C.o0o003131DF9A().getCursorLocation();
        }
        // The fallback (0,0) cannot be told apart from a real cursor at the screen origin.
        return new Point(0, 0);
    }

    /**
     * Checks if the active shell has the ON_TOP or TOOL style bit.
     */
    public static boolean isActiveShellTop() {
        // This checks disposal directly, not through O0o003130F57B.o0o003130F69C.
        if (O0o003131DF9C.o0o003131DF9A() == null || O0o003131DF9C.o0o003131DF9A().isDisposed()) {
            return false;
        }

        // A one-element array lets the lambda hand back a value; it stays false when there is no
        // active shell.
        final boolean[] result = new boolean[1];
        O0o003131DF9C.o0o003131DF9A().syncExec(() -> {
            Shell shell = O0o003131DF9C.o0o003131DF9A().getActiveShell();
            if (shell != null) {
                int style = shell.getStyle();
                // Check for SWT.ON_TOP (0x4000) or SWT.TOOL (0x04)
                result[0] = (style & 0x00004000) != 0 || (style & 0x00000004) != 0;
            }
        });
        return result[0];
    }

    public static boolean isFlagSet() {
        return O0o0031319767.o0o0031319757();
    }

    public static void refresh() {
        O0o0031319767.o0o0031319765();
    }
}
