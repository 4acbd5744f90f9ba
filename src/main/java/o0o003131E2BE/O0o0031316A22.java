package o0o003131E2BE;

import o0o003130F57A.O0o003130F57B;

/**
 * Log throttle: lets one message through per interval and counts the ones held back.
 */
public class O0o0031316A22 {
    private static final long INTERVAL_MS = 60_000L;

    private final String name;
    private long lastLogTime = -1;
    private int suppressed = 0;

    public O0o0031316A22(String name) {
        this.name = name;
    }

    /**
     * @return the number of messages held back since the last one let through (0 or more) when
     *         this one may be logged, or -1 when it is held back
     */
    public synchronized int o0o003131665F() {
        long now = O0o003130F57B.o0o003130F57F();
        if (lastLogTime >= 0 && O0o003130F57B.o0o003130F5A0(now - lastLogTime, INTERVAL_MS)) {
            suppressed++;
            return -1;
        }
        lastLogTime = now;
        int held = suppressed;
        suppressed = 0;
        return held;
    }

    /** Lets the next message through. */
    public synchronized void o0o00313166DC() {
        lastLogTime = -1;
        suppressed = 0;
    }
}
