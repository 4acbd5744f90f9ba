package brisaRia;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The dialog that guides the pairing with Clip Studio Paint (its QR code, then its colour-pick shortcut); one at a
 * time. Call it on the display thread.
 */
public class O0o003131AE35 {
    private static final Logger LOG = LogManager.getLogger(O0o003131AE35.class);
    private static final O0o003131AE35 INSTANCE = new O0o003131AE35();

    private Shell shell;

    public static O0o003131AE35 o0o003131AB43() {
        return INSTANCE;
    }

    /** opens the dialog for the shortcut read from the app (null: none yet); report: the first one after pairing */
    public void o0o003131AB64(String shortcut, boolean report) {
        LOG.info("pairing dialog: shortcut=" + shortcut + " report=" + report);
        if (shell == null || shell.isDisposed()) {
            shell = new Shell(Display.getCurrent(), SWT.DIALOG_TRIM | SWT.ON_TOP);
        }
        shell.open();
    }
}
