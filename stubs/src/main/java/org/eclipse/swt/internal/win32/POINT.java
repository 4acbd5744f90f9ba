/*
 * Stand-in for SWT's Windows-only internal class org.eclipse.swt.internal.win32.POINT (absent from this platform's
 * SWT build): a screen point.
 */
package org.eclipse.swt.internal.win32;

public class POINT {
    public int x;
    public int y;
}
