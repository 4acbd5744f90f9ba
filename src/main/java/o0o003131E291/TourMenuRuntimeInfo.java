/*
 * Mutable holder that pairs an integer id with an SWT Point and prints both for logs.
 */
package o0o003131E291;

import org.eclipse.swt.graphics.Point;

public  class TourMenuRuntimeInfo{
	
	public int id;
	
	public Point pos;
	
	@Override
	public String toString() {
		return "TourMenuRuntimeInfo [id=" + id + ", pos=" + pos + "]";
	}
}
