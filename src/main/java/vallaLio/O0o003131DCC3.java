package vallaLio;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

/**
 * A check box: a box image and a text; a click checks or unchecks it. Its state can also show that only some of
 * what it stands for is checked (a "select all" box), and a click then checks it.
 */
public class O0o003131DCC3 extends O0o003131D6B5 {

	/** the options */
	public static class O0o003131DCC8 {
		/** the text */
		public String o0o003131DCB5;
		/** width and height of the box image */
		public int o0o003131DCAC;
		public int o0o003131DCAB;
		/** background and text colour */
		public Color o0o003131DCB8;
		public Color o0o003131DCB9;
		/** space between the box and the text */
		public int o0o003131DCAD;
		/** 1 unchecked, 2 partly checked, 3 checked */
		public int o0o003131DCB4 = 1;
		/** image of the checked box */
		public String image = "menu/checkbox_checked.png";
		/** SWT.RIGHT: the box after the text; otherwise before it */
		public int style;
	}

	/** hears the box checked (true) or unchecked by a click */
	public interface OnCheckChanged {
		void onCheckChanged(boolean checked);
	}

	private final O0o003131DCC8 checkOptions;
	private final int boxIndex;
	private OnCheckChanged listener;

	public O0o003131DCC3(Composite parent, O0o003131DCC8 options, int style) {
		super(parent, new O0o003131D6B5.O0o003131D6B7(), style);
		this.checkOptions = options;
		O0o003131D6B5.O0o003131D6B7 view = o0o003131BB21();
		view.o0o003131B636 = options.o0o003131DCB8;
		view.o0o003131B637 = options.o0o003131DCB9 != null ? options.o0o003131DCB9 : view.o0o003131B637;
		view.o0o003131B634 = options.o0o003131DCAD;
		O0o003131D6B5.O0o003131D6B8 box = new O0o003131D6B5.O0o003131D6B8();
		box.o0o003131B65A = options.o0o003131DCAC;
		box.o0o003131B65B = options.o0o003131DCAB;
		O0o003131D6B5.O0o003131D6B8 text = new O0o003131D6B5.O0o003131D6B8();
		text.o0o003131B664 = options.o0o003131DCB5;
		boxIndex = options.style == SWT.RIGHT ? 1 : 0;
		view.o0o003131B658.add(boxIndex == 0 ? box : text);
		view.o0o003131B658.add(boxIndex == 0 ? text : box);
		setCheckState(options.o0o003131DCB4);
		addMouseListener(MouseListener.mouseUpAdapter(e -> {
			setCheckState(checkOptions.o0o003131DCB4 == 3 ? 1 : 3);
			if (listener != null) {
				listener.onCheckChanged(checkOptions.o0o003131DCB4 == 3);
			}
		}));
	}

	public void o0o003131DCBF(OnCheckChanged listener) {
		this.listener = listener;
	}

	/** 1 unchecked, 2 partly checked, 3 checked */
	public void setCheckState(int state) {
		checkOptions.o0o003131DCB4 = state;
		o0o003131C04C(state == 3 ? checkOptions.image : state == 2 ? "menu/checkbox_checked.png" : "menu/checkbox.png",
				boxIndex);
	}
}
