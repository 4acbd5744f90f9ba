package o0o003131E2C5;

import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A drawn button of the program's windows. Its one use in the source is an empty, disabled placeholder, so it draws
 * nothing of its own.
 */
public class O0o0031316458 extends Canvas {

    public O0o0031316458(Composite parent, int style) {
        super(parent, style);
    }
}
