package o0o003131E2C5;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * The shell of the program's popups and overlay windows.
 */
public class O0o00313167C0 extends Shell {

    public O0o00313167C0(Display display, int style) {
        super(display, style);
    }

    public O0o00313167C0(Shell parent, int style) {
        super(parent, style);
    }

    /** brings the shell to the front and gives it the focus */
    public void o0o00313166F1() {
        forceActive();
    }

    @Override
    protected void checkSubclass() {
        // subclassing Shell is allowed here
    }
}
