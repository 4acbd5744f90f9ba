package vallaLio;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import o0o003131E2B9.O0o003131A6D3;

/**
 * Message dialogs.
 */
public class O0o003131DBBA {
    private static final Logger LOG = LogManager.getLogger(O0o003131DBBA.class);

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

    /** a message (texts by id) whose button opens the address, such as the system's privacy settings, and closes it */
    public static void o0o003131DB9D(String titleId, String messageId, String buttonId, String url) {
        Shell shell = new Shell(Display.getCurrent(), SWT.DIALOG_TRIM | SWT.ON_TOP);
        shell.setText(O0o003131A6D3.o0o003131A6D2(titleId));
        shell.setLayout(new GridLayout());
        new Label(shell, SWT.WRAP).setText(O0o003131A6D3.o0o003131A6D2(messageId));
        Button button = new Button(shell, SWT.PUSH);
        button.setText(O0o003131A6D3.o0o003131A6D2(buttonId));
        button.addListener(SWT.Selection, e -> {
            Program.launch(url);
            shell.close();
        });
        shell.pack();
        shell.open();
    }

    /** a dialog of the device layer was closed; the program keeps no dialog of its own open for it */
    public static void o0o003131DB81() {
        LOG.info("device layer dialog closed");
    }
}
