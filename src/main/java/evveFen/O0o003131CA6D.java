package evveFen;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * The global mouse hook: hooks hear the pointer's moves in display coordinates. Here the hook is a filter of the
 * program's display, so it hears the pointer over the program's own windows.
 */
public class O0o003131CA6D {

    /** a hook; the window it belongs to tells it its bounds */
    public abstract static class O0o003131CA6E {
        /** a ghost hook hears nothing */
        public boolean isGhost() {
            return false;
        }

        /** the pointer moved to x, y (display coordinates) */
        public void mouseMonitor(int x, int y) {
        }

        /** the bounds of the hook's window; a display filter hears only the program's windows and needs none */
        public void o0o003131C1E3(Rectangle bounds) {
        }

        /** the hook's window is at pos with this size */
        public void o0o003131C03A(int[] pos, double width, double height) {
            o0o003131C1E3(new Rectangle(pos[0], pos[1], (int) width, (int) height));
        }
    }

    private static final Map<O0o003131CA6E, Listener> HOOKS = new ConcurrentHashMap<>();

    /** adds the hook of the shell's window */
    public static void o0o003131CA5F(O0o003131CA6E hook, Shell shell) {
        Display display = shell.getDisplay();
        Listener filter = e -> {
            if (!hook.isGhost() && e.widget instanceof Control) {
                Point point = ((Control) e.widget).toDisplay(e.x, e.y);
                hook.mouseMonitor(point.x, point.y);
            }
        };
        HOOKS.put(hook, filter);
        display.addFilter(SWT.MouseMove, filter);
    }

    public static void o0o003131CA62(O0o003131CA6E hook) {
        Listener filter = HOOKS.remove(hook);
        Display display = Display.getCurrent();
        if (filter != null && display != null) {
            display.removeFilter(SWT.MouseMove, filter);
        }
    }
}
