package garvaTec;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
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

import brisaRia.O0o003131AE35;
import calvoRix.MappingBytesStore;
import dravaRex.ElectronRpc;
import evveFen.CSPColorPickConfig;
import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;
import evveFen.ProgramUi;
import evveFen.UiHost;
import o0o003131E2CB.O0o00313128CD;
import standin.ClipStudioStandIn;
import standin.ElectronUiStandIn;
import welbeTix.O0o003131C2E1;

/**
 * The Clip Studio Paint pick keys, pairing and foreground handling from the program's start, against the Electron UI,
 * device driver and Clip Studio Paint stand-ins. The tests run in order on one program. They call the handlers
 * directly (the device's keys and foreground changes reach them through the driver's callback facade: KeyInputTest).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CspJobsTest {
    private static final List<String> LOG_LINES = new CopyOnWriteArrayList<>();
    private static ElectronUiStandIn electron;
    private static ClipStudioStandIn csp;
    private static UiHost host;
    private static Thread uiThread;
    private static Socket device;
    /** the ids of the CSP windows ("CSP temporary", "CSP resident" in creation order) */
    private static final List<String> WINDOWS = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        Logger.getRootLogger().addAppender(new AppenderSkeleton() {
            @Override protected void append(LoggingEvent event) { LOG_LINES.add(event.getRenderedMessage()); }
            @Override public void close() { }
            @Override public boolean requiresLayout() { return false; }
        });
        electron = new ElectronUiStandIn(19810, null);
        electron.start();
        System.setProperty("console.csp.port", "19851");
        csp = new ClipStudioStandIn(19851, 19852);
        csp.start();
        System.setProperty("console.dev", "true");
        System.setProperty("console.electron.host", "localhost");
        System.setProperty("console.device.port", "19850");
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
        device = new Socket("localhost", 19850);
        new PrintWriter(device.getOutputStream(), true, StandardCharsets.UTF_8).println("connect dev-1");
        assertEquals("ok", new BufferedReader(new InputStreamReader(device.getInputStream(), StandardCharsets.UTF_8)).readLine());
        // the windows are created when the session connects while a device is connected
        electron.stop();
        electron = new ElectronUiStandIn(19810, null);
        electron.start();
        for (int i = 0; i < 4; i++) {
            JsonObject create = next("window/create", 10_000).getAsJsonObject("params");
            WINDOWS.add(create.get("appName").getAsString() + " " + create.get("windowMode").getAsString());
        }
        await("session", ElectronRpc::isReady, 10_000);
    }

    @AfterAll
    static void stop() throws Exception {
        device.close();
        host.stop();
        uiThread.join(10_000);
        electron.stop();
        csp.stop();
    }

    private static void await(String what, Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    private static <T> T ui(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        host.o0o003131B470().asyncExec(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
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

    private static void key(boolean down, boolean resident) throws Exception {
        electron.received().clear();
        ui(() -> {
            if (down) {
                ColorPickerHelper.handleDownAction(resident, 1);
            } else {
                ColorPickerHelper.handleUpAction(resident, 1);
            }
            return null;
        });
    }

    private static boolean dialogOpen() throws Exception {
        return ui(() -> O0o003131AE35.o0o003131AB43().o0o003131E20A());
    }

    /** the pairing dialog's shell (on the display thread) */
    private static Shell dialog() {
        for (Shell shell : Display.getCurrent().getShells()) {
            if (shell.isVisible() && "CLIP STUDIO PAINT".equals(shell.getText())) {
                return shell;
            }
        }
        return null;
    }

    private static void clickOk() throws Exception {
        ui(() -> {
            ProgramUi.controls(dialog(), Button.class, b -> true).get(0).notifyListeners(SWT.Selection, new Event());
            return null;
        });
    }

    private static boolean connected() {
        return ColorPickSocketClient.getInstance().isConnected();
    }

    @Test
    @Order(1)
    void withoutQrCodeTheRetriesRunOutAndTheGuideDialogOpensAgain() throws Exception {
        csp.command("qr off");
        key(true, false);
        // before the first connection the dialog asks for the consent to look at the app's windows
        await("dialog", CspJobsTest::dialogOpen, 5000);
        assertEquals("F12", ui(() -> ProgramUi.controls(dialog(), Label.class, l -> true).get(0).getText()));
        clickOk();
        assertFalse(dialogOpen());
        await("dialog again", CspJobsTest::dialogOpen, 8000);
        assertFalse(connected());
    }

    @Test
    @Order(2)
    void qrCodeFoundConnectsAndTheTempPanelFollowsTheKey() throws Exception {
        csp.command("qr on");
        // the key is still held: the panel shows once the connection is made
        clickOk();
        assertEquals("CSP temporary", nextWindow("window/show", 10_000));
        assertTrue(connected());
        assertTrue(CSPColorPickConfig.isCspUserAuthScanQRCode());
        assertEquals(csp.connectionText(), CSPColorPickConfig.getCspColorPickConnectInfo());
        await("connected dialog", CspJobsTest::dialogOpen, 5000);
        ui(() -> {
            dialog().close();
            return null;
        });

        key(false, false);
        assertEquals("CSP temporary", nextWindow("window/hide", 5000));
        // with the socket up a press shows the panel at once, also before the hide is answered
        key(true, false);
        assertEquals("CSP temporary", nextWindow("window/show", 2000));

        // the resident key: in socket mode no activation runtime is asked, the app counts as activated
        key(true, true);
        JsonObject show = next("window/show", 2000).getAsJsonObject("params");
        assertEquals("CSP resident", WINDOWS.get(show.get("windowId").getAsInt() - 1));
        assertTrue(show.getAsJsonObject("data").get("appActivated").getAsBoolean());
        key(false, true);
        ui(() -> {
            O0o003131C2E1.o0o003131C03B().closePanel(true);
            return null;
        });
    }

    @Test
    @Order(3)
    void coloursGoBothWays() throws Exception {
        String selected = "{\"type\":\"notification\",\"method\":\"window/electron-notification\",\"params\":{\"windowId\":"
                + (WINDOWS.indexOf("CSP temporary") + 1) + ",\"type\":\"color-pick/color-selected\",\"data\":{"
                + "\"isDraggingHue\":true,\"originalForeBackValue\":{\"currentTarget\":\"FORE\",\"foreColor\":"
                + "{\"originalType\":\"RGB\",\"originalValue\":[0,255,0],\"rgb\":{\"r\":0,\"g\":255,\"b\":0}}}}}}";
        // a sync answered in the same moment puts the app's old colour back (the code's race): then choose again
        for (int attempt = 1; ; attempt++) {
            electron.send(selected);
            try {
                await("green in the app", () -> csp.command("color").equals("0 255 0"), 2500);
                break;
            } catch (AssertionError e) {
                if (attempt == 3) {
                    throw e;
                }
            }
        }

        csp.command("color 0 0 255");
        await("blue in the panel's colour", () -> {
            ColorInfo active = ColorState.getInstance().getActiveColor();
            return active != null && active.getRgbValue() != null && active.getRgbValue().getB() == 255
                    && active.getRgbValue().getG() == 0;
        }, 5000);
        // a target chosen with no colour of its own: the app's current format is sent with no value
        electron.send(selected.replace("\"FORE\"", "\"BACK\""));
        await("the sub colour set to the format's fallback", () -> csp.command("color").equals("0 0 0"), 2500);
        key(false, false);
    }

    @Test
    @Order(4)
    void flowStopsWhileConnectingWithAPopupOrWithoutQrCode() throws Exception {
        csp.command("companion off");
        // the app going away is noticed by the next sync
        await("disconnected", () -> !connected(), 6000);
        // the socket's disconnect callback, which clears isConnecting, runs just after
        Thread.sleep(250);

        // with the resident panel off, a press while a flow is connecting starts the flow again
        csp.command("qr off");
        ColorPickerHelper.isConnecting.set(true);
        LOG_LINES.clear();
        key(true, false);
        assertTrue(LOG_LINES.contains("Starting connection flow with retry-trigger logic."));
        await("flow ended", () -> !ColorPickerHelper.isConnecting.get(), 8000);
        key(false, false);
        csp.command("qr on");

        csp.command("popup on");
        LOG_LINES.clear();
        key(true, false);
        key(false, false);
        // a popup of the app beside its main window: no flow starts
        assertFalse(LOG_LINES.contains("Starting connection flow with retry-trigger logic."));
        assertFalse(ColorPickerHelper.isConnecting.get());
        csp.command("popup off");

        // with the consent given, a missing QR code ends the flow without a dialog
        csp.command("qr off");
        key(true, false);
        assertTrue(ColorPickerHelper.isConnecting.get());
        await("flow ended", () -> !ColorPickerHelper.isConnecting.get(), 8000);
        key(false, false);
        assertFalse(connected());
        assertFalse(dialogOpen());
        assertNull(next("window/show", 500));
        csp.command("qr on");
    }

    @Test
    @Order(5)
    void foregroundAndPresetSwitchRestoreAndHideTheResidentPanel() throws Exception {
        O0o0031315B2B cspTable = new O0o0031315B2B();
        cspTable.o0o0031315AE0 = 77;
        cspTable.o0o0031315AE1 = O0o00313128CD.o0o003131266B;
        O0o0031315B2B photoshopTable = new O0o0031315B2B();
        photoshopTable.o0o0031315AE0 = 78;
        photoshopTable.o0o0031315AE1 = O0o00313128CD.o0o0031312663;
        MappingBytesStore.getMappingTables().put(77, cspTable);
        MappingBytesStore.getMappingTables().put(78, photoshopTable);
        O0o003131718B.o0o0031316D3E = 77;
        // the colour-pick configuration of the CSP table has the resident panel on
        O0o003131C2E1.o0o003131C03B().loadConfig();
        O0o003131C2E1.o0o003131C03B().getConfig().residentModeConfig.isResident = true;

        // the app is back: coming to the foreground reconnects with the stored connection and shows the resident panel
        csp.command("companion on");
        electron.received().clear();
        CspTopMostHandler.setCSPTopMost(true);
        assertEquals("CSP resident", nextWindow("window/show", 10_000));
        assertTrue(connected());
        // the connection's own callback may show it a second time
        Thread.sleep(1000);
        electron.received().clear();

        CspTopMostHandler.notifyPresetSwitch(78);
        assertNull(nextWindow("window/show", 1000));
        CspTopMostHandler.notifyPresetSwitch(77);
        assertEquals("CSP resident", nextWindow("window/show", 5000));

        CspTopMostHandler.setCSPTopMost(false);
        assertEquals("CSP temporary", nextWindow("window/hide", 5000));
        assertEquals("CSP resident", nextWindow("window/hide", 5000));
        assertFalse(CspTopMostHandler.isCSPTopMost());
    }

    @Test
    @Order(6)
    void aReconnectTheAppRefusesDropsTheStoredConnection() throws Exception {
        // a key the app never paired
        CSPColorPickConfig.setCspColorPickConnectInfoKey("8000ecb390b0cace");
        ColorPickerHelper.startSocketConnection(CSPColorPickConfig.getCspColorPickConnectInfo(), true);
        await("refused", () -> CSPColorPickConfig.getCspColorPickConnectInfo().isEmpty(), 5000);
        assertFalse(connected());
    }
}
