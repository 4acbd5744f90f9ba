package o0o003131E2C5;

import org.eclipse.swt.events.PaintListener;

/**
 * A paint listener of the program's windows (written as a lambda).
 */
public interface O0o0031314C08 extends PaintListener {
}
