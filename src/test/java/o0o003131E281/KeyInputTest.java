package o0o003131E281;

import static evveFen.ProgramUi.device;
import static evveFen.ProgramUi.controls;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import brisaRia.ColorPickNewFeatureDialog;
import calvoRix.MappingBytesStore;
import dravaRex.ElectronRpc;
import evveFen.O0o003131718B;
import evveFen.ProgramUi;
import evveFen.UiHost;
import o0o003131E2B9.O0o003131A62D;
import standin.ClipStudioStandIn;
import standin.ElectronUiStandIn;
import standin.SaiAppStandIn;
import standin.WebStandIn;
import vallaLio.O0o003131D6B5;

/**
 * Keys given a colour-pick built-in by the new-feature dialog's "assign to key", pressed on the device driver
 * stand-in: from the program's start against the Electron UI, web, Clip Studio Paint and SAI stand-ins. The tests run
 * in order on one program.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class KeyInputTest {
    private static final int DEVICE_PORT = 19901;
    private static final List<String> LOG_LINES = new CopyOnWriteArrayList<>();
    /** the colour-pick windows, "app mode" in the order they are created (window id - 1) */
    private static final List<String> WINDOWS = new ArrayList<>();
    private static ElectronUiStandIn electron;
    private static WebStandIn web;
    private static ClipStudioStandIn csp;
    private static SaiAppStandIn sai2;

    @BeforeAll
    static void start() throws Exception {
        Logger.getRootLogger().addAppender(new AppenderSkeleton() {
            @Override protected void append(LoggingEvent event) { LOG_LINES.add(event.getRenderedMessage()); }
            @Override public void close() { }
            @Override public boolean requiresLayout() { return false; }
        });
        electron = new ElectronUiStandIn(19810, null);
        electron.start();
        web = new WebStandIn(19902, new File("appex/video/color_picker/change_mode.mp4"));
        web.start();
        csp = new ClipStudioStandIn(19903, 19904);
        csp.start();
        sai2 = new SaiAppStandIn(19905);
        sai2.start();
        System.setProperty("console.web.address", "http://127.0.0.1:19902");
        System.setProperty("console.csp.port", "19903");
        System.setProperty("console.sai2.port", "19905");
        System.setProperty("console.dev", "true");
        System.setProperty("console.electron.host", "localhost");
        System.setProperty("console.device.port", String.valueOf(DEVICE_PORT));
        System.setProperty("console.data.dir", Files.createTempDirectory("console").toString());
        UiHost.loadSettings();
        ProgramUi.start(true);
        ProgramUi.connectDevice(DEVICE_PORT);
        assertEquals("ok", device("connect dev-1"));
        table(1);
        // the colour-pick windows are created when the session connects while a device is connected
        electron.stop();
        electron = new ElectronUiStandIn(19810, null);
        electron.start();
        for (JsonObject create = next("window/create", 10_000); create != null; create = next("window/create", 2000)) {
            JsonObject params = create.getAsJsonObject("params");
            WINDOWS.add(params.get("appName").getAsString() + " " + params.get("windowMode").getAsString());
        }
        await("session", ElectronRpc::isReady);
        await("the keys in the feature tree", () -> ui(() -> O0o003131A62D.o0o0031319CAE().getChildren().length > 8));
    }

    @AfterAll
    static void stop() throws Exception {
        ProgramUi.closeDevice();
        ProgramUi.stop();
        electron.stop();
        web.stop();
        csp.stop();
        sai2.stop();
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    private static void await(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.holds()) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    /** the next message from the program with the method, null when none comes in time */
    private static JsonObject next(String method, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            String raw = electron.received().poll(100, TimeUnit.MILLISECONDS);
            if (raw != null && raw.contains("\"method\":\"" + method + "\"")) {
                return JsonParser.parseString(raw).getAsJsonObject();
            }
        }
        return null;
    }

    /** the window the next window/show or window/hide is for, null when none comes in time */
    private static String nextWindow(String method, long millis) throws InterruptedException {
        JsonObject message = next(method, millis);
        return message == null ? null : WINDOWS.get(message.getAsJsonObject("params").get("windowId").getAsInt() - 1);
    }

    private static void key(int key, boolean down) throws Exception {
        assertEquals("ok", device("key " + key + (down ? " down" : " up")));
    }

    private static List<O0o003131D6B5> buttons(String text) {
        return Arrays.stream(ProgramUi.mainShell().getDisplay().getShells()).filter(Shell::isVisible)
                .flatMap(s -> controls(s, O0o003131D6B5.class, c -> !c.o0o003131BB21().o0o003131B658.isEmpty()
                        && text.equals(c.o0o003131BB21().o0o003131B658.get(0).o0o003131B664)).stream())
                .toList();
    }

    private static void click(String text) throws Exception {
        await("a button " + text, () -> ui(() -> !buttons(text).isEmpty()));
        ui(() -> {
            ProgramUi.click(buttons(text).get(0), new Point(1, 1));
            return null;
        });
    }

    /**
     * the device switches to a new mapping table in which no key has a built-in (the dialog gives an app's colour
     * pick to one key of a table)
     */
    private static void table(int id) throws Exception {
        ui(() -> {
            MappingBytesStore.setMappingBytes(id, new byte[22 + 256 * O0o003131718B.o0o0031316D45]);
            return null;
        });
        assertEquals("ok", device("preset " + id));
    }

    /** the key is selected in the function panel, then the new-feature dialog of the built-in assigns it to the key */
    private static void assign(int key, int builtinId) throws Exception {
        ui(() -> {
            Composite item = controls(O0o003131A62D.o0o0031319CAE(), Composite.class,
                    c -> Integer.valueOf(key).equals(c.getData("index"))).get(0);
            ProgramUi.click(item, new Point(1, 1));
            new ColorPickNewFeatureDialog(null, 2, builtinId, true).o0o003131E200();
            return null;
        });
        click("id4179");
        click("id4181");
        await("the record", () -> (O0o003131718B.o0o0031316EFD().o0o0031315AE3.get(key)[2] & 1) != 0);
        electron.received().clear();
    }

    @Test
    @Order(1)
    void keyWithoutBuiltinChangesNoPanel() throws Exception {
        assertEquals("ok", device("foreground Photoshop.exe"));
        electron.received().clear();
        key(4, true);
        key(4, false);
        assertNull(next("window/show", 1000));
    }

    @Test
    @Order(2)
    void photoshopTempBuiltinShowsItsPanelWhileTheKeyIsDown() throws Exception {
        assign(3, 1426);
        key(3, true);
        assertEquals("PS temporary", nextWindow("window/show", 5000));
        key(3, false);
        assertEquals("PS temporary", nextWindow("window/hide", 5000));
    }

    @Test
    @Order(4)
    void residentBuiltinShowsItsPanelAtOnePressAndHidesItAtTheNext() throws Exception {
        assertEquals("ok", device("foreground Photoshop.exe"));
        table(2);
        // the function panel shows the new table: no key holds Photoshop's picker
        ProgramUi.await("the new table's keys", () -> O0o003131A62D.o0o0031319CAE().o0o003131A4D6() == null);
        assign(7, 3204);
        key(7, true);
        assertEquals("PS resident", nextWindow("window/show", 5000));
        key(7, false);
        assertNull(next("window/hide", 1000));
        key(7, true);
        assertEquals("PS resident", nextWindow("window/hide", 5000));
        key(7, false);
    }

    @Test
    @Order(3)
    void builtinOfAnotherAppThanTheOneInFrontIsOnlyLogged() throws Exception {
        assertEquals("ok", device("foreground CLIPStudioPaint.exe"));
        electron.received().clear();
        key(3, true);
        key(3, false);
        assertNull(next("window/show", 1000));
        assertTrue(LOG_LINES.contains("built-in 1426 of key 3 down in CLIP STUDIO PAINT"));
    }

    @Test
    @Order(5)
    void clipStudioTempBuiltinGoesToItsPickKeyHelper() throws Exception {
        assertEquals("ok", device("foreground CLIPStudioPaint.exe"));
        assign(5, 1424);
        key(5, true);
        // before the first connection the helper asks for the consent to look at the app's windows
        await("consent", () -> ui(() -> clipStudioDialog() != null));
        ui(() -> {
            controls(clipStudioDialog(), Button.class, b -> true).get(0).notifyListeners(SWT.Selection, new Event());
            return null;
        });
        assertEquals("CSP temporary", nextWindow("window/show", 10_000));
        key(5, false);
        assertEquals("CSP temporary", nextWindow("window/hide", 5000));
    }

    private static Shell clipStudioDialog() {
        return Arrays.stream(ProgramUi.mainShell().getDisplay().getShells())
                .filter(s -> s.isVisible() && "CLIP STUDIO PAINT".equals(s.getText())).findFirst().orElse(null);
    }

    @Test
    @Order(6)
    void sai2TempBuiltinShowsItsPanelTheResidentOneStopsAtTheGate() throws Exception {
        assertEquals("ok", device("foreground sai2.exe"));
        assign(6, 3203);
        key(6, true);
        assertEquals("SAI2 temporary", nextWindow("window/show", 5000));
        key(6, false);
        assertEquals("SAI2 temporary", nextWindow("window/hide", 5000));

        table(3);
        assign(8, 3202);
        key(8, true);
        await("gate", () -> LOG_LINES.contains("[SAI2 DCP] onShowResidentPrecheck: runtime not ready, block resident show"));
        key(8, false);
        assertNull(next("window/show", 1000));
    }
}
