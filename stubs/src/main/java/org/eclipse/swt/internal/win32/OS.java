/*
 * Stand-in for SWT's Windows-only internal class org.eclipse.swt.internal.win32.OS, which the SWT build for this
 * platform does not contain. Only the members the program calls, and only on Windows: here no window is ever in
 * the foreground (0) and the foreground cannot be set; the cursor position is AWT's.
 */
package org.eclipse.swt.internal.win32;

public class OS {
    public static long GetForegroundWindow() {
        return 0;
    }

    public static boolean SetForegroundWindow(long hWnd) {
        return false;
    }

    public static boolean GetCursorPos(POINT point) {
        java.awt.PointerInfo pointer = java.awt.GraphicsEnvironment.isHeadless() ? null : java.awt.MouseInfo.getPointerInfo();
        if (pointer == null) {
            return false;
        }
        point.x = pointer.getLocation().x;
        point.y = pointer.getLocation().y;
        return true;
    }
}
