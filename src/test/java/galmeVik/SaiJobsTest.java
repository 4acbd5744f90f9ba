package galmeVik;

import static evveFen.ProgramUi.device;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tourbox.model.csp.ColorInfo;
import com.tourbox.model.rpc.dcp.ColorTarget;
import com.tourbox.model.rpc.dcp.FullColorInfo;

import calvoRix.MappingBytesStore;
import dravaRex.ElectronRpc;
import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;
import evveFen.ProgramUi;
import evveFen.UiHost;
import o0o003131E288.O0o003131B521;
import o0o003131E298.Sai1TopMostController;
import o0o003131E298.Sai2Foreground;
import standin.ElectronUiStandIn;
import standin.SaiAppStandIn;
import vallaLio.O0o003131D6B5;
import welbeTix.O0o003131C2E1;

/**
 * The SAI 1 and 2 colour pickers, mode switchers, foreground trackers and canvas drags as the program's start joins
 * them, against the Electron UI, device driver and SAI app stand-ins. The tests run in order on one program.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SaiJobsTest {
    private static final int DEVICE_PORT = 19860;
    private static final List<String> LOG_LINES = new CopyOnWriteArrayList<>();
    private static final Map<String, Integer> WINDOWS = new HashMap<>();
    private static ElectronUiStandIn electron;
    private static SaiAppStandIn sai1App;
    private static SaiAppStandIn sai2App;

    @BeforeAll
    static void start() throws Exception {
        Logger.getRootLogger().addAppender(new AppenderSkeleton() {
            @Override protected void append(LoggingEvent event) { LOG_LINES.add(event.getRenderedMessage()); }
            @Override public void close() { }
            @Override public boolean requiresLayout() { return false; }
        });
        Path data = Files.createTempDirectory("console");
        Files.writeString(data.resolve("Sai2Config.json"), "{\"sensitivity_ball\": 2,\n \"sensitivity_other\": 3}");
        Files.writeString(data.resolve("Sai1Config.json"), "{\"sensitivity_other\": 9}");
        System.setProperty("console.data.dir", data.toString());
        System.setProperty("console.dev", "true");
        System.setProperty("console.electron.host", "localhost");
        System.setProperty("console.device.port", String.valueOf(DEVICE_PORT));
        System.setProperty("console.sai1.port", "19861");
        System.setProperty("console.sai2.port", "19862");
        sai1App = new SaiAppStandIn(19861);
        sai1App.start();
        sai2App = new SaiAppStandIn(19862);
        sai2App.start();
        electron = new ElectronUiStandIn(19810, null);
        electron.start();
        UiHost.loadSettings();
        ProgramUi.start(true);
        ProgramUi.connectDevice(DEVICE_PORT);
        assertEquals("ok", device("connect dev-1"));
        await("session", ElectronRpc::isReady);
        // the session creates the colour-pick windows while the device is connected: a new one if it came first
        JsonObject create = next("window/create", null, 2000);
        if (create == null) {
            electron.stop();
            electron = new ElectronUiStandIn(19810, null);
            electron.start();
        }
        for (int i = 0; i < 8; i++) {
            JsonObject params = (i == 0 && create != null ? create : next("window/create", null, 10_000)).getAsJsonObject("params");
            WINDOWS.put(params.get("appName").getAsString() + " " + params.get("windowMode").getAsString(), i + 1);
        }
        await("session", ElectronRpc::isReady);
    }

    @AfterAll
    static void stop() throws Exception {
        ProgramUi.closeDevice();
        ProgramUi.stop();
        electron.stop();
        sai1App.stop();
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    private static JsonObject next(String method, String type) throws InterruptedException {
        return next(method, type, 5000);
    }

    /** next message from the program with the method (and, for window messages, the type); null after the wait */
    private static JsonObject next(String method, String type, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            String raw = electron.received().poll(100, TimeUnit.MILLISECONDS);
            JsonObject json = raw == null ? null : JsonParser.parseString(raw).getAsJsonObject();
            if (json != null && json.has("method") && method.equals(json.get("method").getAsString()) && (type == null
                    || type.equals(json.getAsJsonObject("params").get("type").getAsString()))) {
                return json;
            }
        }
        return null;
    }

    /** the next colour the program pushes to the window (it pushes to both windows of the app) */
    private static JsonObject push(String window, long millis) throws InterruptedException {
        JsonObject push;
        do {
            push = next("window/java-notification", "color-pick/update-color", millis);
        } while (push != null && push.getAsJsonObject("params").get("windowId").getAsInt() != WINDOWS.get(window));
        return push == null ? null : push.getAsJsonObject("params").getAsJsonObject("data").getAsJsonObject("originalForeBackValue");
    }

    private static boolean running(String thread) {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals(thread));
    }

    private static void windowEvent(String window, String type, String data) {
        electron.send("{\"type\":\"notification\",\"method\":\"window/electron-notification\",\"params\":{\"windowId\":"
                + WINDOWS.get(window) + ",\"type\":\"" + type + "\",\"data\":" + data + "}}");
    }

    /** the app is in the foreground, with a mapping table of its plug-in as the current one */
    private static void foreground(String process, int pluginId) throws Exception {
        assertEquals("ok", device("foreground " + process));
        O0o0031315B2B table = new O0o0031315B2B();
        table.o0o0031315AE0 = 900 + pluginId;
        table.o0o0031315AE1 = pluginId;
        MappingBytesStore.getMappingTables().put(table.o0o0031315AE0, table);
        O0o003131718B.o0o0031316D3E = table.o0o0031315AE0;
    }

    @Test
    @Order(1)
    void keyHeldShowsTheTempPanelWhoseColourIsWrittenToSai() throws Exception {
        ui(() -> { ModeSwitcher.switchMode(false, 3); return null; });
        assertEquals((int) WINDOWS.get("SAI2 temporary"), next("window/show", null).getAsJsonObject("params").get("windowId").getAsInt());
        await("shown", () -> O0o003131C2E1.o0o003131C045().isPanelActive(false));
        windowEvent("SAI2 temporary", "color-pick/color-selected", "{\"isDraggingHue\":true,\"originalForeBackValue\":{"
                + "\"foreColor\":{\"originalType\":\"HSV\",\"originalValue\":[120,50,50]},\"currentTarget\":\"FORE\"}}");
        // the pushed colour carries the RGB read back from SAI
        assertEquals(128, push("SAI2 temporary", 5000).getAsJsonObject("foreColor").getAsJsonObject("rgb").get("g").getAsInt());
        assertEquals("120.00 50.00 50.00", sai2App.handle("hsv"));
        ui(() -> { ModeSwitcher.releaseMode(false, 3); return null; });
        assertEquals((int) WINDOWS.get("SAI2 temporary"), next("window/hide", null).getAsJsonObject("params").get("windowId").getAsInt());

        ui(() -> { syvoVik.ModeSwitcher.refreshState(false, 3); return null; });
        assertEquals((int) WINDOWS.get("SAI1 temporary"), next("window/show", null).getAsJsonObject("params").get("windowId").getAsInt());
        await("shown", () -> O0o003131C2E1.o0o003131C041().isPanelActive(false));
        windowEvent("SAI1 temporary", "color-pick/color-selected", "{\"isDraggingCenter\":true,\"originalForeBackValue\":{"
                + "\"backColor\":{\"originalType\":\"RGB\",\"originalValue\":[255,0,0],\"rgb\":{\"r\":255,\"g\":0,\"b\":0}},"
                + "\"currentTarget\":\"BACK\"}}");
        assertNotNull(push("SAI1 temporary", 5000));
        assertEquals("2", sai1App.handle("slot"));
        assertEquals("255 0 0", sai1App.handle("rgb"));
        ui(() -> { syvoVik.ModeSwitcher.clearState(false, 3); return null; });
        assertEquals((int) WINDOWS.get("SAI1 temporary"), next("window/hide", null).getAsJsonObject("params").get("windowId").getAsInt());
    }

    @Test
    @Order(2)
    void residentPanelStopsAtTheActivationGate() throws Exception {
        ui(() -> { ModeSwitcher.switchMode(true, 3); return null; });
        await("gate", () -> LOG_LINES.contains("[SAI2 DCP] onShowResidentPrecheck: runtime not ready, block resident show"));
        assertTrue(O0o003131C2E1.o0o003131C045().isResident(true));
        ui(() -> { syvoVik.ModeSwitcher.refreshState(true, 3); return null; });
        await("gate", () -> LOG_LINES.contains("[SAI1 DCP] onShowResidentPrecheck: runtime not ready, block resident show"));
        assertNull(next("window/show", null, 2000));
    }

    @Test
    @Order(3)
    void ballAndKnobPanTheForegroundSaiCanvas() throws Exception {
        assertEquals("ok", device("foreground sai2"));
        assertEquals("ok", device("axis 15 5"));
        await("ball", () -> "10 0".equals(sai2App.handle("canvas")));
        assertEquals("ok", device("axis 1 1"));
        await("knob", () -> "13 0".equals(sai2App.handle("canvas")));
        assertEquals("ok", device("axis 15 0"));
        await("end", () -> LOG_LINES.contains("[BallMouseSai2DragCanvas] Reset canvas: sending Home key"));

        // SAI 1's knob step: its sensitivity of 9 is held to 3
        assertEquals("ok", device("foreground sai"));
        assertEquals("ok", device("axis 1 1"));
        await("SAI1 knob", () -> "3 0".equals(sai1App.handle("canvas")));
        assertEquals("ok", device("foreground Photoshop.exe"));
        assertEquals("ok", device("axis 1 1"));
        Thread.sleep(300);
        assertEquals("3 0", sai1App.handle("canvas"));
    }

    @Test
    @Order(4)
    void loneJumpOfTheBallIsDropped() throws Exception {
        assertEquals("ok", device("foreground sai2"));
        assertEquals("ok", device("axis 16 500"));
        Thread.sleep(100);
        assertEquals("ok", device("axis 16 -5"));
        await("ball", () -> "13 -10".equals(sai2App.handle("canvas")));
    }

    @Test
    @Order(5)
    void foregroundTrackersStartAndStopTheColourPoll() throws Exception {
        // with the resident panel asked for (test 2), the colour poll starts with the foreground; the temp panel is shown
        ui(() -> { ModeSwitcher.switchMode(false, 3); return null; });
        await("shown", () -> O0o003131C2E1.o0o003131C045().isPanelActive(false));
        foreground("sai2", 15);
        ui(() -> { Sai2Foreground.setSai2TopMost(true); return null; });
        assertTrue(LOG_LINES.contains("[SAI2] SAI2 became foreground"));
        assertTrue(running("SAI2ColorGetTask"));
        // the poll reads nothing while the app is not activated: it waits for the activation
        await("poll", () -> O0o003131B521.o0o003131AE96());
        sai2App.handle("sethsv 200 80 80");
        assertNull(push("SAI2 temporary", 3500));

        // a preset switch to a table of another app hides the panels
        foreground("sai2", 1);
        ui(() -> { Sai2Foreground.onPresetSwitched(7); return null; });
        // the foreground change also reaches the other apps' handlers, which hide their own panels
        JsonObject hide;
        do {
            hide = next("window/hide", null);
        } while (hide != null && hide.getAsJsonObject("params").get("windowId").getAsInt() != WINDOWS.get("SAI2 temporary"));
        assertNotNull(hide);
        ui(() -> { Sai2Foreground.setSai2TopMost(false); return null; });
        assertTrue(LOG_LINES.contains("[SAI2] SAI2 lost foreground, preserve runtime and auth dialog"));
        assertFalse(O0o003131B521.o0o003131AE96(), "runtime released");
        await("poll stopped", () -> !running("SAI2ColorGetTask"));
        assertEquals("ok", device("foreground sai2-setup"));
        ui(() -> { Sai2Foreground.setSai2TopMost(true); return null; });
        assertTrue(LOG_LINES.contains("[SAI2] foreground process is not sai2.exe (installer or similar), skip topmost"));

        foreground("sai", 10);
        ui(() -> { Sai1TopMostController.setSai1TopMost(true); return null; });
        assertTrue(running("SAI1ColorGetTask"));
    }

    @Test
    @Order(6)
    void smallChangesAreNotPushedAndQuickChoicesPushOnce() throws Exception {
        Method similar = Sai2DcpColorSync.class.getDeclaredMethod("isSimilar", FullColorInfo.class, FullColorInfo.class);
        similar.setAccessible(true);
        Sai2DcpColorSync sai2 = O0o003131C2E1.o0o003131C045();
        ColorInfo white = ColorInfo.fromHSV(0, 0, 100);
        FullColorInfo last = new FullColorInfo(ColorInfo.fromHSV(120, 50, 50), white, null);
        assertEquals(true, similar.invoke(sai2, new FullColorInfo(ColorInfo.fromHSV(120.6, 50, 50), white, null), last));
        assertEquals(false, similar.invoke(sai2, new FullColorInfo(ColorInfo.fromHSV(120, 50.7, 50), white, null), last));
        // a change of target alone counts
        assertEquals(false, similar.invoke(sai2, new FullColorInfo(ColorInfo.fromHSV(120, 50, 50), white, null, ColorTarget.BACK), last));

        electron.received().clear();
        for (int hue = 10; hue <= 30; hue += 10) {
            sai2.handleColorInfo(false, new FullColorInfo(ColorInfo.fromHSV(hue, 100, 100), null, null), false);
        }
        assertEquals("[30.0,100.0,100.0]", push("SAI2 temporary", 5000).getAsJsonObject("foreColor").get("originalValue").toString());
        assertNull(push("SAI2 temporary", 1000));
    }

    @Test
    @Order(7)
    void nothingShowsWhileSaiDoesNotRun() throws Exception {
        sai2App.stop();
        await("SAI gone", () -> !O0o003131B521.o0o003131ACB0(null));
        electron.received().clear();
        ui(() -> { ModeSwitcher.switchMode(false, 3); return null; });
        assertNull(next("window/show", null, 2000));
        assertFalse(O0o003131B521.o0o003131ACDD());
    }

    @Test
    @Order(8)
    void appActivateOpensTheNewFeatureDialogOncePerRun() throws Exception {
        // SAI 1 is top-most (test 5) and its app runs: the window's app-activate asks for the dialog
        Callable<List<Shell>> dialogs = () -> Arrays.stream(ProgramUi.mainShell().getDisplay().getShells()).filter(Shell::isVisible)
                .filter(s -> !ProgramUi.controls(s, O0o003131D6B5.class, c -> !c.o0o003131BB21().o0o003131B658.isEmpty()
                        && "id5039".equals(c.o0o003131BB21().o0o003131B658.get(0).o0o003131B664)).isEmpty()).toList();
        assertTrue(ui(dialogs).isEmpty());
        windowEvent("SAI1 temporary", "color-pick/app-activate", "{}");
        ProgramUi.await("the dialog", () -> dialogs.call().size() == 1);
        ui(() -> { dialogs.call().get(0).close(); return null; });
        // asked again in the same run: not opened again
        windowEvent("SAI1 temporary", "color-pick/app-activate", "{}");
        await("the second ask", () -> LOG_LINES.stream().filter(l -> l.startsWith("[SAI1 DCP] onAppActivate: runtimeReady=true")).count() == 2);
        assertTrue(ui(dialogs).isEmpty());
    }
}
