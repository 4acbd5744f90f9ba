package sytaVia;

import o0o003131E291.TourMenuRuntimeInfo;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Point;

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

    /** a menu panel shows its content */
    public boolean o0o003131799F() {
        return shown;
    }

    /** the program's services are released: no menu panel content shows */
    public void o0o0031317CE1() {
        o0o0031317E46(false);
    }

    /** the program's services are suspended: no menu panel content shows */
    public void o0o0031317CA2() {
        o0o0031317E46(false);
    }

    /** the shown menu and its position; the panels report neither to the controller in the source: none */
    public TourMenuRuntimeInfo o0o003131779C() {
        return null;
    }

    /** another app came to the front: the shown menu closes */
    public void o0o00313173C5() {
        o0o0031317E46(false);
    }

    /** shows the menu at the position again; no panel takes such a request in the source */
    public void o0o0031316EFB(int menuId, Point pos) {
        LOG.info("menu " + menuId + " again at " + pos);
    }

    /** shows the menu again; no panel takes such a request in the source */
    public void o0o0031317017(int menuId) {
        LOG.info("menu " + menuId + " again");
    }

    /** shows the app's default menu; no panel takes such a request in the source */
    public void o0o0031318085() {
        LOG.info("default menu again");
    }
}
