package evveFen;

import java.util.ArrayList;
import java.util.List;

/**
 * Global application state: the main app object and the settings the start fills in.
 */
public class O0o0031319C52 {
    /** the running application; null before start-up */
    public static UiHost o0o003131916D;

    /** device key table, indexed by key id */
    public static List<O0o003131CB86> o0o00313191A5 = new ArrayList<>();

    /** dev mode: connect to an already running Electron server, launch nothing */
    public static boolean o0o00313191AF;
    /** Electron WebSocket host (null or blank: 127.0.0.1) */
    public static String o0o00313191D9;
    /** Electron WebSocket connect timeout in seconds (0 or less: 5) */
    public static int o0o00313191DA;
}
