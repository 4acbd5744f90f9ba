/*
 * Stand-in for SWT's macOS-only internal class org.eclipse.swt.internal.cocoa.NSRect (absent from this platform's
 * SWT build): a screen rectangle.
 */
package org.eclipse.swt.internal.cocoa;

public class NSRect {
    public double x;
    public double y;
    public double width;
    public double height;
}
