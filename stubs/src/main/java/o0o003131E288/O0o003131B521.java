/*
 * Stand-in for the SAI 2 runtime (the native bridge into the running PaintTool SAI 2 that reads and sets its colours
 * and scrolls its canvas), which cannot run here. It reaches the SAI stand-in app (standin.SaiAppStandIn) on the
 * loopback port console.sai2.port (19854) and is connected and ready only while that runs. The app is never activated
 * and the resident panel's authorisation is settled as not granted: what waits for either waits for good.
 */
package o0o003131E288;

import java.io.IOException;

import standin.SaiRuntimeLink;
import taltaDex.O0o00313184D9;

public class O0o003131B521 {
    private static final SaiRuntimeLink LINK = new SaiRuntimeLink("SAI2", Integer.getInteger("console.sai2.port", 19854));
    /** the task that waits for the activation */
    private static volatile Runnable waiting;

    /** connected to the running app (connects while it runs) */
    public static boolean o0o003131ACA4() {
        return LINK.connect();
    }

    /** scrolls the canvas */
    public static void o0o003131AF25(int dx, int dy) throws IOException {
        LINK.request("pan " + dx + " " + dy);
    }

    /** releases the runtime: disconnects, drops the waiting task */
    public static void o0o003131AEA1() {
        waiting = null;
        LINK.close();
    }

    /** makes the runtime ready: connects to the app now or not at all (no later call of the task) */
    public static boolean o0o003131ACB0(Runnable onReady) {
        return LINK.connect();
    }

    /** the runtime is ready */
    public static boolean o0o003131ACDD() {
        return LINK.isConnected();
    }

    /** the app is activated: never */
    public static boolean o0o003131ACE6() {
        return false;
    }

    /** the resident panel is authorised: never */
    public static boolean o0o003131AE04() {
        return false;
    }

    /** the resident authorisation is settled (as not granted) */
    public static boolean o0o003131AE3D() {
        return true;
    }

    /** the resident authorisation is pending: never */
    public static boolean o0o003131AE2F() {
        return false;
    }

    /** a task waits for the runtime */
    public static boolean o0o003131AE96() {
        return waiting != null;
    }

    /** runs the task once the authorisation is granted: never */
    public static void o0o003131AEAE(Runnable task) {
        waiting = task;
    }

    /** runs the task once the runtime is ready and the app activated: never */
    public static void o0o003131AF1B(Runnable task) {
        waiting = task;
    }

    public static void o0o003131B1E4(int r, int g, int b) throws IOException {
        LINK.request("setrgb " + r + " " + g + " " + b);
    }

    public static void o0o003131B1EC(double h, double s, double v) throws IOException {
        LINK.request("sethsv " + h + " " + s + " " + v);
    }

    /** the colour mode: 0 VHSV, 1 HSL, else HSV */
    public static int o0o003131B478() throws IOException {
        return LINK.number("mode");
    }

    public static void o0o003131B487(int slot) throws IOException {
        LINK.request("slot " + slot);
    }

    public static int o0o003131B48E() throws IOException {
        return LINK.number("slot");
    }

    public static O0o00313184D9.Hsv readHsv() throws IOException {
        return LINK.hsv("hsv");
    }

    public static O0o00313184D9.Hsv readBgHsv() throws IOException {
        return LINK.hsv("bghsv");
    }

    public static O0o00313184D9.Rgb readPrimaryRgb() throws IOException {
        return LINK.rgb("rgb");
    }

    public static O0o00313184D9.Rgb readSubRgb() throws IOException {
        return LINK.rgb("subrgb");
    }
}
