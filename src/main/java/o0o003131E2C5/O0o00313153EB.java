package o0o003131E2C5;

import org.eclipse.swt.widgets.Composite;

/**
 * The plain panel the windows are built from.
 */
public class O0o00313153EB extends Composite {

    public O0o00313153EB(Composite parent, int style) {
        super(parent, style);
    }
}
