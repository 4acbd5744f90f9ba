package evveFen;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javafx.collections.ListChangeListener;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.stage.PopupWindow;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * The global mouse hook: hooks hear the pointer's moves, button presses and releases and wheel turns in display
 * coordinates. Here the hook is a filter of the program's display and of its JavaFX windows, so it hears the pointer
 * over the program's own windows.
 */
public class O0o003131CA6D {

    /** a hook; the window it belongs to tells it its bounds */
    public abstract static class O0o003131CA6E {
        private final String name;

        public O0o003131CA6E() {
            this("");
        }

        public O0o003131CA6E(String name) {
            this.name = name;
        }

        /** a ghost hook hears nothing */
        public boolean isGhost() {
            return false;
        }

        /** the pointer moved to x, y (display coordinates) */
        public void mouseMonitor(int x, int y) {
        }

        /** the button (1 left, 2 middle, 3 right) went down or up at x, y */
        public void mouseClick(int button, boolean down, int x, int y) {
        }

        /** the wheel turned by delta (positive: away from the user) at x, y */
        public void mouseScroll(int type, double delta, int x, int y) {
        }

        /** the bounds of the hook's window; a display filter hears only the program's windows and needs none */
        public void o0o003131C1E3(Rectangle bounds) {
        }

        /** the hook's window is at pos with this size */
        public void o0o003131C03A(int[] pos, double width, double height) {
            o0o003131C1E3(new Rectangle(pos[0], pos[1], (int) width, (int) height));
        }

        @Override
        public String toString() {
            return "mouse hook " + name;
        }
    }

    private static final Map<O0o003131CA6E, Listener> HOOKS = new ConcurrentHashMap<>();
    private static final int[] EVENTS = {SWT.MouseMove, SWT.MouseDown, SWT.MouseUp, SWT.MouseVerticalWheel};
    private static final EventHandler<Event> FX_FILTER = O0o003131CA6D::fxEvent;
    private static boolean fxWatched;

    /** adds the hook (of the shell's window, or of the program's display when the shell is null) */
    public static void o0o003131CA5F(O0o003131CA6E hook, Shell shell) {
        Display display = shell != null ? shell.getDisplay() : Display.getCurrent();
        Listener filter = e -> {
            if (hook.isGhost() || !(e.widget instanceof Control)) {
                return;
            }
            Point point = ((Control) e.widget).toDisplay(e.x, e.y);
            if (e.type == SWT.MouseMove) {
                hook.mouseMonitor(point.x, point.y);
            } else if (e.type == SWT.MouseVerticalWheel) {
                hook.mouseScroll(0, e.count, point.x, point.y);
            } else {
                hook.mouseClick(e.button, e.type == SWT.MouseDown, point.x, point.y);
            }
        };
        HOOKS.put(hook, filter);
        if (display != null) {
            for (int type : EVENTS) {
                display.addFilter(type, filter);
            }
            if (!fxWatched) {
                fxWatched = true;
                Window.getWindows().forEach(O0o003131CA6D::watch);
                Window.getWindows().addListener((ListChangeListener<Window>) c -> {
                    while (c.next()) {
                        c.getAddedSubList().forEach(O0o003131CA6D::watch);
                    }
                });
            }
        }
    }

    public static void o0o003131CA62(O0o003131CA6E hook) {
        Listener filter = HOOKS.remove(hook);
        Display display = Display.getCurrent();
        if (filter != null && display != null) {
            for (int type : EVENTS) {
                display.removeFilter(type, filter);
            }
        }
    }

    /** the stages and popups of JavaFX (not the scenes inside an SWT control, which the display filter hears) */
    private static void watch(Window window) {
        if (window instanceof Stage || window instanceof PopupWindow) {
            window.addEventFilter(MouseEvent.ANY, FX_FILTER);
            window.addEventFilter(ScrollEvent.SCROLL, FX_FILTER);
        }
    }

    private static void fxEvent(Event event) {
        Window window = event.getSource() instanceof Window ? (Window) event.getSource() : null;
        Scene scene = window == null ? null : window.getScene();
        double scale = scene == null ? 1 : window.getOutputScaleX();
        for (O0o003131CA6E hook : HOOKS.keySet()) {
            if (hook.isGhost()) {
                continue;
            }
            if (event instanceof ScrollEvent) {
                ScrollEvent scroll = (ScrollEvent) event;
                hook.mouseScroll(0, Math.signum(scroll.getDeltaY()) * 3, (int) (scroll.getScreenX() * scale),
                        (int) (scroll.getScreenY() * scale));
                continue;
            }
            MouseEvent mouse = (MouseEvent) event;
            int x = (int) (mouse.getScreenX() * scale);
            int y = (int) (mouse.getScreenY() * scale);
            if (mouse.getEventType() == MouseEvent.MOUSE_MOVED || mouse.getEventType() == MouseEvent.MOUSE_DRAGGED) {
                hook.mouseMonitor(x, y);
            } else if (mouse.getEventType() == MouseEvent.MOUSE_PRESSED
                    || mouse.getEventType() == MouseEvent.MOUSE_RELEASED) {
                int button = mouse.getButton() == MouseButton.PRIMARY ? 1
                        : mouse.getButton() == MouseButton.MIDDLE ? 2 : 3;
                hook.mouseClick(button, mouse.getEventType() == MouseEvent.MOUSE_PRESSED, x, y);
            }
        }
    }
}
