package o0o003131E2BE;

import o0o003130F57A.O0o003130F57B;

import org.apache.log4j.Logger;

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

    /** Logs at info level, once per interval. */
    public void o0o0031316829(Logger log, String message) {
        int held = o0o003131665F();
        if (held >= 0) {
            log.info(message + suffix(held));
        }
    }

    /** Logs a failure at warn level, once per interval. */
    public void o0o00313166EC(Logger log, String message, Throwable error) {
        int held = o0o003131665F();
        if (held >= 0) {
            log.warn(message + suffix(held), error);
        }
    }

    private String suffix(int held) {
        return held > 0 ? " (" + name + ": " + held + " more held back)" : "";
    }

    /** Lets the next message through. */
    public synchronized void o0o00313166DC() {
        lastLogTime = -1;
        suppressed = 0;
    }
}
