package o0o003131E2D0;

import com.tourbox.model.RotateSpeedAcceleratorConfig;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Speed accelerator of a rotary input: the faster the turns follow each other, the larger the step, as its
 * {@link RotateSpeedAcceleratorConfig} says. Without a config every turn is one step.
 */
public class O0o00313130F3 {
    private static final Logger LOG = LogManager.getLogger(O0o00313130F3.class);

    private RotateSpeedAcceleratorConfig config;
    private boolean debug;
    private long lastTurnMs = -1;

    public O0o00313130F3(RotateSpeedAcceleratorConfig config) {
        this.config = config;
    }

    /** logs every step when on */
    public void o0o0031312B74(boolean debug) {
        this.debug = debug;
    }

    public RotateSpeedAcceleratorConfig o0o0031312D54() {
        return config;
    }

    public void o0o0031312E6B(RotateSpeedAcceleratorConfig config) {
        this.config = config;
    }

    /** the step of a turn at {@code nowMs} */
    public int o0o0031312F4D(long nowMs) {
        long gap = lastTurnMs < 0 ? Long.MAX_VALUE : nowMs - lastTurnMs;
        lastTurnMs = nowMs;
        RotateSpeedAcceleratorConfig c = config;
        if (c == null) {
            return 1;
        }
        int step;
        if (gap >= c.slowIntervalMs) {
            step = c.minStep;
        } else if (gap <= c.fastIntervalMs) {
            step = c.maxStep;
        } else {
            double t = (double) (c.slowIntervalMs - gap) / (c.slowIntervalMs - c.fastIntervalMs);
            step = (int) Math.round(c.minStep + t * (c.maxStep - c.minStep));
        }
        if (debug) {
            LOG.info("rotate gap=" + gap + "ms step=" + step);
        }
        return step;
    }
}
