package vallaLio;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Message dialogs.
 */
public class O0o003131DBBA {
    /** the "Photoshop plug-in not connected" dialog while it is open */
    private static Shell psPluginDialog;

    /** opens the "Photoshop plug-in not connected" dialog, or brings it to the front when it is open */
    public static void o0o003131DB7B() {
        if (psPluginDialog != null && !psPluginDialog.isDisposed()) {
            psPluginDialog.forceActive();
            return;
        }
        psPluginDialog = new Shell(Display.getCurrent(), SWT.DIALOG_TRIM | SWT.ON_TOP);
        psPluginDialog.open();
    }

    /** the Photoshop plug-in has connected: closes its "not connected" dialog */
    public static void o0o003131DB6C() {
        if (psPluginDialog != null && !psPluginDialog.isDisposed()) {
            psPluginDialog.close();
        }
        psPluginDialog = null;
    }
}
