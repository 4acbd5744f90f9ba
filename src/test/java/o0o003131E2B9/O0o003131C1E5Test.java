package o0o003131E2B9;

import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import evveFen.O0o0031319C52;
import evveFen.ProgramUi;
import evveFen.UiHost;
import vallaLio.StyledMessagePanel;

/** The start shows the main window, its menu opens the panel nothing else opens, stop closes it. */
class O0o003131C1E5Test {

    @Test
    void startShowsMainWindowAndStopClosesIt(@TempDir Path data) throws Exception {
        System.setProperty("console.device.port", "0");
        System.setProperty("console.electron.host", "127.0.0.2");
        System.setProperty("console.data.dir", data.toString());
        UiHost.loadSettings();
        ProgramUi.start(true);
        Shell main = ProgramUi.mainShell();
        assertSame(ProgramUi.host.o0o003131B1F7(), O0o0031319C52.o0o0031319C51());
        assertTrue(ui(main::isVisible));
        MenuItem[] items = ui(() -> ProgramUi.contextMenu().getItems());
        assertEquals(Arrays.asList("StyledMessagePanel", "AimingSightManager", "CspSettingPanel", "LrwMenuPanel",
                "LightroomPanel", "fennoRa.TourMenuPanel",
                "sytaVia.TourMenuPanel", "TourMenuSelectDialog", "ColorPickNewFeatureDialog", "FeatureGuideDialog",
                "FeaturePanel", "FeaturePanel (guide)", "SleepEditor"),
                ui(() -> Arrays.stream(items).map(MenuItem::getText).toList()));

        Shell window = ui(() -> {
            items[0].notifyListeners(SWT.Selection, new Event());
            return main.getShells()[0];
        });
        assertTrue(ui(window::isVisible));
        assertInstanceOf(StyledMessagePanel.class, ui(() -> ((Composite) window.getChildren()[0]).getChildren()[0]));

        ProgramUi.stop();
        assertTrue(main.isDisposed());
        assertNull(O0o0031319C52.o0o003131916D);
    }
}
