package o0o003131E2B9;

import brisaRia.AimingSightManager;

import cydeDor.CspSettingPanel;

import javafx.application.Platform;
import javafx.embed.swt.FXCanvas;

import o0o003131E2C5.O0o00313153EB;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

import vallaLio.StyledMessagePanel;

import zalreDor.CspBuiltinPanel;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The main window. Its context menu opens the windows and panels that no screen in the source opens, one item
 * each, named by their class.
 */
public class O0o003131C1E5 {
    private static final Logger LOG = LogManager.getLogger(O0o003131C1E5.class);
    private final Shell shell;
    private final O0o003131C885 deviceController = new O0o003131C885();

    public O0o003131C1E5(Display display, String title) {
        shell = new Shell(display);
        shell.setText(title);
        shell.setLayout(new FillLayout());
        shell.setSize(480, 320);
        // JavaFX runs inside SWT on this display's thread: an FXCanvas starts it (windows build their media before
        // their own FXCanvas), and it has to outlive each FX window that closes
        Platform.setImplicitExit(false);
        new FXCanvas(shell, SWT.NONE).dispose();
        Menu menu = new Menu(shell, SWT.POP_UP);
        shell.setMenu(menu);

        MenuItem messages = new MenuItem(menu, SWT.PUSH);
        messages.setText(StyledMessagePanel.class.getSimpleName());
        messages.addListener(SWT.Selection, e -> {
            Shell window = new Shell(shell, SWT.DIALOG_TRIM);
            window.setLayout(new FillLayout());
            O0o00313153EB parent = new O0o00313153EB(window, SWT.NONE);
            parent.setLayout(new FillLayout());
            new StyledMessagePanel(parent, SWT.NONE);
            window.pack();
            window.open();
        });

        MenuItem sight = new MenuItem(menu, SWT.CHECK);
        sight.setText(AimingSightManager.class.getSimpleName());
        sight.addListener(SWT.Selection, e -> {
            Rectangle bounds = shell.getBounds();
            if (sight.getSelection()) {
                AimingSightManager.getInstance().show(bounds.x, bounds.y, bounds.width, bounds.height, true);
            } else {
                AimingSightManager.getInstance().hide();
            }
        });

        MenuItem colorPick = new MenuItem(menu, SWT.PUSH);
        colorPick.setText(CspSettingPanel.class.getSimpleName());
        colorPick.addListener(SWT.Selection,
                e -> new O0o003131D9B8(shell, CspBuiltinPanel.CSP_COLOR_PICKER_TEMP).o0o003131E200());
    }

    /** the action of the vibration option past the three levels; what it opens is not in the source */
    public void o0o003131BBBB() {
        LOG.info("vibration option 3 chosen");
    }

    /** the page the main window shows */
    public O0o003131C1E5 o0o003131C075() {
        return this;
    }

    /** shows the current settings again */
    public void o0o003131A565() {
        shell.layout(true, true);
    }

    /** the main shell */
    public Shell o0o003131BE3B() {
        return shell;
    }

    /** an event of the device layer for the main window, with a size */
    public void o0o003131BDF8(String eventName, int width, int height) {
        LOG.info("event " + eventName + " " + width + "x" + height);
    }

    /** the device's state changed (1 = connected); called on the device layer's thread */
    public void o0o003131BDFC(int productCode, int state) {
        LOG.info("main window: device " + productCode + " state " + state);
    }

    /** the device controller */
    public O0o003131C885 o0o003131BE7B() {
        return deviceController;
    }

    /** refreshes the main window; from any thread */
    public void o0o003131C043() {
        shell.getDisplay().asyncExec(() -> {
            if (!shell.isDisposed()) {
                o0o003131A565();
            }
        });
    }

    /** the touch-bar flag of the device layer */
    public void o0o003131B4D7(boolean enable) {
        LOG.info("touch bar " + enable);
    }

    /** shows the main window again (after the webcam window) */
    public void o0o003131B697() {
        shell.setVisible(true);
    }
}
