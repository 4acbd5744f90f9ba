package vallaLio;

import java.util.ArrayList;
import java.util.List;

import o0o003130F57A.O0o003130F57B;

import o0o003131E297.EmptyMarker;

import o0o003131E2B9.O0o003131ACEB;

import evveFen.O0o003131CAB3;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.LineStyleListener;
import org.eclipse.swt.custom.PaintObjectListener;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GlyphMetrics;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Panel cho phep hien thi 1 chuoi cac dong van ban
 * Mỗi đoạn là 1 dòng, khoảng cách giữa các dòng có thể điều chỉnh
 *
 */
public class StyledMessagePanel extends Composite {

	// mau cho noi dung
	private Color headingColor = O0o003131CAB3.o0o003131CA93;
	private Color bodyColor = O0o003131CAB3.o0o003131CA87;
	private Color backgroundColor = O0o003131CAB3.o0o003131CA7C;

	// ====== Kich thuoc chu trong cac dong ======
	private int bodyFontSize = 13;
	private int headingFontSize = 16;

	private int lineSpacing = 1;
	private int contentWidth = 476;

	// khoang cach giua cac block noi dung
	private int largeIndent    = 10; // khi chuyen sang tieu de
	private int smallIndent    = 6;  // khi them noi dung

	// flag
	private boolean afterText    = false;
	private boolean afterHeading = false;

	// duong dan anh rada
	private static final String RING_IMAGE_PATH = "fx/ring.png";

	public StyledMessagePanel(Composite parent, int style) {
		super(parent, style);
		initLayout();
	}

	private void initLayout() {
		GridLayout layout = new GridLayout();
		// Gaps between labels come only from each label's verticalIndent.
		layout.verticalSpacing = 0;
		setLayout(layout);

		setBackground(backgroundColor);
	}

	/**
	 * them nhan noi dung
	 */
	public void addText(String text) {
		addLine(text, bodyFontSize, false, false);
	}

	/**
	 * them nhan noi dung
	 */
	public void addText(String text, boolean doc) {
		addLine(text, bodyFontSize, false, doc);
	}

	/**
	 *  them thanh nhan noi dung (in dam)
	 */
	public void addText(String text, int fontSize, boolean bold) {
		addLine(text, fontSize, bold, false);
	}

	/**
	 * Them 1 dong moi
	 */
	public void addLine(String text, int fontSize, boolean bold, boolean doc) {
		// Null text adds nothing and leaves the spacing flags untouched.
		if (text == null) return;

		StyledText label = createLabel(
			text, fontSize, bold, bodyColor, doc
		);

		// Spacing rule: the first line after a heading gets largeIndent and any other following
		// line gets smallIndent. The first label after construction or clear() gets none. The
		// afterHeading check must stay first because a heading sets both flags.
		if (afterHeading) {
			((GridData) label.getLayoutData()).verticalIndent
				= O0o003131ACEB.o0o003131AA10(largeIndent);
		} else if (afterText) {
			((GridData) label.getLayoutData()).verticalIndent
				= O0o003131ACEB.o0o003131AA10(smallIndent);
		}

		afterHeading = false;
		afterText    = true;
	}

	/**
	 * Them doan van
	 */
	public void addIndentedText(String text, int indentDbu) {
		if (text == null) return;

		StyledText label = createLabel(text, bodyFontSize, false, bodyColor, false);
		int indentPx = O0o003131ACEB.o0o003131AA10(indentDbu);
		// Indent and wrap indent are equal so wrapped lines stay aligned with the first.
		label.setIndent(indentPx);
		label.setWrapIndent(indentPx);

		if (afterHeading) {
			((GridData) label.getLayoutData()).verticalIndent
				= O0o003131ACEB.o0o003131AA10(largeIndent);
		} else if (afterText) {
			((GridData) label.getLayoutData()).verticalIndent
				= O0o003131ACEB.o0o003131AA10(smallIndent);
		}

		afterHeading = false;
		afterText    = true;
	}

	/**
	 * them thanh nhan tieu de (in dam)
	 */
	public void addHeading(String text) {
		addHeading(text, headingFontSize, true);
	}

	/**
	 *  Them thanh nhan tieu de
	 */
	public void addHeading(String text, int fontSize, boolean bold) {
		if (text == null) return;

		StyledText label = createLabel(text, fontSize, bold, headingColor, false);

		if (afterText) {
			((GridData) label.getLayoutData()).verticalIndent
				= O0o003131ACEB.o0o003131AA10(smallIndent);
		}

		// Both flags are set, so a line that follows gets largeIndent while a second heading in a
		// row gets smallIndent.
		afterHeading = true;
		afterText    = true;
	}

	/**
	 * Tao thanh
	 */
	private StyledText createLabel(String text, int fontSize,
	                                 boolean bold, Color color, boolean rada) {

		// A true rada flag prepends one space as a placeholder at offset 0. applyStyles widens it
		// into the bullet slot, and bold starts after it.
		String display = rada ? " " + text : text;

		StyledText label = O0o003131ACEB.o0o0031319693(
			this, display, fontSize, lineSpacing, color, backgroundColor
		);

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		// contentWidth is read when a label is created, so setContentWidth affects only labels
		// added later.
		gd.widthHint = O0o003131ACEB.o0o003131AA10(contentWidth);
		label.setLayoutData(gd);

		// ap dung style
		if (rada || bold) {
			applyStyles(label, display, bold, rada);
		}

		return label;
	}

	/**
	 * Ap dung style cho thanh
	 */
	private void applyStyles(StyledText label,
	                        String fullText, boolean bold, boolean doc) {

		final int RADA_SIZE = O0o003131ACEB.o0o003131AA10(18);
		final int RADA_GAP = O0o003131ACEB.o0o003131AA10(4);
		final int RADA_INDENT = RADA_SIZE + RADA_GAP;

		// vi tri in dam
		int boldStart  = doc ? 1 : 0;
		// When there is a bullet, bold skips the placeholder, so both start and length shift by
		// one.
		int boldLength = doc ? O0o003130F57B.o0o003130F587(fullText) - 1 : O0o003130F57B.o0o003130F587(fullText);

		// ===== Bullet + bold =====
		List<StyleRange> ranges = new ArrayList<StyleRange>();

		if (doc) {
			StyleRange r = new StyleRange();
			r.start = 0;
			r.length = 1;
			// Zero ascent and descent with width RADA_INDENT turns the placeholder into an empty
			// slot RADA_INDENT wide for the ring image.
			r.metrics = new GlyphMetrics(0, 0, RADA_INDENT);
			ranges.add(r);
		}
		if (bold) {
			StyleRange b = new StyleRange();
			b.start = boldStart;
			b.length = boldLength;
			b.fontStyle = SWT.BOLD;
			ranges.add(b);
		}
		label.setStyleRanges(ranges.toArray(new StyleRange[0]));

		if (O0o003130F57B.o0o003130F69C(doc)) return;

		// wrap indent
		label.setWrapIndent(RADA_INDENT);

		//  ==== 2. ve anh them cho cac dong chu ===================================
		PaintObjectListener paintListener = event -> {
			// The image is drawn only for the placeholder range at offset 0 that carries metrics.
			if (event.style.start != 0 || event.style.metrics == null) return;

			Image rada = O0o003131ACEB.o0o003131A587(null, EmptyMarker.class, RING_IMAGE_PATH);
			if (rada == null || !O0o003130F57B.o0o003130F69C(rada.isDisposed())) return;

			// With ascent plus descent of 24 and RADA_SIZE of 18, (24 - 18) / 2 gives 3.
			int lineHeight = event.ascent + event.descent; // chieu cao cua dong
			int offsetY    = O0o003130F57B.o0o003130F5C8(0, (lineHeight - RADA_SIZE) / 2);

			O0o003131ACEB.o0o003131A0CF(
				event.gc, rada,
				new Rectangle(event.x, event.y + offsetY, RADA_SIZE, RADA_SIZE),
				1.0f
			);
		};
		label.addPaintObjectListener(paintListener);

		// ==== 3 ap dung style cho tung dong
		LineStyleListener lineStyleListener = event -> {
			List<StyleRange> styles = new ArrayList<StyleRange>();

			//  Bullet
			StyleRange r = new StyleRange();
			r.start = 0;
			r.length = 1;
			r.metrics = new GlyphMetrics(0, 0, RADA_INDENT);
			styles.add(r);

			// In dam
			if (bold) {
				StyleRange b = new StyleRange();
				b.start = boldStart;
				b.length = boldLength;
				b.fontStyle = SWT.BOLD;
				styles.add(b);
			}

			event.styles = styles.toArray(new StyleRange[0]);
		};
		label.addLineStyleListener(lineStyleListener);

	}

	/**
	 * xoa noi dung
	 */
	public void clear() {
		// Flags are reset so the next label starts with no top indent.
		for (Control child : getChildren()) {
			child.dispose();
		}

		afterText    = false;
		afterHeading = false;
	}

	public StyledMessagePanel setHeadingColor(Color c) {
		this.headingColor = c;
		return this;
	}

	/**
	 * Only labels created after this call receive the new color through createLabel.
	 */
	public StyledMessagePanel setBackgroundColor(Color c) {
		this.backgroundColor = c;
		setBackground(c);
		return this;
	}

	public StyledMessagePanel setBodyFontSize(int size) {
		this.bodyFontSize = size;
		return this;
	}

	public StyledMessagePanel setContentWidth(int dbuWidth) {
		this.contentWidth = dbuWidth;
		return this;
	}
}
