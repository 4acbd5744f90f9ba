package obneRen;

import static evveFen.ProgramUi.device;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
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

import dravaRex.ElectronRpc;
import draroNia.O0o003131D275;
import evveFen.O0o00313155FE;
import evveFen.O0o003131718B;
import evveFen.O0o0031318A76;
import evveFen.O0o0031319C52;
import evveFen.ProgramUi;
import evveFen.UiHost;
import garvaTec.CspTopMostHandler;
import o0o003131E272.PsWebSocketServer;
import o0o003131E298.Sai2Foreground;
import standin.ElectronUiStandIn;
import standin.PhotoshopPluginStandIn;
import welbeTix.O0o003131C2E1;

/**
 * What the device driver calls through the callback facade, from the program's start against the Electron UI,
 * Photoshop plug-in and device driver stand-ins: the device state, the foreground and preset notifications, the shell
 * window, the key/value store and index listener, release and suspend. The tests run in order on one program.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServiceFacadeTest {
    private static final int DEVICE_PORT = 19900;
    private static final List<String> LOG_LINES = new CopyOnWriteArrayList<>();
    private static ElectronUiStandIn electron;

    @BeforeAll
    static void start() throws Exception {
        Logger.getRootLogger().addAppender(new AppenderSkeleton() {
            @Override protected void append(LoggingEvent event) { LOG_LINES.add(event.getRenderedMessage()); }
            @Override public void close() { }
            @Override public boolean requiresLayout() { return false; }
        });
        electron = new ElectronUiStandIn(19810, null);
        electron.start();
        System.setProperty("console.dev", "true");
        System.setProperty("console.electron.host", "localhost");
        System.setProperty("console.device.port", String.valueOf(DEVICE_PORT));
        Path data = Files.createTempDirectory("console");
        // the colour-pick traffic is logged
        Files.createDirectories(data.resolve("dcp"));
        Files.writeString(data.resolve("dcp").resolve("DCPGlobalConfig"), "{\"colorPickCommLogEnabled\":true}");
        System.setProperty("console.data.dir", data.toString());
        UiHost.loadSettings();
        ProgramUi.start(true);
        ProgramUi.connectDevice(DEVICE_PORT);
        await("session", ElectronRpc::isReady);
    }

    @AfterAll
    static void stop() throws Exception {
        ProgramUi.closeDevice();
        ProgramUi.stop();
        electron.stop();
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    /** the next window the program creates, null when it creates none in time */
    private static String created(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            String raw = electron.received().poll(100, TimeUnit.MILLISECONDS);
            if (raw != null && raw.contains("\"method\":\"window/create\"")) {
                return raw;
            }
        }
        return null;
    }

    @Test
    @Order(1)
    void connectLoadsTheKeyTableAndTellsTheMainWindowDisconnectToo() throws Exception {
        O0o0031319C52.o0o00313191A5 = new ArrayList<>();
        assertEquals("ok", device("connect dev-1"));
        assertTrue(LOG_LINES.contains("main window: device 0 state 1"));
        assertEquals(O0o0031318A76.count(), O0o0031319C52.o0o00313191A5.size());
        assertEquals("ok", device("disconnect"));
        assertTrue(LOG_LINES.contains("main window: device 0 state 0"));
    }

    @Test
    @Order(2)
    void foregroundSetsTheFrontAppsHandlerAndClearsTheOthers() throws Exception {
        // no device: the features are off, whichever app is in front
        assertEquals("ok", device("foreground Photoshop.exe"));
        assertFalse(O0o003131D275.o0o003131D203());

        assertEquals("ok", device("connect dev-1"));
        assertEquals("ok", device("foreground CLIPStudioPaint.exe"));
        assertTrue(CspTopMostHandler.isCSPTopMost());
        assertFalse(O0o003131D275.o0o003131D203());
        assertEquals("ok", device("foreground Photoshop.exe"));
        assertTrue(O0o003131D275.o0o003131D203());
        assertFalse(CspTopMostHandler.isCSPTopMost());
        // SAI's handlers follow the foreground on Windows only
        assertEquals("ok", device("foreground sai2.exe"));
        assertFalse(O0o003131D275.o0o003131D203());
        assertFalse(Sai2Foreground.isSai2TopMost());

        // with the colour-pick feature off the Clip Studio Paint handler is left as it is
        assertEquals("ok", device("foreground CLIPStudioPaint.exe"));
        O0o00313155FE.o0o00313155A9 = false;
        try {
            assertEquals("ok", device("foreground Photoshop.exe"));
            assertTrue(CspTopMostHandler.isCSPTopMost());
        } finally {
            O0o00313155FE.o0o00313155A9 = true;
        }
    }

    @Test
    @Order(3)
    void presetSwitchMakesItsTableCurrentAndReachesTheAppHandlers() throws Exception {
        assertEquals("ok", device("preset 7"));
        assertEquals(7, O0o003131718B.o0o0031316D3E);
        assertTrue(LOG_LINES.stream().anyMatch(l -> l.contains("notifyPresetSwitch: presetId=7")));
    }

    @Test
    @Order(4)
    void withPhotoshopInFrontItsColourPollAsksThePlugin() throws Exception {
        // the colour-pick windows are created when the session connects while a device is connected
        electron.stop();
        electron = new ElectronUiStandIn(19810, null);
        electron.start();
        assertNotNull(created(10_000));
        while (created(2000) != null) {
            // the other windows
        }
        await("session", ElectronRpc::isReady);
        PhotoshopPluginStandIn plugin = new PhotoshopPluginStandIn(PsWebSocketServer.server.getPort());
        assertTrue(plugin.connectBlocking(5, TimeUnit.SECONDS));
        await("plugin", PsWebSocketServer::isClientConnected);
        assertEquals("ok", device("foreground Photoshop.exe"));
        ui(() -> {
            O0o003131C2E1.o0o003131C048().setPanelSelection(false, 3, true);
            O0o003131C2E1.o0o003131C048().refreshPanel(false);
            return null;
        });
        await("temp panel", () -> O0o003131C2E1.o0o003131C048().isPanelActive(false));
        String request;
        do {
            request = plugin.received().poll(5, TimeUnit.SECONDS);
            assertNotNull(request, "no colour poll");
        } while (!request.contains("getForeBackcolorRaw"));

        // another app in front: the poll stops
        assertEquals("ok", device("foreground CLIPStudioPaint.exe"));
        Thread.sleep(1600);
        plugin.received().clear();
        assertNull(plugin.received().poll(2000, TimeUnit.MILLISECONDS));
        plugin.close();
    }

    @Test
    @Order(5)
    void shellWindowShowsRefreshesResetsAndHides() throws Exception {
        assertEquals("ok", device("shell show 1"));
        assertTrue(ui(() -> O0o0031319C52.o0o003131916E.o0o00313198AB().isVisible() && !ProgramUi.mainShell().isVisible()));
        assertEquals("ok", device("shell refresh"));
        assertEquals("ok", device("shell hide"));
        assertTrue(ui(() -> O0o0031319C52.o0o003131916E.o0o00313198AB().isDisposed() && ProgramUi.mainShell().isVisible()));

        assertEquals("ok", device("shell show 2"));
        Shell webcam = ui(() -> O0o0031319C52.o0o003131916E.o0o00313198AB());
        assertEquals("ok", device("shell reset"));
        assertTrue(ui(() -> webcam.isDisposed() && ProgramUi.mainShell().isVisible()));
        // the default mode opens the window again without hiding the main window
        assertEquals("ok", device("shell default"));
        assertTrue(ui(() -> O0o0031319C52.o0o003131916E.o0o00313198AB().isVisible() && ProgramUi.mainShell().isVisible()));
        assertEquals("ok", device("shell hide"));
    }

    @Test
    @Order(6)
    void storeKeepsAValueAndTheIndexReachesItsListener() throws Exception {
        assertEquals("ok", device("value mode dark"));
        assertEquals("ok dark", device("value mode"));
        assertEquals("ok null", device("value other"));
        AtomicInteger index = new AtomicInteger(-1);
        O0o0031319C52.o0o00313191A4 = index::set;
        assertEquals("ok", device("notify index 4"));
        assertEquals(4, index.get());
    }

    @Test
    @Order(7)
    void suspendKeepsTheSessionReleaseEndsItAndThePluginServer() throws Exception {
        assertEquals("ok", device("suspend"));
        assertTrue(LOG_LINES.contains("suspended"));
        assertTrue(ElectronRpc.isReady());
        assertEquals("ok", device("release"));
        await("session closed", () -> !ElectronRpc.isReady());
        assertNull(PsWebSocketServer.server);
    }
}
