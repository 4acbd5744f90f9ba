package lanvaVan;

import com.tourbox.model.MacroGroupElement;

import o0o003131E2B9.O0o003131A6D3;
import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131DB0A;

import vallaLio.O0o003131AB9A;
import vallaLio.O0o003131D6B5;

import evveFen.O0o003131CAB3;
import evveFen.O0o003131CDC0;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog that hosts the editor of a macro step: the editor's page above an OK button, which is enabled while
 * the editor's values are valid and takes the edited step.
 */
public class O0o003131D018 extends O0o003131AB9A {

	private static final Logger LOG = LogManager.getLogger(O0o003131D018.class);

	/** told by the editor whether its values are valid */
	public interface O0o003131D019 {
		void o0o003131D011(boolean valid);
	}

	private final MacroGroupElement element;
	private O0o003131CDB8 editor;
	private O0o003131D6B5 ok;
	private boolean valid;
	private MacroGroupElement result;

	public O0o003131D018(Shell parent, MacroGroupElement element) {
		super(parent, SWT.DIALOG_TRIM);
		this.element = element;
		o0o003131E211(O0o003131CAB3.o0o003131CA7C);
		o0o003131E207(O0o003131ACEB.o0o003131AA10(420));
	}

	/** the step taken by OK, or null */
	public MacroGroupElement getResult() {
		return result;
	}

	@Override
	protected void o0o003131E222(Composite content) {
		GridLayout layout = O0o003131DB0A.o0o003131DAEC();
		layout.marginWidth = layout.marginHeight = O0o003131ACEB.o0o003131AA10(16);
		layout.verticalSpacing = O0o003131ACEB.o0o003131AA10(16);
		content.setLayout(layout);
		Composite page = new Composite(content, SWT.NONE);
		page.setLayoutData(new GridData(GridData.FILL_BOTH));
		editor = new SleepEditor(page, element, valid -> {
			this.valid = valid;
			if (ok != null) {
				ok.setEnabled(valid);
			}
		});
		editor.o0o003131E1E8(page, 0);
		ok = O0o003131ACEB.o0o003131AA35(content, O0o003131A6D3.o0o003131A6D2("id4181"), O0o003131ACEB.o0o003131AA10(100));
		((GridData) ok.getLayoutData()).horizontalAlignment = SWT.END;
		ok.setEnabled(valid);
		ok.addMouseListener(new O0o003131CDC0() {
			@Override
			public void mouseUp(MouseEvent e) {
				if (ok.isEnabled()) {
					result = editor.o0o003131E1F2();
					LOG.info("macro step: " + result.operator + " " + result.sleepTime + " ms");
					o0o003131E202();
				}
			}
		});
	}
}
