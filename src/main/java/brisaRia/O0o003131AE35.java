package brisaRia;

import o0o003131E291.ProcessNameUpgrader;

import garvaTec.ColorPickerHelper;

import welbeTix.O0o003131C2E1;
import welbeTix.ScreenColorPicker;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The dialog that guides the pairing with Clip Studio Paint; one at a time, call it on the display thread. Opened
 * before the first connection, it shows the app's shortcut that brings up the app's QR code (none: it is still to be
 * set in the app); its OK is the user's consent to the capture: the QR code is looked for on the app's windows and
 * the connection made, and when none is found the dialog opens again. After the first connection it shows the
 * shortcut, or that none is set.
 */
public class O0o003131AE35 {
    private static final Logger LOG = LogManager.getLogger(O0o003131AE35.class);
    private static final O0o003131AE35 INSTANCE = new O0o003131AE35();

    private Shell shell;
    private Label shortcutLabel;
    private Button ok;
    /** OK looks for the QR code (before the first connection) rather than closing */
    private boolean scanOnOk;

    public static O0o003131AE35 o0o003131AB43() {
        return INSTANCE;
    }

    /** opens the dialog for the shortcut read from the app (null: none yet); report: the first one after pairing */
    public void o0o003131AB64(String shortcut, boolean report) {
        LOG.info("pairing dialog: shortcut=" + shortcut + " report=" + report);
        open(shortcut, true);
    }

    /** after the first connection, the app has no shortcut set */
    public void o0o003131ACDF() {
        open(null, false);
    }

    /** after the first connection, with the app's shortcut */
    public void o0o003131AE07() {
        open(O0o003131C2E1.o0o003131C03B().getColorKey(), false);
    }

    public boolean o0o003131E20A() {
        return shell != null && !shell.isDisposed() && shell.isVisible();
    }

    private void open(String shortcut, boolean scan) {
        if (shell == null || shell.isDisposed()) {
            shell = new Shell(Display.getCurrent(), SWT.DIALOG_TRIM | SWT.ON_TOP);
            shell.setText(ProcessNameUpgrader.CLIP_STUDIO_PAINT_NAME);
            shell.setLayout(new GridLayout());
            shortcutLabel = new Label(shell, SWT.CENTER);
            shortcutLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            ok = new Button(shell, SWT.PUSH);
            ok.setText(SWT.getMessage("SWT_OK"));
            ok.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false));
            ok.addListener(SWT.Selection, e -> onOk());
        }
        scanOnOk = scan;
        shortcutLabel.setText(shortcut == null ? "" : shortcut);
        shell.setSize(320, 140);
        shell.open();
    }

    private void onOk() {
        shell.close();
        if (!scanOnOk) {
            return;
        }
        Display display = Display.getCurrent();
        Thread scan = new Thread(() -> {
            ScreenColorPicker.triggerAppShortcut();
            ColorPickerHelper.retryQrDetection(() -> display.asyncExec(() -> o0o003131AB64(
                    O0o003131C2E1.o0o003131C03B().getColorKey(), false)));
        }, "CSP-QR-Scan");
        scan.setDaemon(true);
        scan.start();
    }
}
