package o0o003131E2B9;

import bridaRio.LrwMenuPanel;

import brisaRia.AimingSightManager;
import brisaRia.ColorPickNewFeatureDialog;
import brisaRia.FeatureGuideDialog;

import com.tourbox.model.MacroGroupElement;
import com.tourbox.model.Operator;

import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuBox;
import com.tourbox.model.TourMenuItem;

import cydeDor.CspSettingPanel;
import cydeDor.FeaturePanel;

import evveFen.O0o003131718B;
import evveFen.O0o003131CAB3;

import fennoRa.LightroomPanel;
import fennoRa.PanelCallback;

import javafx.application.Platform;
import javafx.embed.swt.FXCanvas;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lanvaVan.O0o003131D018;
import lanvaVan.SleepEditor;

import o0o003131E2B3.O0o0031318155;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

import o0o003131E2CB.O0o00313128CD;

import sytaVia.TourMenuPanel;
import sytaVia.TourMenuSelectDialog;

import taldaBex.CurrentAppPanel;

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
    /** the colour-pick settings dialog last opened, null before */
    private O0o003131D9B8 settings;

    public O0o003131C1E5(Display display, String title) {
        shell = new Shell(display);
        shell.setText(title);
        shell.setLayout(new FillLayout());
        shell.setSize(480, 320);
        // JavaFX runs inside SWT on this display's thread: an FXCanvas starts it (windows build their media before
        // their own FXCanvas), and it has to outlive each FX window that closes
        Platform.setImplicitExit(false);
        new FXCanvas(shell, SWT.NONE).dispose();
        // the keys of the device and their functions, built when the device's key table is loaded
        O0o003131A62D keys = new O0o003131A62D(shell, SWT.NONE);
        Menu menu = new Menu(shell, SWT.POP_UP);
        shell.setMenu(menu);
        // the key panel fills the window: a right click lands on it
        keys.setMenu(menu);

        MenuItem messages = new MenuItem(menu, SWT.PUSH);
        messages.setText(StyledMessagePanel.class.getSimpleName());
        messages.addListener(SWT.Selection, e -> {
            Shell window = new Shell(shell, SWT.DIALOG_TRIM);
            window.setLayout(new FillLayout());
            Composite parent = new Composite(window, SWT.NONE);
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
        colorPick.addListener(SWT.Selection, e -> {
            settings = new O0o003131D9B8(shell, CspBuiltinPanel.CSP_COLOR_PICKER_TEMP);
            settings.o0o003131E200();
        });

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

        // the menu editors work on the menu box of the current mapping table
        MenuItem keyBinding = new MenuItem(menu, SWT.PUSH);
        keyBinding.setText(fennoRa.TourMenuPanel.class.getName());
        keyBinding.addListener(SWT.Selection, e -> {
            int table = O0o003131718B.o0o0031316EE7();
            int panelId = CurrentAppPanel.isLightroomPanel() ? O0o00313128CD.o0o0031312680 : O0o00313128CD.o0o0031312672;
            TourMenuBox box = O0o0031318155.o0o0031318096(table, panelId);
            fennoRa.TourMenuPanel panel = new fennoRa.TourMenuPanel(shell, box.panels.get(panelId), 0);
            panel.setListener(() -> O0o0031318155.o0o003131814E(table, box, false));
            panel.o0o003131E200();
        });

        MenuItem menuEditor = new MenuItem(menu, SWT.PUSH);
        menuEditor.setText(TourMenuPanel.class.getName());
        menuEditor.addListener(SWT.Selection, e -> {
            int table = O0o003131718B.o0o0031316EE7();
            TourMenuBox box = O0o0031318155.loadMenuBox(table);
            if (box.menus.isEmpty()) {
                TourMenu first = new TourMenu();
                first.id = 1;
                box.menus.add(first);
            }
            TourMenu current = box.menus.get(0);
            Shell window = new Shell(shell, SWT.DIALOG_TRIM);
            window.setLayout(new FillLayout());
            window.setBackground(O0o003131CAB3.o0o003131CA98);
            window.setBackgroundMode(SWT.INHERIT_DEFAULT);
            TourMenuPanel panel = new TourMenuPanel(new Composite(window, SWT.NONE), current, new TourMenuPanel.MenuCallback() {
                @Override
                public void onApply(List<TourMenuItem> items, Map<String, String> extend) {
                    current.items.addAll(items);
                    O0o0031318155.o0o003131814E(table, box, false);
                }

                @Override
                public void onSave(List<TourMenuItem> items) {
                    current.items = items;
                    O0o0031318155.o0o003131814E(table, box, false);
                }
            });
            window.addListener(SWT.Close, closed -> panel.onHidden());
            window.pack();
            window.open();
        });

        MenuItem menuSelect = new MenuItem(menu, SWT.PUSH);
        menuSelect.setText(TourMenuSelectDialog.class.getSimpleName());
        menuSelect.addListener(SWT.Selection, e -> {
            TourMenuBox box = O0o0031318155.loadMenuBox(O0o003131718B.o0o0031316EE7());
            TourMenuSelectDialog dialog = new TourMenuSelectDialog(shell, box.menus.isEmpty() ? new TourMenu() : box.menus.get(0));
            dialog.setListener(menus -> LOG.info("menus selected: "
                    + menus.stream().map(m -> String.valueOf(m.id)).collect(Collectors.joining(","))));
            dialog.o0o003131E200();
        });

        // as from the help: shown even when it was shown this run or is not to be shown again
        MenuItem newFeature = new MenuItem(menu, SWT.PUSH);
        newFeature.setText(ColorPickNewFeatureDialog.class.getSimpleName());
        newFeature.addListener(SWT.Selection, e -> new ColorPickNewFeatureDialog(null, 2,
                CspBuiltinPanel.CSP_COLOR_PICKER_TEMP, true).o0o003131E200());
        MenuItem featureGuide = new MenuItem(menu, SWT.PUSH);
        featureGuide.setText(FeatureGuideDialog.class.getSimpleName());
        featureGuide.addListener(SWT.Selection,
                e -> new FeatureGuideDialog(null, 2, CspBuiltinPanel.CSP_COLOR_PICKER_TEMP).o0o003131E200());

        // the feature panel's two views: the card (its actions logged) and the guide (its link logged)
        MenuItem featureCard = new MenuItem(menu, SWT.PUSH);
        featureCard.setText(FeaturePanel.class.getSimpleName());
        featureCard.addListener(SWT.Selection, e -> {
            Composite parent = hostWindow();
            FeaturePanel card = new FeaturePanel(parent, () -> LOG.info("feature card: first action"),
                    () -> LOG.info("feature card: second action"), null, CspBuiltinPanel.CSP_COLOR_PICKER_TEMP);
            parent.addDisposeListener(d -> card.dispose());
            parent.getShell().pack();
            parent.getShell().open();
        });
        MenuItem featureGuidePanel = new MenuItem(menu, SWT.PUSH);
        featureGuidePanel.setText(FeaturePanel.class.getSimpleName() + " (guide)");
        featureGuidePanel.addListener(SWT.Selection, e -> {
            Composite parent = hostWindow();
            new FeaturePanel(parent, () -> LOG.info("feature guide: link"), 0);
            parent.getShell().pack();
            parent.getShell().open();
        });

        // a new sleep step of a macro, in the dialog that hosts a step's editor
        MenuItem sleep = new MenuItem(menu, SWT.PUSH);
        sleep.setText(SleepEditor.class.getSimpleName());
        sleep.addListener(SWT.Selection, e -> {
            MacroGroupElement step = new MacroGroupElement();
            step.operator = Operator.sleep;
            new O0o003131D018(shell, step).o0o003131E200();
        });
    }

    /** the current box's first menu in the Lightroom menu web panel; what the page changes is saved to the box */
    private void openLightroomPanel() {
        int tableId = O0o003131718B.o0o0031316EE7();
        TourMenuBox box = O0o0031318155.o0o0031318096(tableId, CurrentAppPanel.pluginId());
        if (box.menus.isEmpty()) {
            box.menus.add(new TourMenu());
        }
        Shell window = new Shell(shell, SWT.DIALOG_TRIM | SWT.RESIZE);
        window.setText(LightroomPanel.class.getSimpleName());
        window.setLayout(new FillLayout());
        Composite parent = new Composite(window, SWT.NONE);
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
        panel.setMenu(box.menus.get(0), box.panels.get(CurrentAppPanel.pluginId()));
        LrwMenuPanel.getInstance().setLrMenuHost(panel);
        window.addListener(SWT.Dispose, e -> panel.setActive(false));
        // tall enough that the page is not zoomed out (below 500 pixels a colour-grading page is; a zoomed web view in
        // an FXCanvas can abort the program under Xvfb)
        window.setSize(320, 620);
        window.open();
    }

    /** opens the key bindings of the Lightroom panel at the page (0 basic, 1 hue, 2 crop, 3 colour) */
    public void o0o003131BE09(int page, int panelId) {
        int table = O0o003131718B.o0o0031316EE7();
        TourMenuBox box = O0o0031318155.o0o0031318096(table, panelId);
        fennoRa.TourMenuPanel panel = new fennoRa.TourMenuPanel(shell, box.panels.get(panelId), page);
        panel.setListener(() -> O0o0031318155.o0o003131814E(table, box, false));
        panel.o0o003131E200();
    }

    /** opens the settings of the menus of the kind (what they hold is not in the source) */
    public void o0o003131BE00(int kind, boolean b) {
        LOG.info("settings of the menus of kind " + kind);
    }

    /** a plain dialog's panel that hosts a panel of the source */
    private Composite hostWindow() {
        Shell window = new Shell(shell, SWT.DIALOG_TRIM);
        window.setLayout(new FillLayout());
        window.setBackground(O0o003131CAB3.o0o003131CA7A);
        window.setBackgroundMode(SWT.INHERIT_DEFAULT);
        return new Composite(window, SWT.NONE);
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

    /** the colour-pick settings dialog last opened, null before */
    public O0o003131D9B8 o0o003131BBEA() {
        return settings;
    }

    /** a job the function panel runs and is busy with */
    public interface Task {
        boolean o0o003131D404();
    }

    /** the job the function panel runs, or null: no job of the source runs in it */
    public Task o0o003131B780() {
        return null;
    }

    /** shows the keys' functions again and selects the keys with these ids */
    public void o0o003131BA37(List<Integer> keys) {
        O0o003131A62D.o0o0031319C90();
        O0o003131A62D tree = O0o003131A62D.o0o0031319CAE();
        if (tree != null) {
            keys.forEach(tree::o0o003131A5D2);
        }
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
