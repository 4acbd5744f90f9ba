/*
 * Stand-in for SWT's macOS-only internal class org.eclipse.swt.internal.cocoa.NSScreen (absent from this platform's
 * SWT build): the screens as AWT sees them, the main (first) one first.
 */
package org.eclipse.swt.internal.cocoa;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class NSScreen {
    private final Rectangle bounds;

    public NSScreen(Object screen) {
        this.bounds = ((NSScreen) screen).bounds;
    }

    private NSScreen(Rectangle bounds) {
        this.bounds = bounds;
    }

    public static NSArray screens() {
        List<NSScreen> screens = new ArrayList<>();
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        screens.add(new NSScreen(environment.getDefaultScreenDevice().getDefaultConfiguration().getBounds()));
        for (GraphicsDevice device : environment.getScreenDevices()) {
            if (device != environment.getDefaultScreenDevice()) {
                screens.add(new NSScreen(device.getDefaultConfiguration().getBounds()));
            }
        }
        return new NSArray(screens);
    }

    public NSRect frame() {
        NSRect frame = new NSRect();
        frame.x = bounds.x;
        frame.y = bounds.y;
        frame.width = bounds.width;
        frame.height = bounds.height;
        return frame;
    }
}
