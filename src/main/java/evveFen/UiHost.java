package evveFen;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import calvoRix.MappingBytesStore;

import com.tourbox.model.BuildIn;
import com.tourbox.model.BuildInCategory;
import com.tourbox.model.BuildInPanel;

import dravaRex.ElectronClientManager;

import mineRel.PhotoShopBridge;
import mineRel.PhotoShopConfigLoader;

import o0o003131E264.O0o0031314D30;

import o0o003131E272.PsWebSocketServer;

import o0o003131E279.O0o0031316701;

import o0o003131E27F.O0o0031312E63;

import welbeTix.O0o003131C2E1;

import o0o003131E290.AppIntegrityGuard;

import o0o003131E291.ProcessNameUpgrader;

import o0o003131E2B9.O0o003131C1E5;

import valviRix.BlenderClient;

import obdeTia.ServiceRegistry;

import obneRen.ServiceFacade;

import standin.DeviceDriverStandIn;

import vallaLio.O0o003131AB9A;

import zalreDor.O0o0031315799;

/**
 * The main app object and the program's start.
 * <p>
 * Settings (system properties): {@code console.dev} dev mode (connect to a running Electron server, launch
 * nothing), {@code console.electron.host}, {@code console.electron.timeout} (seconds), {@code console.device.port}
 * (loopback port of the device driver stand-in), {@code console.web.address} (base address of the web site: the web
 * stand-in), {@code console.data.dir} (the program's data, default
 * {@code ~/.console}), {@code console.language} (UI language: en, zh_CN, ja, zh_TW, ko, de, fr, it, es, ru;
 * default the JVM's), {@code console.blender.host} and {@code console.blender.port} (the Blender add-on's server).
 */
public class UiHost {
    private static final Logger LOG = LogManager.getLogger(UiHost.class);

    private final Display display;
    private final O0o003131C1E5 mainWindow;
    private DeviceDriverStandIn deviceDriver;
    private BlenderClient blender;

    public UiHost(Display display) {
        this.display = display;
        O0o0031319C52.o0o0031319181 = display.getSystemCursor(SWT.CURSOR_HAND);
        this.mainWindow = new O0o003131C1E5(display, "Console");
    }

    public static void main(String[] args) {
        loadSettings();
        UiHost host = new UiHost(new Display());
        host.start();
        host.runEventLoop();
        host.shutdown();
        // JavaFX and the colour-pick pollers keep threads of their own: the program ends here
        System.exit(0);
    }

    /** fills the settings of {@link O0o0031319C52} from system properties */
    public static void loadSettings() {
        O0o0031319C52.o0o00313191AF = Boolean.getBoolean("console.dev");
        O0o0031319C52.o0o00313191D9 = System.getProperty("console.electron.host", "127.0.0.1");
        O0o0031319C52.o0o00313191DA = Integer.getInteger("console.electron.timeout", 5);
        O0o0031319C52.webAddress = System.getProperty("console.web.address", O0o0031319C52.webAddress);
        O0o0031319C52.o0o00313191A1.uiLanguage = O0o003131B874.fromLocale(System.getProperty("console.language",
                java.util.Locale.getDefault().toString()));
        O0o0031319C52.setDataDir(System.getProperty("console.data.dir",
                System.getProperty("user.home") + File.separator + ".console"));
        if (O0o003131B794.o0o003131AC9D) {
            O0o0031319C52.o0o003131915F = System.getProperty("user.home") + "/Library/Application Support";
        } else if (O0o003131B794.o0o003131AC9E) {
            O0o0031319C52.o0o003131915F = System.getenv("APPDATA");
        }
    }

    /** loads the saved configuration: mapping bytes, process table (names upgraded), built-in functions */
    public static void loadConfig() {
        MappingBytesStore.loadDb();
        O0o0031319C52.loadProcessTable();
        ProcessNameUpgrader.initialize();
        ProcessNameUpgrader.upgrade2NewName();
        BuildInCategory photoshop = new BuildInCategory(ProcessNameUpgrader.PHOTOSHOP_NAME, new ArrayList<>());
        O0o0031319C52.o0o003131919C.add(photoshop);
        PhotoShopConfigLoader.loadPanels(photoshop);
        loadLightroomBuiltIns();
    }

    /**
     * the built-ins of Lightroom Classic and Lightroom, in their categories (lightroom_conf.txt, TAB columns: app
     * 1 or 2, panel, id, text id, slider/checkbox/action, rotation id, develop key)
     */
    private static void loadLightroomBuiltIns() {
        BuildInCategory[] apps = {new BuildInCategory(O0o0031316D1F.o0o0031316A26(), new ArrayList<>()),
                new BuildInCategory(O0o0031316D1F.o0o0031316BBC(), new ArrayList<>())};
        O0o0031319C52.o0o003131919C.addAll(List.of(apps));
        Map<String, BuildInPanel> panels = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                UiHost.class.getResourceAsStream("lightroom_conf.txt"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] c = line.split("\t", -1);
                int kind = Integer.parseInt(c[0]);
                BuildInPanel panel = panels.computeIfAbsent(c[0] + c[1], k -> {
                    BuildInPanel p = new BuildInPanel(c[1], new ArrayList<>());
                    O0o0031315799.o0o0031315632(apps[kind - 1], p);
                    return p;
                });
                BuildIn builtIn = new BuildIn(c[3], Integer.parseInt(c[2]), "slider".equals(c[4]), "checkbox".equals(c[4]),
                        c[6].isEmpty() ? null : new O0o0031312E63(kind, c[6]));
                builtIn.rotId = Integer.parseInt(c[5]);
                O0o0031315799.o0o003131560B(panel, builtIn);
            }
        } catch (IOException | RuntimeException e) {
            LOG.warn("Lightroom built-ins not loaded", e);
        }
    }

    /** shows the main window, then starts the RPC session and the device layer */
    public void start() {
        loadConfig();
        AppIntegrityGuard.check();
        O0o0031319C52.o0o003131916D = this;
        mainWindow.o0o003131BE3B().open();
        // registers itself as a session listener
        KeySignalPusher.getInstance();
        // the colour-pick controllers: their windows follow the session from its first connect
        O0o003131C2E1.start();
        // connecting blocks up to the timeout: not on the UI thread
        Thread electron = new Thread(ElectronClientManager::startElectronClient, "ElectronClientStart");
        electron.setDaemon(true);
        electron.start();
        try {
            PsWebSocketServer.startServer();
        } catch (Exception e) {
            LOG.warn("photoshop plugin server not started", e);
        }
        PhotoShopBridge.init();
        O0o0031314D30.init();
        O0o0031316701.init();
        // the client of the Blender add-on: its first instance fixes the address; it connects at its first message
        blender = BlenderClient.getInstance(System.getProperty("console.blender.host", "127.0.0.1"),
                Integer.getInteger("console.blender.port", 19910));
        // what the device driver calls in the program, registered before the driver starts
        ServiceRegistry.setService(new ServiceFacade());
        // the native device driver is not part of this program's source: the stand-in takes its place
        deviceDriver = DeviceDriverStandIn.start(Integer.getInteger("console.device.port", 19820));
        LOG.info("console started");
    }

    /** runs the SWT event loop until the main window is closed */
    public void runEventLoop() {
        Shell shell = mainWindow.o0o003131BE3B();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
    }

    /** tells the program to stop: closes the main window, which ends the event loop */
    public void stop() {
        display.asyncExec(() -> mainWindow.o0o003131BE3B().dispose());
    }

    /** after the event loop: stops the RPC client, the Blender client and the device layer, disposes the display */
    public void shutdown() {
        o0o00313195F9();
        if (blender != null) {
            blender.disconnect();
        }
        if (deviceDriver != null) {
            deviceDriver.stop();
        }
        display.dispose();
        O0o0031319C52.o0o003131916D = null;
        LOG.info("console stopped");
    }

    public Display o0o003131B470() {
        return display;
    }

    public O0o003131C1E5 o0o003131B1F7() {
        return mainWindow;
    }

    /** the main app's services that the device layer releases and suspends: the app itself */
    public UiHost o0o003131B1E3() {
        return this;
    }

    /** releases the services: the RPC client and the Photoshop plug-in server stop */
    public void o0o00313195F9() {
        ElectronClientManager.stop();
        PsWebSocketServer.stopServer();
    }

    /** suspends the services: they keep their state, nothing to do here */
    public void o0o003131976F() {
        LOG.info("suspended");
    }

    /** the dialog that masks the content while it is open; the source opens none */
    public O0o003131AB9A o0o003131B540() {
        return null;
    }

    /** another process came to the foreground */
    public void o0o003131B691() {
        LOG.debug("foreground changed");
    }
}
