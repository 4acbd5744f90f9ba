package taldaBex;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * A part of the program told, on the display thread, each time another process comes to the foreground, with
 * {@code O0o0031319C52.o0o00313191E3}. What it does then is not in the source.
 */
public class O0o00313138CF {
    private static final Logger LOG = LogManager.getLogger(O0o00313138CF.class);
    private static final O0o00313138CF INSTANCE = new O0o00313138CF();

    public static O0o00313138CF o0o00313130F1() {
        return INSTANCE;
    }

    public void o0o0031313121(int value) {
        LOG.debug("foreground changed: " + value);
    }
}
