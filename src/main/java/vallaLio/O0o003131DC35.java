package vallaLio;

import evveFen.O0o003131CAB3;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Base of the popup panels: a dark dialog that may stay above the other windows (pinned), may hide on a click
 * outside it, and hears when it is moved or resized (o0o003131E224).
 */
public abstract class O0o003131DC35 extends O0o003131AB9A {

	private boolean clickHide;

	/** hides the popup on a click in another of the program's windows (not one it owns) */
	private final Listener outsideClick = e -> {
		if (!clickHide || !o0o003131E20A() || !o0o0031319058.isVisible() || !(e.widget instanceof Control)) {
			return;
		}
		Shell shell = ((Control) e.widget).getShell();
		if (shell != o0o0031319058 && shell.getParent() != o0o0031319058) {
			o0o003131E202();
		}
	};

	public O0o003131DC35(Shell parent, int style) {
		super(parent, style);
		o0o003131E21B(O0o003131CAB3.o0o003131CA98);
	}

	/** a borderless popup, above the other windows when it has no parent */
	public O0o003131DC35(Shell parent) {
		this(parent, parent == null ? 8405004 : 8388616);
	}

	/** runs when the popup is moved or resized */
	protected void o0o003131E224() {
	}

	/** whether the popup stays above the other windows */
	public boolean isPinned() {
		return o0o003131E20A() && (o0o0031319058.getStyle() & SWT.ON_TOP) != 0;
	}

	public void setClickHide(boolean clickHide) {
		this.clickHide = clickHide;
	}

	/** lays out the open popup again */
	public void refreshLayout() {
		if (o0o003131E20A()) {
			o0o0031319058.layout(true, true);
		}
	}

	@Override
	public void o0o003131E200() {
		boolean opening = !o0o003131E20A();
		super.o0o003131E200();
		if (opening && o0o003131E20A()) {
			Display display = o0o0031319058.getDisplay();
			o0o0031319058.setBackgroundMode(SWT.INHERIT_DEFAULT);
			o0o0031319058.addListener(SWT.Move, e -> o0o003131E224());
			o0o0031319058.addListener(SWT.Resize, e -> o0o003131E224());
			display.addFilter(SWT.MouseDown, outsideClick);
			o0o0031319058.addDisposeListener(e -> display.removeFilter(SWT.MouseDown, outsideClick));
		}
	}
}
