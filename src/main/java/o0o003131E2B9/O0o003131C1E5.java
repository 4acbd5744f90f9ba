package o0o003131E2B9;

import java.util.List;

import brisaRia.AimingSightManager;
import brisaRia.ColorPickNewFeatureDialog;
import brisaRia.FeatureGuideDialog;

import com.tourbox.model.MacroGroupElement;
import com.tourbox.model.Operator;

import cydeDor.CspSettingPanel;

import javafx.application.Platform;
import javafx.embed.swt.FXCanvas;

import lanvaVan.O0o003131D018;
import lanvaVan.SleepEditor;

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
        new O0o003131A62D(shell, SWT.NONE);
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

        // as from the help: shown even when it was shown this run or is not to be shown again
        MenuItem newFeature = new MenuItem(menu, SWT.PUSH);
        newFeature.setText(ColorPickNewFeatureDialog.class.getSimpleName());
        newFeature.addListener(SWT.Selection, e -> new ColorPickNewFeatureDialog(null, 2,
                CspBuiltinPanel.CSP_COLOR_PICKER_TEMP, true).o0o003131E200());
        MenuItem featureGuide = new MenuItem(menu, SWT.PUSH);
        featureGuide.setText(FeatureGuideDialog.class.getSimpleName());
        featureGuide.addListener(SWT.Selection,
                e -> new FeatureGuideDialog(null, 2, CspBuiltinPanel.CSP_COLOR_PICKER_TEMP).o0o003131E200());

        // a new sleep step of a macro, in the dialog that hosts a step's editor
        MenuItem sleep = new MenuItem(menu, SWT.PUSH);
        sleep.setText(SleepEditor.class.getSimpleName());
        sleep.addListener(SWT.Selection, e -> {
            MacroGroupElement step = new MacroGroupElement();
            step.operator = Operator.sleep;
            new O0o003131D018(shell, step).o0o003131E200();
        });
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
}
