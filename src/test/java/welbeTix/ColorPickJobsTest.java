package welbeTix;

import static evveFen.ProgramUi.device;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dravaRex.ElectronRpc;
import evveFen.CSPColorPickConfig;
import evveFen.ProgramUi;
import evveFen.UiHost;
import o0o003131E272.PsWebSocketServer;
import standin.ElectronUiStandIn;
import standin.PhotoshopPluginStandIn;

/**
 * The colour-pick controllers as the program's start creates them, against the Electron UI, device driver and
 * Photoshop plug-in stand-ins. The tests run in order on one program: the windows of test 1 are used by the others.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ColorPickJobsTest {
    private static final int ELECTRON_PORT = 19810;
    private static final int DEVICE_PORT = 19840;
    private static final List<String> LOG_LINES = new CopyOnWriteArrayList<>();
    private static ElectronUiStandIn electron;
    private static UiHost host;
    private static Thread uiThread;
    private static PhotoshopPluginStandIn plugin;
    /** window ids by app and mode ("PS temporary", ...) */
    private static final Map<String, Integer> WINDOWS = new HashMap<>();

    @BeforeAll
    static void start() throws Exception {
        Logger.getRootLogger().addAppender(new AppenderSkeleton() {
            @Override protected void append(LoggingEvent event) { LOG_LINES.add(event.getRenderedMessage()); }
            @Override public void close() { }
            @Override public boolean requiresLayout() { return false; }
        });
        electron = new ElectronUiStandIn(ELECTRON_PORT, null);
        electron.start();
        System.setProperty("console.dev", "true");
        System.setProperty("console.electron.host", "localhost");
        System.setProperty("console.device.port", String.valueOf(DEVICE_PORT));
        System.setProperty("console.data.dir", java.nio.file.Files.createTempDirectory("console").toString());
        CompletableFuture<UiHost> started = new CompletableFuture<>();
        uiThread = new Thread(() -> {
            UiHost.loadSettings();
            UiHost h = new UiHost(new Display());
            h.start();
            started.complete(h);
            h.runEventLoop();
            h.shutdown();
        });
        uiThread.start();
        host = started.get(20, TimeUnit.SECONDS);
        ProgramUi.connectDevice(DEVICE_PORT);
        assertEquals("ok", device("connect dev-1"));
        assertEquals("ok", device("foreground Photoshop.exe"));
        plugin = new PhotoshopPluginStandIn(PsWebSocketServer.server.getPort());
        assertTrue(plugin.connectBlocking(5, TimeUnit.SECONDS));
        await("plugin", PsWebSocketServer::isClientConnected, 5000);
        await("session", ElectronRpc::isReady, 10_000);
    }

    @AfterAll
    static void stop() throws Exception {
        plugin.close();
        ProgramUi.closeDevice();
        host.stop();
        uiThread.join(10_000);
        electron.stop();
    }

    private static void await(String what, BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    /** runs on the display thread and waits for the result */
    private static <T> T ui(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        host.o0o003131B470().asyncExec(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(5, TimeUnit.SECONDS);
    }

    /** next message from the program with the method (and, for window messages, the type) */
    private static JsonObject next(String method, String type, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            String raw = electron.received().poll(100, TimeUnit.MILLISECONDS);
            if (raw == null) continue;
            JsonObject json = JsonParser.parseString(raw).getAsJsonObject();
            if (json.has("method") && method.equals(json.get("method").getAsString()) && (type == null
                    || type.equals(json.getAsJsonObject("params").get("type").getAsString()))) {
                return json;
            }
        }
        return null;
    }

    /** an event of a colour-pick window, as Electron sends it */
    private static void windowEvent(String window, String type, String data) {
        electron.send("{\"type\":\"notification\",\"method\":\"window/electron-notification\",\"params\":{\"windowId\":"
                + WINDOWS.get(window) + ",\"type\":\"" + type + "\",\"data\":" + data + "}}");
    }

    private static ColorPickController photoshop() {
        return O0o003131C2E1.o0o003131C048();
    }

    /** the Electron UI restarts; returns the window ids the program creates, in order */
    private static List<String> restartElectron() throws Exception {
        electron.stop();
        electron = new ElectronUiStandIn(ELECTRON_PORT, null);
        electron.start();
        List<String> created = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            JsonObject create = next("window/create", null, 10_000);
            assertNotNull(create, "window/create " + i);
            JsonObject params = create.getAsJsonObject("params");
            assertEquals("color-pick", params.get("windowType").getAsString());
            created.add(params.get("appName").getAsString() + " " + params.get("windowMode").getAsString());
        }
        return created;
    }

    @Test
    @Order(1)
    void windowsFollowTheSession() throws Exception {
        List<String> created = restartElectron();
        assertEquals(List.of("PS temporary", "PS resident", "CSP temporary", "CSP resident", "SAI1 temporary", "SAI1 resident",
                "SAI2 temporary", "SAI2 resident"), created);
        for (int i = 0; i < created.size(); i++) {
            // the stand-in numbers windows 1, 2, ... in the order they are created
            WINDOWS.put(created.get(i), i + 1);
        }
        for (int i = 0; i < 8; i++) {
            JsonObject config = next("window/java-request", "color-pick/config", 5000).getAsJsonObject("params");
            assertTrue(config.getAsJsonObject("data").has("windowMode"));
        }

        electron.stop();
        await("windows closed", () -> LOG_LINES.stream().filter(l -> l.startsWith("[COMM]session disconnected")).count() >= 16, 10_000);
        assertFalse(photoshop().isPanelActive(false));
        assertEquals(created, restartElectron());
        await("session", ElectronRpc::isReady, 10_000);
    }

    @Test
    @Order(2)
    void tempPanelShowsWithItsConfigAndHides() throws Exception {
        ui(() -> {
            photoshop().setPanelSelection(false, 3, true);
            photoshop().refreshPanel(false);
            return null;
        });
        JsonObject show = next("window/show", null, 5000).getAsJsonObject("params");
        assertEquals((int) WINDOWS.get("PS temporary"), show.get("windowId").getAsInt());
        JsonObject data = show.getAsJsonObject("data");
        assertEquals("temporary", data.get("windowMode").getAsString());
        assertEquals(1, data.getAsJsonObject("config").getAsJsonObject("preference").get("sliderKeyIndex").getAsInt());
        await("shown", () -> photoshop().isPanelActive(false), 5000);

        // the key's release shows the ball after the debounce, while the temp panel follows the key
        photoshop().ballVisible = false;
        assertEquals("ok", device("key 3 down"));
        assertEquals("ok", device("key 3 up"));
        await("ball", () -> photoshop().ballVisible, 2000);

        ui(() -> {
            photoshop().closePanel(false);
            return null;
        });
        assertEquals((int) WINDOWS.get("PS temporary"),
                next("window/hide", null, 5000).getAsJsonObject("params").get("windowId").getAsInt());
        assertFalse(photoshop().isPanelActive(false));
        assertNull(ScreenActionRouter.getActiveAction());
    }

    @Test
    @Order(3)
    void deviceInputReachesTheShownPanel() throws Exception {
        ui(() -> {
            photoshop().setPanelSelection(false, 3, true);
            photoshop().refreshPanel(false);
            return null;
        });
        await("shown", () -> photoshop().isPanelActive(false), 5000);
        device("sent");
        windowEvent("PS temporary", "color-pick/mouse-in", "{}");
        await("mouse in", () -> photoshop().isHotkeyPanelActive(), 5000);
        // the panel's keys get their haptics: the ball, the slider (knob) and the scroll
        await("mappings", () -> {
            try {
                String sent = device("sent");
                return sent.contains("feedback 14 vibrance=1 speed=1 flags=16") && sent.contains("feedback 1 vibrance=2 speed=2")
                        && sent.contains("feedback 0 vibrance=2 speed=2");
            } catch (Exception e) {
                return false;
            }
        }, 5000);

        assertEquals("ok", device("axis 1 1"));
        JsonObject knob = next("window/java-notification", jalleNia.ColorPickEvents.TOURBOX_OPERATE, 5000)
                .getAsJsonObject("params").getAsJsonObject("data");
        assertEquals("Knob", knob.get("key").getAsString());
        assertEquals(1, knob.get("step").getAsInt());
        assertTrue(LOG_LINES.stream().anyMatch(l -> l.startsWith("Config changed: [{SERIAL-WHEEL}]")));

        assertEquals("ok", device("axis 0 -1"));
        JsonObject scroll = next("window/java-notification", jalleNia.ColorPickEvents.TOURBOX_OPERATE, 5000)
                .getAsJsonObject("params").getAsJsonObject("data");
        assertEquals("Scroll", scroll.get("key").getAsString());
        assertTrue(scroll.has("step"));

        // a ball move right after a turn is taken as part of it; later ones move the panel's ball
        Thread.sleep(600);
        for (int i = 0; i < 3; i++) {
            assertEquals("ok", device("axis 15 4"));
        }
        JsonObject ball = next("window/java-notification", jalleNia.ColorPickEvents.TOURBOX_OPERATE, 5000)
                .getAsJsonObject("params").getAsJsonObject("data");
        assertEquals("Ball", ball.get("key").getAsString());
        assertTrue(ball.get("deltaX").getAsInt() > 0);
        assertEquals(0, ball.get("deltaY").getAsInt());
    }

    @Test
    @Order(4)
    void keyRulesDecideWhatTheShownPanelTakes() throws Exception {
        // the temp panel is shown, follows key 3 and has the mouse in it: the screen colour pick takes the keys
        assertSame(ScreenActionRouter.getColorAction(), ScreenActionRouter.getActiveAction());
        assertTrue(ui(() -> ScreenActionRouter.isActionKey(0)));
        assertFalse(ui(() -> ScreenActionRouter.isActionKey(5)));
        assertTrue(ui(() -> photoshop().handleKey(1, false, false)), "slider key");
        assertTrue(ui(() -> photoshop().handleKey(0, false, false)), "scroll key");
        assertFalse(ui(() -> photoshop().handleKey(2, false, false)), "other rotary");
        assertFalse(ui(() -> photoshop().handleKey(5, false, false)), "other key");
        // the slider pressed while the panel's key is held counts as the slider
        assertTrue(ui(() -> photoshop().handleKey(evveFen.O0o0031318A76.o0o0031318165(3, 1), false, false)), "combination");
        assertFalse(ui(() -> photoshop().handleKey(evveFen.O0o0031318A76.o0o0031318165(3, 5), false, false)), "other combination");
        assertTrue(ui(() -> photoshop().handleKey(15, false, false)), "trackball");
        // without a shown panel every key passes
        assertFalse(ui(() -> O0o003131C2E1.o0o003131C03B().handleKey(1, false, false)), "no panel");
    }

    @Test
    @Order(5)
    void windowEventsChangeConfigAppAndDevice() throws Exception {
        plugin.received().clear();
        windowEvent("PS temporary", "color-pick/color-selected", "{\"isDraggingHue\":true,\"originalForeBackValue\":{"
                + "\"foreColor\":{\"originalType\":\"RGB\",\"originalValue\":[255,0,0],\"rgb\":{\"r\":255,\"g\":0,\"b\":0}},"
                + "\"backColor\":{\"originalType\":\"RGB\",\"originalValue\":[0,0,255],\"rgb\":{\"r\":0,\"g\":0,\"b\":255}},"
                + "\"currentTarget\":\"FORE\"}}");
        String write = plugin.received().poll(5, TimeUnit.SECONDS);
        assertTrue(write.contains("setForeBackcolorRaw") && write.contains("255"), write);

        electron.send("{\"type\":\"request\",\"id\":\"t1\",\"method\":\"window/electron-request\",\"params\":{\"windowId\":"
                + WINDOWS.get("PS temporary") + ",\"type\":\"color-pick/get-default-tabs-config\",\"data\":{}}}");
        JsonObject tabs = null;
        for (int i = 0; i < 50 && tabs == null; i++) {
            String raw = electron.received().poll(100, TimeUnit.MILLISECONDS);
            if (raw != null && raw.contains("\"id\":\"t1\"")) {
                tabs = JsonParser.parseString(raw).getAsJsonObject().getAsJsonObject("result");
            }
        }
        assertEquals("color-pick/get-default-tabs-config", tabs.get("type").getAsString());
        assertEquals(2, tabs.getAsJsonObject("data").getAsJsonArray("tabs").size());

        windowEvent("PS temporary", "color-pick/guidance-confirm", "{\"guideType\":\"wheel\"}");
        windowEvent("PS temporary", "color-pick/temp-window-resident", "{\"status\":\"on\"}");
        windowEvent("PS temporary", "color-pick/layout-edit-save", "{\"tabs\":[{\"components\":[\"swatch-card-7\",\"wheel-hsv\"]}]}");
        windowEvent("PS temporary", "color-pick/mode-change", "{\"mode\":{\"tabIndex\":0,\"componentType\":\"wheel-hsl\"}}");
        windowEvent("PS temporary", "color-pick/remove-swatch-panel", "{\"ids\":[7]}");
        windowEvent("PS temporary", "color-pick/update-swatch-cards-config",
                "{\"swatchCards\":[{\"id\":7,\"title\":\"seven\",\"colors\":[],\"image\":\"\"}]}");
        await("saved", () -> photoshop().getConfig().tempModeConfig.getTabAt(0).components.equals(List.of("wheel-hsl")), 5000);
        assertEquals("10", CSPColorPickConfig.getCspColorGuideMode());
        assertTrue(photoshop().isResident(false));
        await("cards", () -> CSPColorPickConfig.getSwatchCards().stream().anyMatch(c -> c.id == 7), 5000);

        windowEvent("PS resident", "color-pick/resident-move",
                "{\"locations\":{\"1\":{\"monitorCount\":1,\"index\":0,\"relativeLoc\":{\"x\":5,\"y\":6}}}}");
        device("sent");
        windowEvent("PS temporary", "color-pick/mouse-out", "{}");
        await("dcp reset", () -> {
            try {
                return device("sent").contains("feedback restore");
            } catch (Exception e) {
                return false;
            }
        }, 5000);
        assertEquals(5, photoshop().getConfig().residentModeConfig.locations.get(1).relativeLoc.x);

        windowEvent("PS temporary", "color-pick/drag-outside", "{}");
        assertTrue(plugin.received().poll(5, TimeUnit.SECONDS).contains("getForeBackcolorRaw"));
        windowEvent("PS temporary", "color-pick/app-activate", "{}");
        await("activate", () -> LOG_LINES.contains("[屏幕拾色] 收到 color-pick/app-activate 事件，授权流程待接入"), 5000);
        windowEvent("PS temporary", "color-pick/setting-click", "{}");
        assertNotNull(next("window/java-request", "color-pick/config", 5000));
        windowEvent("PS resident", "color-pick/hide", "{}");
        assertEquals((int) WINDOWS.get("PS resident"),
                next("window/hide", null, 5000).getAsJsonObject("params").get("windowId").getAsInt());
        assertFalse(photoshop().isResident(true));
    }

    @Test
    @Order(6)
    void windowEventsOutsideTheirRulesChangeNothing() throws Exception {
        plugin.received().clear();
        // a colour that is neither dragged nor a target change is not written to the app
        windowEvent("PS temporary", "color-pick/color-selected", "{\"originalForeBackValue\":{\"currentTarget\":\"BACK\"}}");
        // only the resident window hides on "hide", only the temp window takes "temp-window-resident"
        windowEvent("PS temporary", "color-pick/hide", "{}");
        windowEvent("PS resident", "color-pick/temp-window-resident", "{\"status\":\"off\"}");
        // a mode change to a component the tab does not hold
        windowEvent("PS temporary", "color-pick/layout-edit-save", "{\"tabs\":[{\"components\":[\"history\"]}]}");
        windowEvent("PS temporary", "color-pick/mode-change", "{\"mode\":{\"tabIndex\":0,\"componentType\":\"wheel-hsl\"}}");
        await("missing wheel", () -> LOG_LINES.contains("[\u5c4f\u5e55\u62fe\u8272] \u8272\u8f6e\u6a21\u5f0f\u5207\u6362\uff0c"
                + "\u5f53\u524d\u6807\u7b7e\u9875\u4e0d\u5b58\u5728\u8272\u8f6e\u7ec4\u4ef6\uff01"), 5000);
        assertEquals(List.of("history"), photoshop().getConfig().tempModeConfig.getTabAt(0).components);
        assertTrue(photoshop().isResident(false));
        assertNull(next("window/hide", null, 500));
        // with Photoshop in front the colour poll's requests go on; nothing else reaches the app
        Thread.sleep(500);
        assertTrue(plugin.received().stream().allMatch(r -> r.contains("getForeBackcolorRaw")));
    }

    @Test
    @Order(7)
    void screenColourAndAppColourSync() throws Exception {
        ui(() -> {
            org.eclipse.swt.widgets.Shell patch = new org.eclipse.swt.widgets.Shell(host.o0o003131B470(),
                    org.eclipse.swt.SWT.NO_TRIM | org.eclipse.swt.SWT.ON_TOP);
            patch.setBackground(host.o0o003131B470().getSystemColor(org.eclipse.swt.SWT.COLOR_BLUE));
            patch.setBounds(200, 200, 60, 60);
            patch.open();
            return null;
        });
        Thread.sleep(500);
        assertEquals("#0000ff", ScreenColorPicker.pickColorHex(new java.awt.Point(230, 230), false));

        // Clip Studio Paint's colour circle: main colour hue 180, full saturation and value, the background current
        String unit = "4294967295";
        assertNotNull(ScreenColorPicker.parseSyncColorCircle("$command=SyncColorCircleUIState$detail={\"ColorSelectionModel\":\"HSV\","
                + "\"HSVColorMainH\":2147483648,\"HSVColorMainS\":" + unit + ",\"HSVColorMainV\":" + unit
                + ",\"CurrentColorIndex\":0,\"PrevColorIndex\":1}\u001e"));
        assertEquals(180.0, garvaTec.ColorState.getInstance().getActiveColor().getHsvValue().getH(), 0.01);
        assertEquals(com.tourbox.model.rpc.dcp.ColorTarget.FORE, O0o003131C2E1.o0o003131C03B().currentTarget);
        assertTrue(ScreenColorPicker.parseSyncColorMix("$command=SyncColorMixUIState$detail={\"CurrentColorRed\":" + unit
                + ",\"CurrentColorGreen\":0,\"CurrentColorBlue\":0}"));
        assertEquals(255, garvaTec.ColorState.getInstance().getActiveColor().getRgbValue().getR());
        assertEquals(0, garvaTec.ColorState.getInstance().getActiveColor().getRgbValue().getG());
    }

    @Test
    @Order(8)
    void aPluginThatConnectsAgainKeepsItsConnection() throws Exception {
        // the new connection replaces the old one, which closes after it
        PhotoshopPluginStandIn old = plugin;
        plugin = new PhotoshopPluginStandIn(PsWebSocketServer.server.getPort());
        assertTrue(plugin.connectBlocking(5, TimeUnit.SECONDS));
        old.closeBlocking();
        Thread.sleep(300);
        assertTrue(PsWebSocketServer.isClientConnected());
        plugin.received().clear();
        PsWebSocketServer.sendGetForeBackcolorRaw();
        assertTrue(plugin.received().poll(5, TimeUnit.SECONDS).contains("getForeBackcolorRaw"));
    }
}
