package o0o003131E2BF;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * A part of the program told when the foreground changes while the program's own window is in front. What it
 * does then is not in the source.
 */
public class O0o0031318A74 {
    private static final Logger LOG = LogManager.getLogger(O0o0031318A74.class);
    private static final O0o0031318A74 INSTANCE = new O0o0031318A74();

    public static O0o0031318A74 o0o0031317F70() {
        return INSTANCE;
    }

    public void o0o00313180A9() {
        LOG.debug("foreground changed, own window in front");
    }
}
