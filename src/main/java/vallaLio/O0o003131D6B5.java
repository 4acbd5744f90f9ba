package vallaLio;

import java.util.ArrayList;
import java.util.List;

import o0o003131E2B9.O0o003131ACEB;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A drawn label or button: a background and its parts (texts) from left to right, as its options say.
 */
public class O0o003131D6B5 extends Canvas {

	/** the options; fields are read on every paint */
	public static class O0o003131D6B7 {
		/** background */
		public Color o0o003131B636;
		/** text colour */
		public Color o0o003131B637;
		/** font size in pixels; 0: the control's font */
		public int o0o003131B632;
		/** background opacity 0..255 */
		public int o0o003131B647 = 255;
		/** gap between parts */
		public int o0o003131B64D;
		/** whether the content may scroll; nothing reads it yet */
		public boolean o0o003131B655 = true;
		/** the parts, drawn from left to right */
		public List<O0o003131D6B8> o0o003131B658 = new ArrayList<O0o003131D6B8>();
	}

	/** one part */
	public static class O0o003131D6B8 {
		/** text */
		public String o0o003131B664;
		/** text alignment in the control: SWT.LEFT (0), CENTER or RIGHT */
		public int o0o003131B66F;
	}

	private final O0o003131D6B7 options;

	public O0o003131D6B5(Composite parent, O0o003131D6B7 options, int style) {
		super(parent, style | SWT.DOUBLE_BUFFERED);
		this.options = options;
		addPaintListener(this::paint);
	}

	/** sets the text of the part at the index */
	public void setText(String text, int index) {
		options.o0o003131B658.get(index).o0o003131B664 = text;
		redraw();
	}

	private void paint(PaintEvent e) {
		GC gc = e.gc;
		Rectangle area = getClientArea();
		if (options.o0o003131B636 != null) {
			gc.setAlpha(options.o0o003131B647);
			gc.setBackground(options.o0o003131B636);
			gc.fillRectangle(area);
			gc.setAlpha(255);
		}
		if (options.o0o003131B632 > 0) {
			gc.setFont(O0o003131ACEB.o0o003131A6CC(options.o0o003131B632));
		}
		gc.setForeground(options.o0o003131B637 != null ? options.o0o003131B637 : getForeground());
		int x = 0;
		for (O0o003131D6B8 part : options.o0o003131B658) {
			if (part.o0o003131B664 == null) {
				continue;
			}
			Point extent = gc.textExtent(part.o0o003131B664);
			if (part.o0o003131B66F == SWT.CENTER) {
				x = (area.width - extent.x) / 2;
			} else if (part.o0o003131B66F == SWT.RIGHT) {
				x = area.width - extent.x;
			}
			gc.drawText(part.o0o003131B664, x, (area.height - extent.y) / 2, true);
			x += extent.x + options.o0o003131B64D;
		}
	}
}
