package evveFen;

import java.util.ArrayList;
import java.util.List;

import o0o003131E2B9.O0o003131C1E5;
import o0o003131E2B9.O0o003131D811;

/**
 * Global application state: the main app object and the settings the start fills in.
 */
public class O0o0031319C52 {
    /** the running application; null before start-up */
    public static UiHost o0o003131916D;

    /** the webcam ("create") window, created when it is first shown */
    public static O0o003131D811 o0o003131916E;
    /** the previous webcam window */
    public static O0o003131D811 o0o00313191D2;

    /** device key table, indexed by key id */
    public static List<O0o003131CB86> o0o00313191A5 = new ArrayList<>();

    /** dev mode: connect to an already running Electron server, launch nothing */
    public static boolean o0o00313191AF;
    /** Electron WebSocket host (null or blank: 127.0.0.1) */
    public static String o0o00313191D9;
    /** Electron WebSocket connect timeout in seconds (0 or less: 5) */
    public static int o0o00313191DA;

    /** the main window */
    public static O0o003131C1E5 o0o0031319C51() {
        return o0o003131916D.o0o003131B1F7();
    }
}
