package evveFen;

/**
 * Feature and device-model flags.
 */
public class O0o00313155FE {
    /** debug mode: web log, Electron dev server */
    public static boolean o0o00313155A4 = false;
    /** the trackball's current deltas */
    public static int o0o0031315586;
    public static int o0o0031315587;
    /** CSP "move canvas" built-in */
    public static boolean o0o0031315588 = true;
    /** the device vibrates (its inputs take vibration settings) */
    public static boolean o0o0031315582 = true;
    /** the "lite" device model (its own key images) */
    public static boolean o0o0031315584 = false;
    /** the device model with a trackball */
    public static boolean o0o0031315585 = false;
    /** dynamic colour picker (temp and resident picker built-ins, their keys) */
    public static boolean o0o00313155A9 = true;
    /** Photoshop's colour picker follows the preset */
    public static boolean o0o00313155AA = true;
    /** SAI's colour pickers follow the foreground app (Windows) */
    public static boolean o0o00313155AE = true;
    /** the tip for Lightroom Classic: off, its content is not in the source */
    public static boolean o0o00313155A5 = false;
    /** optional services released with the program */
    public static boolean o0o0031315595 = true;
    public static boolean o0o0031315599 = true;
    public static boolean o0o003131559B = true;
    /** dynamic colour picker of SAI 1 and 2 */
    public static boolean o0o00313155AF = true;
}
