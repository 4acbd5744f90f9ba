package o0o003131E2B9;

import bridaRio.LrwMenuPanel;

import brisaRia.AimingSightManager;

import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuBox;
import com.tourbox.model.TourMenuItem;

import cydeDor.CspSettingPanel;

import evveFen.O0o003131718B;

import fennoRa.LightroomPanel;
import fennoRa.PanelCallback;

import javafx.application.Platform;
import javafx.embed.swt.FXCanvas;

import o0o003131E2B3.O0o0031318155;

import o0o003131E2C5.O0o00313153EB;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

import taldaBex.O0o0031315D20;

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

        MenuItem floatingPanel = new MenuItem(menu, SWT.PUSH);
        floatingPanel.setText(LrwMenuPanel.class.getSimpleName());
        floatingPanel.addListener(SWT.Selection, e -> {
            TourMenuBox box = O0o0031318155.loadMenuBox(O0o003131718B.o0o0031316EE7());
            if (box.menus.isEmpty()) {
                LOG.info("the menu box has no menu to show");
                return;
            }
            LrwMenuPanel.getInstance().showMenu(box.menus.get(0), 0);
        });

        MenuItem menuPanel = new MenuItem(menu, SWT.PUSH);
        menuPanel.setText(LightroomPanel.class.getSimpleName());
        menuPanel.addListener(SWT.Selection, e -> openLightroomPanel());
    }

    /** the current box's first menu in the Lightroom menu web panel; what the page changes is saved to the box */
    private void openLightroomPanel() {
        int tableId = O0o003131718B.o0o0031316EE7();
        TourMenuBox box = O0o0031318155.o0o0031318096(tableId, O0o0031315D20.o0o0031315C55());
        if (box.menus.isEmpty()) {
            box.menus.add(new TourMenu());
        }
        Shell window = new Shell(shell, SWT.DIALOG_TRIM | SWT.RESIZE);
        window.setText(LightroomPanel.class.getSimpleName());
        window.setLayout(new FillLayout());
        O0o00313153EB parent = new O0o00313153EB(window, SWT.NONE);
        parent.setLayout(new GridLayout());
        Runnable save = () -> O0o0031318155.o0o003131814E(tableId, box, false);
        LightroomPanel panel = new LightroomPanel(parent, new PanelCallback() {
            @Override
            public void refreshMenu() {
                save.run();
            }

            @Override
            public void onMoved() {
                save.run();
            }

            @Override
            public void onItemRemoved(TourMenuItem item) {
                save.run();
            }

            @Override
            public void setCropFineTuning(boolean fineTuning) {
                LOG.info("crop fine tuning " + fineTuning);
            }

            @Override
            public void setCropLengthWidthMode(boolean lengthWidthMode) {
                LOG.info("crop length/width mode " + lengthWidthMode);
            }
        }, false);
        panel.setMenu(box.menus.get(0), box.panels.get(O0o0031315D20.o0o0031315C55()));
        LrwMenuPanel.getInstance().setLrMenuHost(panel);
        window.addListener(SWT.Dispose, e -> panel.setActive(false));
        // tall enough that the page is not zoomed out (below 500 pixels a colour-grading page is; a zoomed web view in
        // an FXCanvas can abort the program under Xvfb)
        window.setSize(320, 620);
        window.open();
    }

    /** opens the preferences of the Lightroom panel at the page (0 basic, 1 hue, 2 crop, 3 colour) */
    public void o0o003131BE09(int page, int panelId) {
        LOG.info("preferences of panel " + panelId + ", page " + page);
    }

    /** opens the settings of the menus of the kind */
    public void o0o003131BE00(int kind, boolean b) {
        LOG.info("settings of the menus of kind " + kind);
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
}
