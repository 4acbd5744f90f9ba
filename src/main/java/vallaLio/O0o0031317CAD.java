package vallaLio;

import o0o003131E2B9.O0o003131ACEB;

import evveFen.O0o003131CAB3;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A number field with its unit: typed digits (and a point, when decimals are allowed), the up and down keys step
 * by one within the bounds. Each change is handed to the listener: the value, or null when the field is empty.
 */
public class O0o0031317CAD extends Composite {

	/** the options */
	public static class O0o0031317CB0 {
		/** the value at the start */
		public double o0o0031317C03;
		/** the largest and the smallest value the keys step to */
		public double o0o0031317C08;
		public double o0o0031317C0B;
		public String o0o0031317C0D;
		/** decimals allowed */
		public boolean o0o0031317C0E;
	}

	/** told each change */
	public interface O0o0031317CAF {
		void o0o0031317C2A(Double value);
	}

	private final O0o0031317CB0 options;
	private final Text text;
	private O0o0031317CAF listener;

	public O0o0031317CAD(Composite parent, O0o0031317CB0 options, int style) {
		super(parent, style);
		this.options = options;
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = layout.marginHeight = 0;
		setLayout(layout);
		text = new Text(this, SWT.BORDER | SWT.SINGLE);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.setText(format(options.o0o0031317C03));
		text.addListener(SWT.Verify, e -> e.doit = e.text.chars().allMatch(c -> Character.isDigit(c)
				|| options.o0o0031317C0E && c == '.'));
		text.addListener(SWT.Modify, e -> {
			if (listener != null) {
				listener.o0o0031317C2A(value());
			}
		});
		text.addListener(SWT.KeyDown, e -> {
			if (e.keyCode == SWT.ARROW_UP || e.keyCode == SWT.ARROW_DOWN) {
				double current = value() == null ? options.o0o0031317C0B : value();
				double next = current + (e.keyCode == SWT.ARROW_UP ? 1 : -1);
				text.setText(format(Math.max(options.o0o0031317C0B, Math.min(options.o0o0031317C08, next))));
				e.doit = false;
			}
		});
		Label unit = new Label(this, SWT.NONE);
		unit.setText(options.o0o0031317C0D == null ? "" : options.o0o0031317C0D);
		unit.setForeground(O0o003131CAB3.o0o003131CA87);
		unit.setFont(O0o003131ACEB.o0o003131A6CC(O0o003131ACEB.o0o003131AA10(13)));
	}

	public void o0o0031317C96(O0o0031317CAF listener) {
		this.listener = listener;
	}

	/** shows the value (the listener is told) */
	public void o0o0031317CA9(int value) {
		text.setText(format(value));
	}

	@Override
	public boolean setFocus() {
		return text.setFocus();
	}

	private Double value() {
		try {
			return text.getText().isEmpty() ? null : Double.valueOf(text.getText());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private String format(double value) {
		return options.o0o0031317C0E ? String.valueOf(value) : String.valueOf((long) value);
	}
}
