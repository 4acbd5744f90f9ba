package vallaLio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o0o003131E297.EmptyMarker;

import o0o003131E2B9.O0o003131ACEB;

import evveFen.O0o003131CAB3;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * A drawn label or button: a background and its parts (texts and images) from left to right, as its options say.
 * It can be hovered and selected; parts can take clicks and show their own hover image and tooltip. It is a panel:
 * controls may be laid out in it, over its background.
 */
public class O0o003131D6B5 extends Composite {

	/** the options; fields are read on every paint */
	public static class O0o003131D6B7 {
		/** space before the first part */
		public int o0o003131B630;
		/** space after the last part */
		public int o0o003131B631;
		/** font size in pixels; 0: the control's font */
		public int o0o003131B632;
		/** gap between parts */
		public int o0o003131B634;
		/** background around the rounded corners (the parent's) */
		public Color o0o003131B635;
		/** background */
		public Color o0o003131B636;
		/** text colour */
		public Color o0o003131B637 = O0o003131CAB3.o0o003131CA93;
		/** text colour while hovered */
		public Color o0o003131B638;
		/** background while hovered */
		public Color o0o003131B639;
		/** text colour while selected */
		public Color o0o003131B63C;
		/** set by callers with the hover colours; nothing reads it yet */
		public Color o0o003131B63D;
		/** background while selected */
		public Color o0o003131B63E;
		/** border colour */
		public Color o0o003131B640;
		/** background opacity 0..255 */
		public int o0o003131B647 = 255;
		/** hover background opacity */
		public int o0o003131B648 = 255;
		/** set by callers beside o0o003131B63D; nothing reads it yet */
		public int o0o003131B649 = 255;
		/** border opacity; 0: no border */
		public int o0o003131B64A = 255;
		/** which corners are rounded: SWT.ALL, LEFT, RIGHT, TOP or NONE (0) */
		public int o0o003131B64D = SWT.ALL;
		/** corner radius */
		public int o0o003131B64E;
		/** tooltip */
		public String o0o003131B652;
		/** the parts are centred; otherwise they start at the left */
		public boolean o0o003131B654;
		/** whether the content may scroll; nothing reads it yet */
		public boolean o0o003131B655 = true;
		/** set where the parts take clicks; parts with a click handler (o0o003131B681) take them either way */
		public boolean o0o003131B656;
		/** the parts, drawn from left to right */
		public List<O0o003131D6B8> o0o003131B658 = new ArrayList<O0o003131D6B8>();
	}

	/** one part: a text or an image */
	public static class O0o003131D6B8 {
		/** space before the part */
		public int o0o003131B659;
		/** image width and height */
		public int o0o003131B65A;
		public int o0o003131B65B;
		/** image (classpath path); "" or null: none */
		public String o0o003131B65D;
		/** image while selected */
		public String o0o003131B65E;
		/** image while hovered */
		public String o0o003131B65F;
		/** parts drawn inside this one, from left to right (a tab: icon and label); null: none */
		public List<O0o003131D6B8> o0o003131B65C;
		/** 0 hidden, 1 shown, 2 shown while the control is hovered */
		public int o0o003131B663 = 1;
		/** left padding of the inner parts */
		public int o0o003131B672;
		/** corner radius of the part's background */
		public int o0o003131B675;
		/** the part's background and its background while hovered; null: none */
		public Color o0o003131B677;
		public Color o0o003131B679;
		/** a hidden part keeps its place */
		public boolean o0o003131B682;
		/** text */
		public String o0o003131B664;
		/** set true by callers; what false would change is not known */
		public boolean o0o003131B667;
		/** tooltip while hovered */
		public String o0o003131B666;
		/** text width and height; 0: as measured */
		public int o0o003131B66D;
		public int o0o003131B66E;
		/** set false by callers; what true would change is not known */
		public boolean o0o003131B670 = true;
		/** text alignment in the control: SWT.LEFT (0), CENTER or RIGHT */
		public int o0o003131B66F;
		/** font size in pixels; 0: the options' */
		public int o0o003131B671;
		/** text colour; null: the options' */
		public Color o0o003131B67B;
		/** click handler (its mouseUp), when the options let parts take clicks */
		public MouseListener o0o003131B681;
		/** set false by callers; what true would change is not known */
		public boolean o0o003131B683 = true;
	}

	private final O0o003131D6B7 options;
	private final Map<String, Image> images = new HashMap<>();
	private final List<Rectangle> partBounds = new ArrayList<>();
	private boolean hovered;
	private int hoveredPart = -1;
	private boolean selected;
	private int minWidth;
	private boolean trackHover = true;

	public O0o003131D6B5(Composite parent, O0o003131D6B7 options, int style) {
		super(parent, style | SWT.DOUBLE_BUFFERED);
		this.options = options;
		setToolTipText(options.o0o003131B652);
		addPaintListener(this::paint);
		addListener(SWT.MouseMove, e -> {
			if (trackHover) {
				o0o003131D6B4(e.x, e.y);
			}
		});
		addListener(SWT.MouseExit, e -> {
			if (trackHover) {
				o0o003131D59B();
			}
		});
		addMouseListener(MouseListener.mouseUpAdapter(this::clickPart));
		addMouseTrackListener(MouseTrackListener.mouseEnterAdapter(this::onMouseEnter_));
		addMouseTrackListener(MouseTrackListener.mouseExitAdapter(this::onMouseExit_));
		addDisposeListener(e -> images.values().forEach(Image::dispose));
	}

	/** the live options: change them, then redraw */
	public O0o003131D6B7 o0o003131BB21() {
		return options;
	}

	/** sets the text of the part at the index */
	public void setText(String text, int index) {
		options.o0o003131B658.get(index).o0o003131B664 = text;
		redraw();
	}

	/** sets the image of the part at the index */
	public void o0o003131C04C(String image, int index) {
		options.o0o003131B658.get(index).o0o003131B65D = image;
		redraw();
	}

	/** where the part at the index is drawn, in the control's coordinates */
	public Rectangle o0o003131C4AF(int index) {
		layoutParts();
		return partBounds.get(index);
	}

	/** the mouse entered the control; true: handled */
	protected boolean onMouseEnter_(MouseEvent e) {
		return true;
	}

	/** the mouse left the control; true: handled */
	protected boolean onMouseExit_(MouseEvent e) {
		return true;
	}

	/** draws again, the parts laid out anew when relayout is set */
	public void redraw(boolean relayout) {
		if (relayout) {
			layoutParts();
		}
		redraw();
	}

	public void o0o003131C972(boolean selected) {
		this.selected = selected;
		redraw();
	}

	/** hovered, at a point in the control's coordinates (which part, when parts are hovered one by one) */
	public void o0o003131D6B4(int x, int y) {
		hovered = true;
		hoveredPart = -1;
		layoutParts();
		for (int i = 0; i < partBounds.size(); i++) {
			if (partBounds.get(i).contains(x, y)) {
				hoveredPart = i;
			}
		}
		String tip = hoveredPart < 0 ? null : options.o0o003131B658.get(hoveredPart).o0o003131B666;
		setToolTipText(tip != null ? tip : options.o0o003131B652);
		redraw();
	}

	/** hovered as a whole */
	public void o0o003131D52A() {
		hovered = true;
		redraw();
	}

	/** not hovered */
	public void o0o003131D59B() {
		hovered = false;
		hoveredPart = -1;
		redraw();
	}

	/** false: the control is hovered only through the calls above, not by the mouse over it */
	public void o0o003131D013(boolean trackHover) {
		this.trackHover = trackHover;
	}

	/** lays out the parts now */
	public void o0o003131C60F() {
		layoutParts();
		redraw();
	}

	/** set by callers (1 on a row of option icons); what the value selects is not known, nothing reads it */
	public void o0o003131C838(int state) {
	}

	/** the least width the control asks for */
	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		if (getLayout() != null && getChildren().length > 0) {
			// controls laid out in it: their size
			return super.computeSize(wHint, hHint, changed);
		}
		GC gc = new GC(this);
		Point size = new Point(options.o0o003131B630 + options.o0o003131B631, 0);
		for (O0o003131D6B8 part : options.o0o003131B658) {
			Point extent = partSize(gc, part);
			size.x += part.o0o003131B659 + extent.x + options.o0o003131B634;
			size.y = Math.max(size.y, extent.y);
		}
		gc.dispose();
		size.x -= options.o0o003131B658.isEmpty() ? 0 : options.o0o003131B634;
		return new Point(wHint != SWT.DEFAULT ? wHint : Math.max(size.x, Math.max(minWidth, 1)), hHint != SWT.DEFAULT ? hHint : Math.max(size.y, 1));
	}

	private void clickPart(MouseEvent e) {
		layoutParts();
		for (int i = 0; i < partBounds.size(); i++) {
			MouseListener click = options.o0o003131B658.get(i).o0o003131B681;
			if (click != null && shown(options.o0o003131B658.get(i)) && partBounds.get(i).contains(e.x, e.y)) {
				click.mouseUp(e);
			}
		}
	}

	private Image image(String path) {
		if (path == null || path.isEmpty()) {
			return null;
		}
		return images.computeIfAbsent(path, p -> O0o003131ACEB.o0o003131A587(getDisplay(), EmptyMarker.class, p));
	}

	private void setFont(GC gc, O0o003131D6B8 part) {
		int size = part.o0o003131B671 > 0 ? part.o0o003131B671 : options.o0o003131B632;
		gc.setFont(size > 0 ? O0o003131ACEB.o0o003131A6CC(size) : getFont());
	}

	private boolean shown(O0o003131D6B8 part) {
		return part.o0o003131B663 == 1 || part.o0o003131B663 == 2 && hovered;
	}

	private Point partSize(GC gc, O0o003131D6B8 part) {
		if (!shown(part) && !part.o0o003131B682) {
			return new Point(0, 0);
		}
		if (part.o0o003131B65C != null) {
			Point size = new Point(part.o0o003131B672, 0);
			for (O0o003131D6B8 inner : part.o0o003131B65C) {
				Point extent = partSize(gc, inner);
				size.x += inner.o0o003131B659 + extent.x;
				size.y = Math.max(size.y, extent.y);
			}
			return new Point(part.o0o003131B66D > 0 ? part.o0o003131B66D : size.x + part.o0o003131B672,
					part.o0o003131B66E > 0 ? part.o0o003131B66E : size.y);
		}
		if (part.o0o003131B664 == null) {
			return new Point(part.o0o003131B65A, part.o0o003131B65B);
		}
		setFont(gc, part);
		Point extent = gc.textExtent(part.o0o003131B664, SWT.DRAW_DELIMITER);
		return new Point(part.o0o003131B66D > 0 ? part.o0o003131B66D : extent.x,
				part.o0o003131B66E > 0 ? part.o0o003131B66E : extent.y);
	}

	private void layoutParts() {
		if (isDisposed()) {
			return;
		}
		GC gc = new GC(this);
		Rectangle area = getClientArea();
		List<Point> sizes = new ArrayList<>();
		int total = 0;
		for (O0o003131D6B8 part : options.o0o003131B658) {
			Point size = partSize(gc, part);
			sizes.add(size);
			total += part.o0o003131B659 + size.x + options.o0o003131B634;
		}
		gc.dispose();
		total -= sizes.isEmpty() ? 0 : options.o0o003131B634;
		int x = options.o0o003131B654 ? (area.width - total) / 2 : options.o0o003131B630;
		partBounds.clear();
		for (int i = 0; i < sizes.size(); i++) {
			O0o003131D6B8 part = options.o0o003131B658.get(i);
			Point size = sizes.get(i);
			x += part.o0o003131B659;
			int partX = x;
			if (part.o0o003131B66F == SWT.CENTER) {
				partX = (area.width - size.x) / 2;
			} else if (part.o0o003131B66F == SWT.RIGHT) {
				partX = area.width - size.x - options.o0o003131B631;
			}
			partBounds.add(new Rectangle(partX, (area.height - size.y) / 2, size.x, size.y));
			x = partX + size.x + options.o0o003131B634;
		}
	}

	private void paint(PaintEvent e) {
		GC gc = e.gc;
		Rectangle area = getClientArea();
		gc.setAntialias(SWT.ON);
		if (options.o0o003131B635 != null) {
			gc.setBackground(options.o0o003131B635);
			gc.fillRectangle(area);
		}
		Color background = options.o0o003131B636;
		int alpha = options.o0o003131B647;
		if (selected && options.o0o003131B63E != null) {
			background = options.o0o003131B63E;
		} else if (hovered && options.o0o003131B639 != null) {
			background = options.o0o003131B639;
			alpha = options.o0o003131B648;
		}
		int arc = Math.min(2 * options.o0o003131B64E, Math.min(area.width, area.height));
		boolean rounded = arc > 0 && options.o0o003131B64D != SWT.NONE;
		if (background != null) {
			gc.setAlpha(alpha);
			gc.setBackground(background);
			fillShape(gc, area, rounded, arc);
			gc.setAlpha(255);
		}
		if (options.o0o003131B640 != null && options.o0o003131B64A > 0) {
			gc.setAlpha(options.o0o003131B64A);
			gc.setForeground(options.o0o003131B640);
			if (rounded) {
				gc.drawRoundRectangle(0, 0, area.width - 1, area.height - 1, arc, arc);
			} else {
				gc.drawRectangle(0, 0, area.width - 1, area.height - 1);
			}
			gc.setAlpha(255);
		}
		layoutParts();
		Color text = hovered && options.o0o003131B638 != null ? options.o0o003131B638 : options.o0o003131B637;
		if (selected && options.o0o003131B63C != null) {
			text = options.o0o003131B63C;
		}
		for (int i = 0; i < partBounds.size(); i++) {
			paintPart(gc, options.o0o003131B658.get(i), partBounds.get(i), i == hoveredPart, text);
		}
	}

	private void paintPart(GC gc, O0o003131D6B8 part, Rectangle bounds, boolean partHovered, Color text) {
		if (!shown(part)) {
			return;
		}
		Color background = partHovered && part.o0o003131B679 != null ? part.o0o003131B679 : part.o0o003131B677;
		if (background != null) {
			gc.setBackground(background);
			int arc = Math.min(2 * part.o0o003131B675, Math.min(bounds.width, bounds.height));
			gc.fillRoundRectangle(bounds.x, bounds.y, bounds.width, bounds.height, arc, arc);
		}
		if (part.o0o003131B65C != null) {
			int x = bounds.x + part.o0o003131B672;
			for (O0o003131D6B8 inner : part.o0o003131B65C) {
				Point size = partSize(gc, inner);
				x += inner.o0o003131B659;
				paintPart(gc, inner, new Rectangle(x, bounds.y + (bounds.height - size.y) / 2, size.x, size.y), partHovered, text);
				x += size.x;
			}
		} else if (part.o0o003131B664 != null) {
			setFont(gc, part);
			gc.setForeground(part.o0o003131B67B != null ? part.o0o003131B67B : text);
			gc.drawText(part.o0o003131B664, bounds.x, bounds.y, SWT.DRAW_DELIMITER | SWT.DRAW_TRANSPARENT);
		} else {
			Image image = image(partHovered && part.o0o003131B65F != null ? part.o0o003131B65F
					: selected && part.o0o003131B65E != null ? part.o0o003131B65E : part.o0o003131B65D);
			if (image != null) {
				O0o003131ACEB.o0o003131A0CF(gc, image, bounds, 1f);
			}
		}
	}

	/** fills the area, its corners rounded on the sides the options name */
	private void fillShape(GC gc, Rectangle area, boolean rounded, int arc) {
		if (!rounded) {
			gc.fillRectangle(area);
			return;
		}
		gc.fillRoundRectangle(0, 0, area.width, area.height, arc, arc);
		int corners = options.o0o003131B64D;
		if (corners == SWT.LEFT) {
			gc.fillRectangle(area.width / 2, 0, area.width - area.width / 2, area.height);
		} else if (corners == SWT.RIGHT) {
			gc.fillRectangle(0, 0, area.width / 2, area.height);
		} else if (corners == SWT.TOP) {
			gc.fillRectangle(0, area.height / 2, area.width, area.height - area.height / 2);
		}
	}
}
