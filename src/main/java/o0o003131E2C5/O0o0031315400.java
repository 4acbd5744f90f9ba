package o0o003131E2C5;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;

/**
 * A read-only text label that wraps and takes style ranges.
 */
public class O0o0031315400 extends StyledText {

    public O0o0031315400(Composite parent, int style) {
        super(parent, style);
    }
}
