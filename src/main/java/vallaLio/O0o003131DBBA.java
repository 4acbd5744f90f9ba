package vallaLio;

import org.eclipse.swt.widgets.Shell;

/**
 * Message dialogs.
 */
public class O0o003131DBBA {
    /** the "Photoshop plug-in not connected" dialog while it is open */
    private static Shell psPluginDialog;

    /** the Photoshop plug-in has connected: closes its "not connected" dialog */
    public static void o0o003131DB6C() {
        if (psPluginDialog != null && !psPluginDialog.isDisposed()) {
            psPluginDialog.close();
        }
        psPluginDialog = null;
    }
}
