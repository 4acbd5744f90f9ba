package evveFen;

/**
 * Feature and device-model flags.
 */
public class O0o00313155FE {
    /** debug mode: web log, Electron dev server */
    public static boolean o0o00313155A4 = false;
}
