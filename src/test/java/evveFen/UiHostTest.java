package evveFen;

import static evveFen.ProgramUi.closeDevice;
import static evveFen.ProgramUi.connectDevice;
import static evveFen.ProgramUi.device;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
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
import com.tourbox.model.rpc.SessionMessage;

import dradaRen.SessionCallback;
import dravaRex.ElectronRpc;
import com.tourbox.model.csp.ColorInfo;
import com.tourbox.model.ps.RawColor;
import com.tourbox.model.rpc.dcp.ColorTarget;

import o0o003131E272.PsWebSocketServer;
import standin.ElectronUiStandIn;
import standin.PhotoshopPluginStandIn;

/** The program from its start against the Electron UI and device driver stand-ins. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UiHostTest {
    private static final int ELECTRON_PORT = 19810;
    private static final List<String> LOG_LINES = new CopyOnWriteArrayList<>();
    private static final List<SessionMessage> SESSION_MESSAGES = new CopyOnWriteArrayList<>();
    private static ElectronUiStandIn electron;
    private static UiHost host;
    private static Thread uiThread;

    @BeforeAll
    static void start() throws Exception {
        Logger.getRootLogger().addAppender(new AppenderSkeleton() {
            @Override protected void append(LoggingEvent event) { LOG_LINES.add(event.getRenderedMessage()); }
            @Override public void close() { }
            @Override public boolean requiresLayout() { return false; }
        });
        electron = new ElectronUiStandIn(ELECTRON_PORT, "WS_AUTH_TOKEN_PLACEHOLDER$");
        electron.start();
        System.setProperty("console.dev", "true");
        System.setProperty("console.electron.host", "localhost");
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
        ElectronRpc.addListener(new SessionCallback() {
            @Override public void onMessage(SessionMessage message) { SESSION_MESSAGES.add(message); }
        });
        connectDevice(19820);
    }

    @AfterAll
    static void stop() throws Exception {
        closeDevice();
        if (host != null) {
            host.stop();
            uiThread.join(10_000);
        }
        electron.stop();
    }

    private static void await(String what, BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    /** next message from the program whose method or id is the given one */
    private static JsonObject nextFromProgram(String methodOrId, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            String raw = electron.received().poll(100, TimeUnit.MILLISECONDS);
            if (raw == null) continue;
            JsonObject json = JsonParser.parseString(raw).getAsJsonObject();
            if (methodOrId.equals(json.has("method") ? json.get("method").getAsString() : "")
                    || methodOrId.equals(json.has("id") ? json.get("id").getAsString() : "")) {
                return json;
            }
        }
        return null;
    }

    private static JsonObject request(String id, String method, String params) throws InterruptedException {
        electron.send("{\"type\":\"request\",\"id\":\"" + id + "\",\"method\":\"" + method + "\",\"params\":" + params + "}");
        return nextFromProgram(id, 5000);
    }

    @Test
    @Order(1)
    void startShowsMainWindowAndEstablishesSession() throws Exception {
        await("session", ElectronRpc::isReady, 10_000);
        assertTrue(LOG_LINES.contains("electron rpc session established, reconnect attempt reset"));
        CompletableFuture<Boolean> visible = new CompletableFuture<>();
        host.o0o003131B470().asyncExec(() -> visible.complete(host.o0o003131B1F7().o0o003131BE3B().isVisible()));
        assertTrue(visible.get(5, TimeUnit.SECONDS));
    }

    @Test
    @Order(2)
    void keySignalSubscriptionChecksDeviceAndPushesKeys() throws Exception {
        assertEquals("ok", device("connect dev-1"));
        assertEquals(-32602, request("s1", "key-signal/subscribe", "{}").getAsJsonObject("error").get("code").getAsInt());
        assertEquals(-32003, request("s2", "key-signal/subscribe", "{\"deviceId\":\"other\"}")
                .getAsJsonObject("error").get("code").getAsInt());
        assertFalse(KeySignalPusher.getInstance().isSubscribed());

        JsonObject subscribed = request("s3", "key-signal/subscribe", "{\"deviceId\":\"dev-1\"}");
        assertTrue(subscribed.getAsJsonObject("result").get("subscribed").getAsBoolean());
        assertEquals("ok", device("key 5 down"));
        JsonObject event = nextFromProgram("key-signal/event", 5000).getAsJsonObject("params").getAsJsonObject("event");
        assertEquals(5, event.get("keyId").getAsInt());
        assertEquals("C1", event.get("keyName").getAsString());
        assertTrue(event.get("down").getAsBoolean());
        assertEquals("ok", device("key 5 up"));
        assertFalse(nextFromProgram("key-signal/event", 5000).getAsJsonObject("params").getAsJsonObject("event")
                .get("down").getAsBoolean());

        assertEquals(-32003, request("u1", "key-signal/unsubscribe", "{\"deviceId\":\"other\"}")
                .getAsJsonObject("error").get("code").getAsInt());
        assertTrue(request("u2", "key-signal/unsubscribe", "{\"deviceId\":\"dev-1\"}")
                .getAsJsonObject("result").get("unsubscribed").getAsBoolean());
        assertEquals("ok", device("key 5 down"));
        assertNull(nextFromProgram("key-signal/event", 1000));
        assertTrue(device("blink").startsWith("error"));
    }

    @Test
    @Order(3)
    void otherMessagesReachListenersOrAreLogged() throws Exception {
        electron.send("{\"type\":\"request\",\"id\":\"r1\",\"method\":\"app/ask\",\"params\":{\"a\":1}}");
        electron.send("{\"type\":\"notification\",\"method\":\"app/language-change\",\"params\":{}}");
        electron.send("{\"type\":\"response\",\"id\":\"unknown-7\",\"result\":{}}");
        electron.send("not json at all");
        await("listeners", () -> SESSION_MESSAGES.stream().anyMatch(m -> "app/language-change".equals(m.getMethod())), 5000);
        assertTrue(SESSION_MESSAGES.stream().anyMatch(m -> "app/ask".equals(m.getMethod())));
        await("dropped response", () -> LOG_LINES.contains("electron rpc response id not found, id=unknown-7"), 5000);
        await("malformed", () -> LOG_LINES.contains("parse electron rpc message failed, message=not json at all"), 5000);
        assertTrue(ElectronRpc.isReady());
    }

    @Test
    @Order(4)
    void windowRequestsGoToTheWindowsHandler() throws Exception {
        ElectronRpc.setWindowHandler(3, (windowId, type, data) -> { });
        JsonObject reply = request("w1", "window/electron-request", "{\"windowId\":3,\"type\":\"color\",\"data\":{}}");
        assertTrue(reply.has("result"));
        ElectronRpc.setWindowHandler(4, new dradaRen.ResultCallback() {
            @Override public void onResult(int windowId, String type, JsonObject data) { }
            @Override public CompletableFuture<JsonObject> handleAsync(int windowId, String type, JsonObject data) {
                JsonObject result = new JsonObject();
                result.addProperty("echo", type + windowId);
                return CompletableFuture.completedFuture(result);
            }
        });
        assertEquals("size4", request("w2", "window/electron-request", "{\"windowId\":4,\"type\":\"size\"}")
                .getAsJsonObject("result").get("echo").getAsString());
        // the program's own request is answered from the reply
        CompletableFuture<JsonObject> pending = ElectronRpc.request("window/java-request", new JsonObject());
        JsonObject sent = nextFromProgram("window/java-request", 5000);
        electron.send("{\"type\":\"error\",\"id\":\"" + sent.get("id").getAsString()
                + "\",\"error\":{\"code\":-32601,\"message\":\"no such\"}}");
        assertThrows(Exception.class, () -> pending.get(5, TimeUnit.SECONDS));
    }

    @Test
    @Order(5)
    void heartbeatIsSentAndAnswered() throws Exception {
        assertNotNull(nextFromProgram("heartbeat/ping", 12_000));
        Thread.sleep(500);
        assertTrue(ElectronRpc.isReady());
        assertFalse(LOG_LINES.stream().anyMatch(l -> l.startsWith("electron rpc heartbeat failed")));
    }

    @Test
    @Order(6)
    void lostConnectionIsRetriedWithBackoffAndRestored() throws Exception {
        electron.stop();
        await("first retry", () -> LOG_LINES.stream().anyMatch(l -> l.startsWith("schedule electron reconnect in 1000ms")), 5000);
        assertFalse(ElectronRpc.isReady());
        await("second retry", () -> LOG_LINES.stream().anyMatch(l -> l.startsWith("schedule electron reconnect in 2000ms")), 5000);
        // a server that refuses the handshake: the session does not become ready, retries go on
        electron = new ElectronUiStandIn(ELECTRON_PORT, "another-token");
        electron.start();
        await("refused handshake", () -> LOG_LINES.contains("electron rpc handshake failed, close session"), 10_000);
        assertFalse(ElectronRpc.isReady());
        electron.stop();
        electron = new ElectronUiStandIn(ELECTRON_PORT, "WS_AUTH_TOKEN_PLACEHOLDER$");
        electron.start();
        await("reconnected", ElectronRpc::isReady, 10_000);
    }

    @Test
    @Order(7)
    void integrityCheckLogsNothingHere() {
        assertFalse(LOG_LINES.stream().anyMatch(l -> l.startsWith("AppIntegrityGuard")));
    }

    @Test
    @Order(8)
    void photoshopPluginGetsRequestsAndItsRepliesReachTheListener() throws Exception {
        assertTrue(LOG_LINES.stream().anyMatch(l -> l.startsWith("UXPWebSocketUtil started on port: ")));
        List<String> events = new CopyOnWriteArrayList<>();
        PsWebSocketServer.setColorListener(new PsWebSocketServer.ColorListener() {
            @Override public void onColor(ColorInfo c) { events.add("color " + rgb(c)); }
            @Override public void onColors(ColorInfo f, ColorInfo b, boolean clear, int index) {
                events.add("colors " + rgb(f) + " " + rgb(b) + " " + clear + " " + index);
            }
            @Override public void onColorTarget(ColorTarget t, ColorInfo c) { events.add(t + " " + rgb(c)); }
            @Override public void onClearMode(boolean enabled) { events.add("clear " + enabled); }
            @Override public void onException(String message) { events.add("exception " + message); }
        });
        PhotoshopPluginStandIn plugin = new PhotoshopPluginStandIn(PsWebSocketServer.server.getPort());
        assertTrue(plugin.connectBlocking(5, TimeUnit.SECONDS));
        await("plugin", PsWebSocketServer::isClientConnected, 5000);

        PsWebSocketServer.sendForecolorHSB(120.5, 40, 80);
        PsWebSocketServer.sendForecolorRGB(255, 128, 0);
        PsWebSocketServer.sendForecolorLab(50, -20, 30);
        PsWebSocketServer.sendSetClearMode(true);
        PsWebSocketServer.sendMoveViewport(1.5f, -2f);
        PsWebSocketServer.sendSwapForeBackColor();
        PsWebSocketServer.sendGetForeBackcolorRaw();
        RawColor red = RawColor.fromColorInfo(ColorInfo.fromRGB(255, 0, 0));
        PsWebSocketServer.sendSetForeBackcolorRaw(red, red, false, 2);
        assertThrows(IllegalArgumentException.class, () -> PsWebSocketServer.sendSetForeBackcolorRaw(red, null, false, 1));
        String[] expected = {
                "{\"tn\":\"forecolorHSB\",\"incs\":null,\"args\":[\"120.500\",\"40.000\",\"80.000\"]}",
                "{\"tn\":\"forecolorRGB\",\"incs\":null,\"args\":[\"255\",\"128\",\"0\"]}",
                "{\"tn\":\"forecolorLab\",\"incs\":null,\"args\":[\"50\",\"-20\",\"30\"]}",
                "{\"tn\":\"setClearMode\",\"incs\":null,\"args\":[\"true\"]}",
                "{\"tn\":\"moveViewport\",\"incs\":[1.5,-2.0],\"args\":null}",
                "{\"tn\":\"swapForeBackColor\",\"incs\":null,\"args\":null}",
                "{\"tn\":\"getForeBackcolorRaw\",\"incs\":null,\"args\":null}"};
        for (String message : expected) {
            assertEquals(message, plugin.received().poll(5, TimeUnit.SECONDS));
        }
        String raw = plugin.received().poll(5, TimeUnit.SECONDS);
        assertTrue(raw.contains("\\\"selectedIndex\\\":2"), raw);

        plugin.send("{\"type\":\"getForecolorHSB\",\"payload\":\"[120,100,100]\"}");
        plugin.send("{\"type\":\"getForecolorRGB\",\"payload\":\"[255,128,0]\"}");
        plugin.send("{\"type\":\"clearModeState\",\"payload\":\"true\"}");
        plugin.send("{\"type\":\"getForeBackcolorRaw\",\"payload\":{\"forecolor\":{\"red\":0,\"green\":0,\"blue\":255},"
                + "\"backcolor\":{\"red\":255,\"green\":255,\"blue\":255},\"clearMode\":false,\"selectedIndex\":2}}");
        plugin.send("{\"type\":\"setForeBackcolorLabWithClear\",\"payload\":\"{\\\"forecolorLab\\\":[100,0,0],\\\"clearMode\\\":true,\\\"selectedIndex\\\":3}\"}");
        plugin.send("{\"type\":\"exception\",\"payload\":\"{\\\"code\\\":7}\"}");
        plugin.send("{\"type\":\"getForeBackcolorRaw\",\"payload\":{\"forecolor\":{\"red\":300}}}");
        plugin.send("not json");
        plugin.send("{\"type\":\"getForecolorRGB\",\"payload\":\"[1,2,3]\"}");
        await("replies", () -> events.size() >= 7, 5000);
        assertEquals(List.of("FORE 0,255,0", "color 255,128,0", "clear true", "colors 0,0,255 255,255,255 false 2",
                "colors 255,255,255 null true 3", "exception {\"code\":7}", "color 1,2,3"), events);
        assertTrue(LOG_LINES.stream().anyMatch(l -> l.startsWith("parse get/setForeBackcolorRaw failed")));
        plugin.closeBlocking();
        await("plugin gone", () -> !PsWebSocketServer.isClientConnected(), 5000);
    }

    @Test
    @Order(9)
    void menuBoxHapticsReachTheDevice() throws Exception {
        assertEquals("ok", device("connect dev-1"));
        device("sent");
        com.tourbox.model.TourMenuBox box = new com.tourbox.model.TourMenuBox();
        box.select = "KNOB";
        box.selectVibrance = 2;
        box.adjust = "A";
        box.adjustVibrance = 1;
        box.adjustSpeed = 2;
        box.lrSetup = new com.tourbox.model.TourMenuLrSetup();
        box.lrSetup.hueAdjustY = "SCROLL";
        box.lrSetup.hueAdjustYSpeed = 1;
        box.lrSetup.hueAdjustX = "C1+C2+UP";
        sytaVia.TourMenuVibrance.applyPage(box, 1);
        assertEquals("ok feedback clear | feedback 0 vibrance=1 speed=2", device("sent"));
        sytaVia.TourMenuVibrance.applyPage(box, 0, java.util.Map.of(9, new o0o003131E291.O0o003131A307(9, (byte) 3, (byte) 1)));
        assertEquals("ok feedback clear | feedback 1 vibrance=3 speed=1 | feedback 3 vibrance=2 speed=3 | feedback 9 vibrance=3 speed=1",
                device("sent"));

        // inputs other than select and adjust take their vibration from the current mapping table's records
        byte[] table = new byte[2 + 20 + 256 * O0o003131718B.o0o0031316D45];
        table[22 + 2 * O0o003131718B.o0o0031316D45 + 1] = 3;
        calvoRix.MappingBytesStore.setMappingBytes(O0o003131718B.o0o0031316D3E, table);
        box.select = "SCROLL";
        Flags.inputs = true;
        sytaVia.TourMenuVibrance.applyInputs(box, false);
        Flags.inputs = false;
        assertEquals("ok feedback clear | feedback 0 vibrance=3 speed=1 | feedback 1 vibrance=0 speed=1 | feedback 2 vibrance=3 speed=1"
                + " | feedback 15 vibrance=0 speed=1 | feedback 16 vibrance=0 speed=1 | feedback 17 off", device("sent"));
    }

    private static String rgb(ColorInfo color) {
        return color == null ? "null"
                : color.getRgbValue().getR() + "," + color.getRgbValue().getG() + "," + color.getRgbValue().getB();
    }

    @Test
    @Order(20)
    void stopClosesTheClientWithoutReconnecting() throws Exception {
        host.stop();
        uiThread.join(10_000);
        assertFalse(uiThread.isAlive());
        host = null;
        int lines = LOG_LINES.size();
        Thread.sleep(2000);
        assertFalse(ElectronRpc.isReady());
        assertFalse(LOG_LINES.subList(lines, LOG_LINES.size()).stream().anyMatch(l -> l.startsWith("schedule electron reconnect")));
        assertNull(PsWebSocketServer.server);
    }
}
