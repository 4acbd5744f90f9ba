/*
 * Stand-in for SWT's macOS-only internal class org.eclipse.swt.internal.cocoa.NSEvent (absent from this platform's
 * SWT build): the mouse location, from AWT, in Cocoa's coordinates (origin at the bottom left of the main screen).
 */
package org.eclipse.swt.internal.cocoa;

import java.awt.GraphicsEnvironment;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;

public class NSEvent {
    public static NSPoint mouseLocation() {
        NSPoint location = new NSPoint();
        PointerInfo pointer = GraphicsEnvironment.isHeadless() ? null : MouseInfo.getPointerInfo();
        if (pointer != null) {
            Point p = pointer.getLocation();
            double mainHeight = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                    .getDefaultConfiguration().getBounds().getHeight();
            location.x = p.x;
            location.y = mainHeight - p.y;
        }
        return location;
    }
}
