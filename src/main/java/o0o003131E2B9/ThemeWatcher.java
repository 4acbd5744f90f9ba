package o0o003131E2B9;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * Tells its listeners when the system's theme changes (the display's settings change): 1 dark, 0 light.
 */
public class ThemeWatcher {

    public interface OnThemeChangeListener {
        void onThemeChange(int state);
    }

    private static final List<OnThemeChangeListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static Display watched;

    /** on the display thread */
    public static void addListener(OnThemeChangeListener listener) {
        LISTENERS.add(listener);
        Display display = Display.getCurrent();
        if (display != null && display != watched) {
            watched = display;
            display.addListener(SWT.Settings, e -> {
                int state = Display.isSystemDarkTheme() ? 1 : 0;
                LISTENERS.forEach(l -> l.onThemeChange(state));
            });
        }
    }
}
