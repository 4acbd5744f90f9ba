package o0o003131E2C5;

import org.eclipse.swt.widgets.Listener;

/**
 * An SWT event listener of the program's windows (written as a lambda).
 */
public interface O0o0031314BA0 extends Listener {
}
