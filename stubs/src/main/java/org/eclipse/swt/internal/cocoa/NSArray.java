/*
 * Stand-in for SWT's macOS-only internal class org.eclipse.swt.internal.cocoa.NSArray (absent from this platform's
 * SWT build): a list of objects.
 */
package org.eclipse.swt.internal.cocoa;

import java.util.List;

public class NSArray {
    private final List<?> items;

    NSArray(List<?> items) {
        this.items = items;
    }

    public Object objectAtIndex(long index) {
        return items.get((int) index);
    }
}
