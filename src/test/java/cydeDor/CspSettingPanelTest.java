package cydeDor;

import static evveFen.ProgramUi.await;
import static evveFen.ProgramUi.controls;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javafx.stage.Stage;
import javafx.stage.Window;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tourbox.model.csp.ColorPickConfig;

import evveFen.O0o003131718B;
import evveFen.O0o0031319C52;
import evveFen.O0o003131CAB3;
import evveFen.ProgramUi;
import vallaLio.O0o003131D6B5;
import welbeTix.ColorPickDefaults;

/**
 * The colour-pick settings dialog from the main window's menu: it shows the stored configuration, saves each
 * change, and previews the snapshot panel of the hovered size.
 */
class CspSettingPanelTest {
    private static final int TABLE = 7;

    @TempDir
    static Path data;

    @BeforeAll
    static void start() throws Exception {
        O0o0031319C52.setDataDir(data.toString());
        ProgramUi.start(false);
    }

    @AfterAll
    static void stop() throws InterruptedException {
        ProgramUi.stop();
    }

    private static ColorPickConfig stored() throws Exception {
        return O0o0031319C52.o0o00313191DD.fromJson(Files.readString(data.resolve("colorpick").resolve("" + TABLE)),
                ColorPickConfig.class);
    }

    /** the item showing the text; on the display thread */
    private static O0o003131D6B5 item(Shell shell, String text) {
        return controls(shell, O0o003131D6B5.class, c -> text.equals(c.o0o003131BB21().o0o003131B658.get(0).o0o003131B664)).get(0);
    }

    private static void click(Shell shell, String text) throws Exception {
        ui(() -> {
            ProgramUi.click(item(shell, text), new Point(1, 1));
            return null;
        });
    }

    private static void notify(O0o003131D6B5 item, int type) throws Exception {
        ui(() -> {
            item.notifyListeners(type, new Event());
            return null;
        });
    }

    /** the widths of the snapshot panels' stages that show (opaque); on the display thread */
    private static List<Double> shownSnapshots() {
        return Window.getWindows().stream().filter(w -> w instanceof Stage && w.isShowing() && w.getOpacity() == 1)
                .map(Window::getWidth).toList();
    }

    @Test
    void settingsDialogShowsTheStoredConfigSavesChangesAndPreviewsSizes() throws Exception {
        O0o003131718B.o0o0031316D3E = TABLE;
        ColorPickConfig config = ColorPickDefaults.createDefaultColorPickConfig("CSP");
        config.tempModeConfig.panelSize = 2;
        Files.writeString(data.resolve("colorpick").resolve("" + TABLE), O0o0031319C52.o0o00313191DD.toJson(config));

        Shell main = ProgramUi.mainShell();
        Shell dialog = ui(() -> {
            MenuItem item = Arrays.stream(ProgramUi.contextMenu().getItems()).filter(i -> i.getText().equals("CspSettingPanel"))
                    .findFirst().get();
            item.notifyListeners(SWT.Selection, new Event());
            return main.getShells()[main.getShells().length - 1];
        });
        assertTrue(ui(dialog::isVisible));
        // the stored size (large) is the selected one
        assertSame(O0o003131CAB3.o0o003131CA8B, ui(() -> item(dialog, "id4457").o0o003131BB21().o0o003131B636));

        click(dialog, "id4455");
        assertEquals(0, stored().tempModeConfig.panelSize);
        click(dialog, "id790");
        assertEquals(1, stored().tempModeConfig.theme);
        // the direction pad's first dot is the top left direction (4)
        O0o003131D6B5 topLeft = ui(() -> controls(dialog, O0o003131D6B5.class,
                c -> "fx/csp/dir_normal.png".equals(c.o0o003131BB21().o0o003131B658.get(0).o0o003131B65D)).get(0));
        ui(() -> {
            ProgramUi.click(topLeft, new Point(1, 1));
            return null;
        });
        assertEquals(4, stored().tempModeConfig.openDirection);
        assertSame(O0o003131CAB3.o0o003131CA7C, ui(() -> item(dialog, "id4457").o0o003131BB21().o0o003131B636));

        // hovering a size shows that size's snapshot panel, leaving hides it
        O0o003131D6B5 medium = ui(() -> item(dialog, "id4456"));
        notify(medium, SWT.MouseEnter);
        await("medium snapshot shown", () -> shownSnapshots().equals(List.of(220.0)));
        notify(medium, SWT.MouseExit);
        await("snapshot hidden", () -> shownSnapshots().isEmpty());

        ui(() -> {
            dialog.close();
            return null;
        });
        await("snapshot panels closed", () -> Window.getWindows().stream().noneMatch(w -> w instanceof Stage));
    }
}
