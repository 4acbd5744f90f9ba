package lanvaVan;

import com.tourbox.model.MacroGroupElement;

import o0o003131E2B9.O0o003131ACEB;

import evveFen.O0o003131CAB3;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * Base of the editors of a macro step: the host dialog has the editor build its page (o0o003131E1E8), is told
 * whether the values are valid, and takes the edited step (o0o003131E1F2).
 */
public abstract class O0o003131CDB8 {

	/** the host dialog: told whether the values are valid */
	protected final O0o003131D018.O0o003131D019 o0o003131CD5B;
	protected final Composite parent;

	public O0o003131CDB8(Composite parent, O0o003131D018.O0o003131D019 modifier) {
		this.parent = parent;
		this.o0o003131CD5B = modifier;
	}

	/** builds the page with the index into the panel */
	protected abstract void o0o003131E1E8(Composite panel, int pageIndex);

	/** the step as edited */
	protected abstract MacroGroupElement o0o003131E1F2();

	/** a title line, below the given space */
	protected StyledText o0o003131E1F1(Composite panel, String text, int indent) {
		return label(panel, text, indent, O0o003131CAB3.o0o003131CA93);
	}

	/** a hint line, below the given space */
	protected StyledText o0o003131E1ED(Composite panel, String text, int indent) {
		return label(panel, text, indent, O0o003131CAB3.o0o003131CA84);
	}

	/** layout data filling the width (a new one each call) */
	protected GridData o0o003131E1EF() {
		return new GridData(GridData.FILL_HORIZONTAL);
	}

	private StyledText label(Composite panel, String text, int indent, org.eclipse.swt.graphics.Color color) {
		StyledText label = O0o003131ACEB.o0o0031319688(panel, text, 1, color, panel.getBackground());
		GridData data = o0o003131E1EF();
		data.verticalIndent = O0o003131ACEB.o0o003131AA10(indent);
		label.setLayoutData(data);
		return label;
	}
}
