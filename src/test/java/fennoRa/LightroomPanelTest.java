package fennoRa;

import static evveFen.ProgramUi.await;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import javafx.embed.swt.FXCanvas;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import calvoRix.MappingBytesStore;
import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuBox;
import com.tourbox.model.TourMenuItem;
import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;
import evveFen.ProgramUi;
import evveFen.UiHost;
import o0o003131E2B3.O0o0031318155;
import o0o003131E2CB.O0o00313128CD;

/**
 * The Lightroom menu web panel, opened from the main window on the first menu of the current (Lightroom Classic)
 * table's box: the page edits the menu, the box keeps it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LightroomPanelTest {
    private static final int TABLE = 8;
    private static final int CLASSIC = O0o00313128CD.o0o0031312672;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("console.device.port", "0");
        System.setProperty("console.electron.host", "127.0.0.2");
        System.setProperty("console.data.dir", Files.createTempDirectory("console").toString());
        UiHost.loadSettings();
        O0o0031315B2B table = new O0o0031315B2B();
        table.o0o0031315AE0 = TABLE;
        table.o0o0031315AE1 = CLASSIC;
        MappingBytesStore.getMappingTables().put(TABLE, table);
        O0o003131718B.o0o0031316D3E = TABLE;
        TourMenuBox box = O0o0031318155.o0o0031318096(TABLE, CLASSIC);
        TourMenu menu = new TourMenu();
        menu.id = 1;
        menu.name = "Develop";
        for (int id : new int[] {711, 712, 402}) {
            TourMenuItem item = new TourMenuItem();
            item.type = 3;
            item.builtinId = id;
            menu.items.add(item);
        }
        box.menus.add(menu);
        O0o0031318155.o0o003131814E(TABLE, box, false);
        ProgramUi.start(true);
    }

    @AfterAll
    static void stop() throws Exception {
        ProgramUi.stop();
    }

    /** opens the panel from the main window's menu; its window */
    private static Shell open() throws Exception {
        return ui(() -> {
            for (MenuItem item : ProgramUi.contextMenu().getItems()) {
                if (item.getText().equals("LightroomPanel")) {
                    item.notifyListeners(SWT.Selection, new Event());
                }
            }
            Shell[] shells = ProgramUi.mainShell().getShells();
            return shells[shells.length - 1];
        });
    }

    /** the value of the script in the window's page; on the display thread */
    private static Object script(Shell window, String script) {
        FXCanvas canvas = ProgramUi.controls(window, FXCanvas.class, c -> true).get(0);
        WebEngine engine = ((WebView) canvas.getScene().getRoot()).getEngine();
        return engine.executeScript(script);
    }

    private static Object page(Shell window, String script) throws Exception {
        return ui(() -> script(window, script));
    }

    /** what a user's action on the page does: the script, run from the page's own event loop */
    private static void act(Shell window, String script) throws Exception {
        page(window, "setTimeout(function () { " + script + "; }, 0)");
    }

    private static TourMenu storedMenu() {
        return O0o0031318155.loadMenuBox(TABLE).menus.get(0);
    }

    private static List<Integer> storedIds() {
        return storedMenu().items.stream().map(item -> item.type == 4 ? 0 : item.builtinId).toList();
    }

    @Test
    @Order(1)
    void pageEditsTheMenu() throws Exception {
        Shell window = open();
        await("menu on the page", () -> {
            Object title = script(window, "window.state ? state.sync.PanelTitle : ''");
            return "Develop".equals(title);
        });
        assertEquals("lightroom", page(window, "state.sync.CurrentPanel"));
        assertEquals(3, page(window, "state.sync.PanelMenuItems.length"));
        assertEquals(Boolean.TRUE, page(window, "window.inPreviewMode.value"));

        // the title is renamed through the dialog, which refuses an empty one
        act(window, "document.getElementById('title').click()");
        await("dialog", () -> window.getShells().length == 1);
        Shell dialog = ui(() -> window.getShells()[0]);
        Text text = ui(() -> ProgramUi.controls(dialog, Text.class, t -> true).get(0));
        Button ok = ui(() -> ProgramUi.controls(dialog, Button.class, b -> true).get(0));
        ui(() -> {
            text.setText(" ");
            return null;
        });
        assertFalse(ui(ok::isEnabled));
        ui(() -> {
            text.setText("Renamed");
            ok.notifyListeners(SWT.Selection, new Event());
            return null;
        });
        assertTrue(ui(dialog::isDisposed));
        assertEquals("Renamed", page(window, "state.sync.PanelTitle"));
        assertEquals("Renamed", storedMenu().name);

        // the second item moves up, the third is removed, a separator is added after the first and removed again
        act(window, "document.querySelectorAll('.row')[1].querySelectorAll('.control')[2].click()");
        await("moved", () -> storedIds().equals(List.of(712, 711, 402)));
        act(window, "document.querySelectorAll('.row')[2].querySelectorAll('.control')[3].click()");
        await("removed", () -> storedIds().equals(List.of(712, 711)));
        assertEquals(2, page(window, "state.sync.PanelMenuItems.length"));
        act(window, "document.querySelectorAll('.row')[0].querySelectorAll('.control')[3].click()");
        await("separator added", () -> storedIds().equals(List.of(712, 0, 711)));
        act(window, "document.querySelector('.sep .control').click()");
        await("separator removed", () -> storedIds().equals(List.of(712, 711)));
        ui(() -> {
            window.dispose();
            return null;
        });
    }

    @Test
    @Order(2)
    void colourGradingEditedStateFollowsTheMessages() throws Exception {
        TourMenuBox box = O0o0031318155.loadMenuBox(TABLE);
        box.menus.get(0).id = CLASSIC * 1000 + 4;
        O0o0031318155.o0o003131814E(TABLE, box, false);
        Shell window = open();
        await("colour grading", () -> "colorGrading".equals(script(window, "window.state ? state.sync.CurrentPanel : ''")));
        // a midtone saturation from the page marks the midtone wheel edited
        act(window, "onMessageToJava.execute({type: 'sync', payload: {key: 'BUILTIN:712', data: 0.5}})");
        await("midtone edited", () -> Boolean.TRUE.equals(script(window,
                "state.sync.ColorGradingEditedState ? state.sync.ColorGradingEditedState.midtone : false")));
        assertEquals(Boolean.FALSE, page(window, "state.sync.ColorGradingEditedState.shadow"));
        // its eye hides the wheel, and shows it again
        act(window, "onMessageToJava.execute({type: 'operate', payload: {key: 'ToggleColorGradingEye', data: {view: 'midtone', state: true}}})");
        await("hidden", () -> Boolean.FALSE.equals(script(window, "state.sync.ColorGradingEditedState.midtone")));
        act(window, "onMessageToJava.execute({type: 'operate', payload: {key: 'ToggleColorGradingEye', data: {view: 'midtone', state: false}}})");
        await("shown", () -> Boolean.TRUE.equals(script(window, "state.sync.ColorGradingEditedState.midtone")));
        // a reset of the three wheels clears it
        act(window, "onMessageToJava.execute({type: 'operate', payload: {key: 'ResetColorGradingWheel', data: '3-way'}})");
        await("reset", () -> Boolean.FALSE.equals(script(window, "state.sync.ColorGradingEditedState.midtone")));
    }
}
