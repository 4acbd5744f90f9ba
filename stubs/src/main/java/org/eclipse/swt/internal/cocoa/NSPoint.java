/*
 * Stand-in for SWT's macOS-only internal class org.eclipse.swt.internal.cocoa.NSPoint (absent from this platform's
 * SWT build): a point with Cocoa's origin at the bottom left of the main screen.
 */
package org.eclipse.swt.internal.cocoa;

public class NSPoint {
    public double x;
    public double y;
}
