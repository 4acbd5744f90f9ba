/*
 * Sends work to the event loop returned by O0o003131DF9C.o0o003131DF9A(), and drops it without
 * notice when that object is null or fails the disposed check. hasActiveWindow reports whether the
 * window chain in O0o0031319C52 is present.
 */
package o0o003131E281;

import o0o003130F57A.O0o003130F57B;

import evveFen.O0o0031319C52;

import o0o003131E2D0.O0o003131DF9C;

public class UiThread {

    /**
     * asyncExec queues the action and returns at once, so callers cannot count on it having run.
     */
    public static void runAsync(Runnable action) {
        if (O0o003131DF9C.o0o003131DF9A() != null && O0o003130F57B.o0o003130F69C(O0o003131DF9C.o0o003131DF9A().isDisposed()))
            O0o003131DF9C.o0o003131DF9A().asyncExec(action);
    }

    public static void runSync(Runnable action) {
        if (O0o003131DF9C.o0o003131DF9A() != null && O0o003130F57B.o0o003130F69C(O0o003131DF9C.o0o003131DF9A().isDisposed()))
            O0o003131DF9C.o0o003131DF9A().syncExec(action);
    }

    public static void runTimer(int delay, Runnable action) {
        if (O0o003131DF9C.o0o003131DF9A() != null && O0o003130F57B.o0o003130F69C(O0o003131DF9C.o0o003131DF9A().isDisposed()))
            O0o003131DF9C.o0o003131DF9A().timerExec(delay, action);
    }

    /**
     * Only null links are checked here; disposal is not.
     */
    public static boolean hasActiveWindow() {
        return !(O0o0031319C52.o0o003131916D == null || O0o0031319C52.o0o003131916D.o0o003131B1F7() == null);

    }
}
