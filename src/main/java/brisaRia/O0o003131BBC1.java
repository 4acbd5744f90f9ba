package brisaRia;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

import vallaLio.O0o003131AB9A;

/**
 * The tip of a feature for Lightroom Classic, opened when it comes to the foreground while the feature's flag
 * ({@code O0o00313155FE.o0o00313155A5}) is on. Its texts and pictures are not in the source: its content is empty.
 */
public class O0o003131BBC1 extends O0o003131AB9A {

    public O0o003131BBC1() {
        super(null, SWT.DIALOG_TRIM);
    }

    @Override
    protected void o0o003131E222(Composite content) {
        // the tip's content is not in the source
    }
}
