package evveFen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.thoughtworks.xstream.XStream;
import com.tourbox.model.BuildIn;
import com.tourbox.model.BuildInCategory;
import com.tourbox.model.BuildInPanel;
import com.tourbox.model.ProcessInfo;

import dravaRex.ElectronRpc;

import o0o003131E291.TourMenuRuntimeInfo;

import o0o003131E2D0.Utf8Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

import o0o003131E2B9.O0o003131A62D;
import o0o003131E2B9.O0o003131C1E5;
import o0o003131E2B9.O0o003131D621;
import o0o003131E2B9.O0o003131D811;

/**
 * Global application state: the main app object and the settings the start fills in.
 */
public class O0o0031319C52 {
    private static final Logger LOG = LogManager.getLogger(O0o0031319C52.class);
    private static final TypeToken<Map<Integer, ProcessInfo>> PROCESS_TABLE_TYPE = new TypeToken<Map<Integer, ProcessInfo>>() {};

    /** the running application; null before start-up */
    public static UiHost o0o003131916D;

    /** the webcam ("create") window, created when it is first shown */
    public static O0o003131D811 o0o003131916E;
    /** the previous webcam window */
    public static O0o003131D811 o0o00313191D2;
    /** the device-error window, closed when a device connects */
    public static O0o003131D621 o0o00313191DB;
    /** told the index the device layer notifies; none when null */
    public static IndexListener o0o00313191A4;
    /** handed on, on each change of the foreground process */
    public static int o0o00313191E3;
    /** the menu panel's position saved for a mapping table until it is restored */
    private static final Map<Integer, TourMenuRuntimeInfo> PENDING_POSITIONS = new HashMap<>();

    /** the hand cursor of clickable items; set when the display is created */
    public static Cursor o0o0031319181;
    /** background of the device picture canvases */
    public static Color o0o00313191F5 = O0o003131CAB3.o0o003131CA98;

    /** the device is linked by cable (serial), not by Bluetooth; set by the device layer on connect */
    public static volatile boolean serialLink;

    /** device key table, indexed by key id */
    public static List<O0o003131CB86> o0o00313191A5 = new ArrayList<>();

    /** dev mode: connect to an already running Electron server, launch nothing */
    public static boolean o0o00313191AF;
    /** Electron WebSocket host (null or blank: 127.0.0.1) */
    public static String o0o00313191D9;
    /** Electron WebSocket connect timeout in seconds (0 or less: 5) */
    public static int o0o00313191DA;

    /** base address of the vendor's web site (tutorial pages, video addresses): the web stand-in on loopback */
    public static String webAddress = "http://127.0.0.1:19850";

    /** user application-data root (Photoshop plug-in storage lies below it); null where there is none */
    public static String o0o003131915F;
    /** data directory of the program */
    public static String dataDir;
    /** mapping bytes ("subdb") file */
    public static String o0o0031319185;
    /** HUD list directory (a file per hud id) */
    public static String o0o003131918C;
    /** preset configuration directory (a file per preset id) */
    public static String o0o003131918D;
    /** dynamic colour picker settings directory (DCPGlobalConfig, trackball config, legacy DCPConfig) */
    public static String o0o0031319161;
    /** colour-pick configuration directory (a file per config id) */
    public static String o0o003131918F;
    /** swatch card directory (a file per table id) */
    public static String o0o0031319190;
    /** menu box directory (a file per table id) */
    public static String menuBoxDir;
    /** UI settings */
    public static UiSettings o0o00313191A1 = new UiSettings();
    /** process table file */
    public static String processTableFile;
    /** process id of the app the colour picker works on (0: none known) */
    public static int o0o00313191DF;
    /** process table by table id */
    public static Map<Integer, ProcessInfo> o0o00313191A2 = new HashMap<>();
    /** built-in function categories */
    public static Collection<BuildInCategory> o0o003131919C = new ArrayList<>();
    /** all registered built-ins by id */
    public static Map<Integer, BuildIn> o0o003131919F = new HashMap<>();
    /** XML (de)serialiser; also the lock of the preset store */
    public static XStream o0o00313191B1 = newXStream();
    /** JSON of the stores */
    public static Gson o0o00313191DD = new Gson();
    /** JSON of the mapping bytes */
    public static Gson o0o00313191DE = new Gson();

    private static XStream newXStream() {
        XStream xstream = new XStream();
        xstream.allowTypesByWildcard(new String[]{"com.tourbox.model.**"});
        return xstream;
    }

    /** takes the index the device layer notifies */
    public interface IndexListener {
        void o0o0031312B50(int index);
    }

    /** the menu panel's position saved for the mapping table, or null */
    public static synchronized TourMenuRuntimeInfo o0o0031319954(int tableId) {
        return PENDING_POSITIONS.get(tableId);
    }

    /** saves the menu panel's position for the mapping table; null clears it */
    public static synchronized void o0o00313198C4(int tableId, TourMenuRuntimeInfo info) {
        if (info == null) {
            PENDING_POSITIONS.remove(tableId);
        } else {
            PENDING_POSITIONS.put(tableId, info);
        }
    }

    /** the registered built-in with this id, or null */
    public static BuildIn o0o003131920F(int id) {
        for (BuildInCategory category : o0o003131919C) {
            for (BuildInPanel panel : category.buildPanels) {
                for (BuildIn buildIn : panel.buildIns) {
                    if (buildIn.id == id) {
                        return buildIn;
                    }
                }
            }
        }
        return null;
    }

    /** ids of the built-ins registered in the named category */
    public static Set<Integer> builtInIdsOf(String categoryName) {
        Set<Integer> ids = new HashSet<>();
        for (BuildInCategory category : o0o003131919C) {
            if (category.name.equals(categoryName)) {
                category.buildPanels.forEach(panel -> panel.buildIns.forEach(buildIn -> ids.add(buildIn.id)));
            }
        }
        return ids;
    }

    /** sets the data paths below the data directory and creates its folders */
    public static void setDataDir(String dir) {
        dataDir = dir;
        o0o0031319185 = dir + File.separator + "subdb";
        o0o003131918C = dir + File.separator + "hud";
        o0o003131918D = dir + File.separator + "preset";
        processTableFile = dir + File.separator + "processes";
        o0o0031319161 = dir + File.separator + "dcp";
        o0o003131918F = dir + File.separator + "colorpick";
        o0o0031319190 = dir + File.separator + "swatchcard";
        menuBoxDir = dir + File.separator + "menubox";
        Utf8Files.makeDirs(o0o003131918C);
        Utf8Files.makeDirs(o0o003131918D);
        Utf8Files.makeDirs(o0o0031319161);
        Utf8Files.makeDirs(o0o003131918F);
        Utf8Files.makeDirs(o0o0031319190);
        Utf8Files.makeDirs(menuBoxDir);
    }

    /** on device connect: loads the device's key table (an entry per key position) */
    public static void o0o0031319267() {
        List<O0o003131CB86> keys = new ArrayList<>();
        for (int id = 0; id < O0o0031318A76.count(); id++) {
            O0o003131CB86 key = new O0o003131CB86();
            key.o0o003131CB7B = id;
            key.o0o003131CB7D = O0o0031318A76.o0o003131815E(id);
            keys.add(key);
        }
        o0o00313191A5 = keys;
        O0o003131A62D.o0o0031319C90();
    }

    /** the device's features are on: a device is connected */
    public static boolean o0o003131968B() {
        return ElectronRpc.getDeviceId() != null;
    }

    /** true while the device is linked by cable (serial), false on Bluetooth or without a device */
    public static boolean o0o0031319750() {
        return serialLink;
    }

    /** loads the process table; a missing or unreadable file leaves it empty */
    public static void loadProcessTable() {
        try {
            Map<Integer, ProcessInfo> table = o0o00313191DD.fromJson(Utf8Files.readFile(processTableFile).toString(),
                    PROCESS_TABLE_TYPE.getType());
            o0o00313191A2 = table == null ? new HashMap<>() : table;
        } catch (Exception e) {
            LOG.info("process table not loaded: " + e.getMessage());
            o0o00313191A2 = new HashMap<>();
        }
    }

    /** saves the process table */
    public static void o0o0031319472() {
        try {
            Utf8Files.writeFile(processTableFile, o0o00313191DD.toJson(o0o00313191A2, PROCESS_TABLE_TYPE.getType()));
        } catch (Exception e) {
            LOG.info("save process table failed: " + e.getMessage());
        }
    }

    /** reads the saved process table back, so that the table in use is the one on disk */
    public static void o0o003131945B() {
        loadProcessTable();
    }

    /** smooth drawing of scaled images and shapes */
    public static void o0o003131967E(GC gc) {
        gc.setAntialias(SWT.ON);
        gc.setInterpolation(SWT.HIGH);
    }

    /** the main window */
    public static O0o003131C1E5 o0o0031319C51() {
        return o0o003131916D.o0o003131B1F7();
    }
}
