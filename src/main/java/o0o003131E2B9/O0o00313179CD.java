package o0o003131E2B9;

import java.util.Map;

import com.tourbox.model.MonitorLocation;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;

/**
 * Window positions kept per monitor setup. Call on the display thread.
 */
public class O0o00313179CD {
    private static final Logger LOG = LogManager.getLogger(O0o00313179CD.class);

    /**
     * where the window stands with the current monitors: their number, the monitor its centre is on (the first if
     * none) and its position relative to that monitor; with rightEdge the x is the window's right edge
     */
    public static MonitorLocation o0o0031317994(Rectangle window, boolean rightEdge) {
        Monitor[] monitors = Display.getCurrent().getMonitors();
        int index = 0;
        for (int i = 0; i < monitors.length; i++) {
            if (monitors[i].getBounds().contains(window.x + window.width / 2, window.y + window.height / 2)) {
                index = i;
                break;
            }
        }
        Rectangle bounds = monitors[index].getBounds();
        return new MonitorLocation(monitors.length, index, window.x + (rightEdge ? window.width : 0) - bounds.x,
                window.y - bounds.y);
    }

    /** logs the location that replaces the one kept for its monitor count */
    public static void o0o00313179CC(MonitorLocation location, Map<Integer, MonitorLocation> locations) {
        MonitorLocation old = locations.get(location.monitorCount);
        LOG.info("location for " + location.monitorCount + " monitor(s): monitor " + location.index + " at "
                + location.relativeLoc.x + "," + location.relativeLoc.y
                + (old == null ? "" : " (was monitor " + old.index + " at " + old.relativeLoc.x + "," + old.relativeLoc.y + ")"));
    }
}
