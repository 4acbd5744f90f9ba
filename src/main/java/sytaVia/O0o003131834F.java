package sytaVia;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The controller of the tour menu on screen: whether a menu panel shows its content.
 */
public class O0o003131834F {
    private static final Logger LOG = LogManager.getLogger(O0o003131834F.class);
    private static final O0o003131834F INSTANCE = new O0o003131834F();

    private volatile boolean shown;

    public static O0o003131834F o0o0031316EE9() {
        return INSTANCE;
    }

    /** a menu panel shows (or no longer shows) its content */
    public void o0o0031317E46(boolean shown) {
        if (this.shown != shown) {
            LOG.info("menu panel content " + (shown ? "shown" : "hidden"));
        }
        this.shown = shown;
    }
}
