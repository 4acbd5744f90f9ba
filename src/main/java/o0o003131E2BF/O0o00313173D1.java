package o0o003131E2BF;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * A part of the program told when the foreground changes while the program's own window is in front. What it
 * does then is not in the source.
 */
public class O0o00313173D1 {
    private static final Logger LOG = LogManager.getLogger(O0o00313173D1.class);
    private static final O0o00313173D1 INSTANCE = new O0o00313173D1();

    public static O0o00313173D1 o0o0031316A29() {
        return INSTANCE;
    }

    public void o0o0031316CFD() {
        LOG.debug("foreground changed, own window in front");
    }
}
