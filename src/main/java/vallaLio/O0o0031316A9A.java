package vallaLio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131DB0A;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;

import evveFen.O0o003131CAB3;
import evveFen.O0o003131CDC0;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.LineStyleListener;
import org.eclipse.swt.custom.PaintObjectListener;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A prompt: a title, a text (plain, or styled with inline objects that its listeners draw) and a row of buttons.
 * A button runs the step added for its index; the prompt closes when the step answers true, or at once when the
 * button has none.
 */
public class O0o0031316A9A extends O0o003131AB9A {

	/** what the prompt shows */
	public static class O0o0031316A9B {
		/** title */
		public String o0o0031315873;
		/** plain text, shown when there is no styled text (neither: no text) */
		public String o0o0031315875;
		/** text with style ranges and inline objects */
		public String o0o003131587B;
		public StyleRange[] o0o003131587C;
		/** draws the inline objects of the styled text */
		public PaintObjectListener o0o0031315886;
		/** gives the styled text's lines their ranges */
		public LineStyleListener o0o0031315887;
		/** the buttons, from left to right */
		public List<O0o0031316A9C> o0o0031315882 = new ArrayList<>();
	}

	/** a button */
	public static class O0o0031316A9C {
		public String o0o0031315888;
		/** width */
		public int o0o0031315889;
		/** padding above and below the label */
		public int o0o003131588A;
		public Color o0o003131588B;
		/** border colour */
		public Color o0o003131588C;
		/** set false by callers; what true would change is not known */
		public boolean o0o003131588F;
	}

	private final O0o0031316A9B model;
	private final Map<Integer, BooleanSupplier> steps = new HashMap<>();

	public O0o0031316A9A(Shell parent, O0o0031316A9B model) {
		super(parent, SWT.NO_TRIM | SWT.ON_TOP | SWT.TOOL);
		this.model = model;
		o0o003131E211(O0o003131CAB3.o0o003131CA7C);
		o0o003131E207(O0o003131ACEB.o0o003131AA10(400));
	}

	/** the step the button at the index runs; it answers whether the prompt closes */
	public void o0o00313164EF(BooleanSupplier step, int index) {
		steps.put(index, step);
	}

	@Override
	protected void o0o003131E222(Composite content) {
		GridLayout layout = O0o003131DB0A.o0o003131DAEC();
		layout.marginWidth = layout.marginHeight = O0o003131ACEB.o0o003131AA10(20);
		layout.verticalSpacing = O0o003131ACEB.o0o003131AA10(16);
		content.setLayout(layout);

		Label title = new Label(content, SWT.NONE);
		title.setText(model.o0o0031315873 == null ? "" : model.o0o0031315873);
		title.setFont(O0o003131ACEB.o0o003131A6CC(O0o003131ACEB.o0o003131AA10(16)));
		title.setForeground(O0o003131CAB3.o0o003131CA93);

		boolean styled = model.o0o003131587B != null;
		String shown = styled ? model.o0o003131587B : model.o0o0031315875;
		StyledText text = O0o003131ACEB.o0o0031319688(content, shown == null ? "" : shown, 4,
				O0o003131CAB3.o0o003131CA86, O0o003131CAB3.o0o003131CA7C);
		if (styled) {
			if (model.o0o003131587C != null) {
				text.setStyleRanges(model.o0o003131587C);
			}
			if (model.o0o0031315886 != null) {
				text.addPaintObjectListener(model.o0o0031315886);
			}
			if (model.o0o0031315887 != null) {
				text.addLineStyleListener(model.o0o0031315887);
			}
		}

		Composite row = new Composite(content, SWT.NONE);
		GridLayout rowLayout = O0o003131DB0A.o0o003131DAF1(Math.max(1, model.o0o0031315882.size()), false);
		rowLayout.horizontalSpacing = O0o003131ACEB.o0o003131AA10(12);
		row.setLayout(rowLayout);
		row.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		for (int i = 0; i < model.o0o0031315882.size(); i++) {
			O0o0031316A9C option = model.o0o0031315882.get(i);
			O0o003131D6B5 button = O0o003131ACEB.o0o003131AA1A(row, option.o0o0031315888, option.o0o0031315889);
			button.o0o003131BB21().o0o003131B636 = option.o0o003131588B;
			button.o0o003131BB21().o0o003131B640 = option.o0o003131588C;
			((GridData) button.getLayoutData()).heightHint = button.computeSize(SWT.DEFAULT, SWT.DEFAULT).y
					+ 2 * option.o0o003131588A;
			int index = i;
			button.addMouseListener(new O0o003131CDC0() {
				@Override
				public void mouseUp(MouseEvent e) {
					BooleanSupplier step = steps.get(index);
					if (step == null || step.getAsBoolean()) {
						o0o003131E202();
					}
				}
			});
		}
	}
}
