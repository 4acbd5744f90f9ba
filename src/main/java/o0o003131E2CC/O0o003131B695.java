package o0o003131E2CC;

import evveFen.O0o0031319C52;
import evveFen.UiHost;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Redraws what shows the foreground app's state (the main window's page) after the app in the foreground changed.
 */
public class O0o003131B695 {
    private static final Logger LOG = LogManager.getLogger(O0o003131B695.class);
    private static final O0o003131B695 INSTANCE = new O0o003131B695();

    public static O0o003131B695 o0o003131B4D6() {
        return INSTANCE;
    }

    /** redraws on the display thread; nothing while the program has no window */
    public void o0o003131A6D4() {
        UiHost host = O0o0031319C52.o0o003131916D;
        if (host != null) {
            host.o0o003131B470().asyncExec(() -> host.o0o003131B1F7().o0o003131C075().o0o003131A565());
        }
    }

    /** the program's services are released: it holds nothing to release */
    public void o0o003131B134() {
        LOG.info("released");
    }

    /** the program's services are suspended: it holds nothing to suspend */
    public void o0o003131B47B() {
        LOG.info("suspended");
    }
}
