package vallaLio;

import java.util.function.Consumer;

import o0o003131E2C5.O0o00313153EB;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A check box with its text, in the colours and margins its options give.
 */
public class O0o003131DCC3 extends O0o00313153EB {

	/** the options */
	public static class O0o003131DCC8 {
		public int o0o003131DCAB;
		public int o0o003131DCAC;
		/** space around the box and its text */
		public int o0o003131DCAD;
		/** the state at the start: 3 checked, 1 not */
		public int o0o003131DCB4 = 1;
		public String o0o003131DCB5;
		public Color o0o003131DCB8;
		public Color o0o003131DCB9;
	}

	private final Button box;
	private Consumer<Boolean> onToggle;

	public O0o003131DCC3(Composite parent, O0o003131DCC8 options, int style) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginTop = options.o0o003131DCAC;
		layout.marginBottom = options.o0o003131DCAB;
		layout.marginWidth = options.o0o003131DCAD;
		layout.marginHeight = 0;
		setLayout(layout);
		setBackground(options.o0o003131DCB8);
		box = new Button(this, SWT.CHECK | style);
		box.setText(options.o0o003131DCB5 == null ? "" : options.o0o003131DCB5);
		box.setBackground(options.o0o003131DCB8);
		box.setForeground(options.o0o003131DCB9);
		box.setSelection(options.o0o003131DCB4 == 3);
		box.addListener(SWT.Selection, e -> {
			if (onToggle != null) {
				onToggle.accept(box.getSelection());
			}
		});
	}

	/** what runs when the box is checked (true) or cleared (false) */
	public void o0o003131DCBF(Consumer<Boolean> onToggle) {
		this.onToggle = onToggle;
	}
}
