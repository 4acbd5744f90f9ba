/*
 * Stand-in for the SAI 1 runtime (the native bridge into the running PaintTool SAI 1 that reads and sets its colours
 * and scrolls its canvas), which cannot run here. It reaches the SAI stand-in app (standin.SaiAppStandIn) on the
 * loopback port console.sai1.port (19853) and is connected and ready only while that runs. The app is never activated
 * and the resident panel's authorisation is settled as not granted: what waits for either waits for good.
 */
package o0o003131E288;

import java.io.IOException;

import standin.SaiRuntimeLink;
import taltaDex.O0o00313184D9;

public class Sai1Runtime {
    private static final SaiRuntimeLink LINK = new SaiRuntimeLink("SAI1", Integer.getInteger("console.sai1.port", 19853));
    /** the task that waits for the activation */
    private static volatile Runnable waiting;

    /** connected to the running app (connects while it runs) */
    public static boolean isConnected() {
        return LINK.connect();
    }

    /** scrolls the canvas */
    public static void sendPan(int dx, int dy) throws IOException {
        LINK.request("pan " + dx + " " + dy);
    }

    /** releases the runtime: disconnects, drops the waiting task */
    public static void resetRuntime() {
        waiting = null;
        LINK.close();
    }

    /** makes the runtime ready: connects to the app now or not at all (no later call of the task) */
    public static boolean ensureReady(Runnable onReady) {
        return LINK.connect();
    }

    /** the runtime is ready */
    public static boolean isReady() {
        return LINK.isConnected();
    }

    /** the app is activated: never */
    public static boolean isAppActive() {
        return false;
    }

    /** the resident panel is authorised: never */
    public static boolean isAuthPending() {
        return false;
    }

    /** the resident authorisation is settled (as not granted) */
    public static boolean residentAuthState() {
        return true;
    }

    /** the resident authorisation is pending: never */
    public static boolean isResidentPending() {
        return false;
    }

    /** a task waits for the runtime */
    public static boolean pendingResidentAuth() {
        return waiting != null;
    }

    /** runs the task once the authorisation is granted: never */
    public static void waitResidentAuth(Runnable task) {
        waiting = task;
    }

    /** runs the task once the runtime is ready and the app activated: never */
    public static void whenRuntimeIdle(Runnable task) {
        waiting = task;
    }

    public static void sendRgb(int r, int g, int b) throws IOException {
        LINK.request("setrgb " + r + " " + g + " " + b);
    }

    public static void sendHsv(double h, double s, double v) throws IOException {
        LINK.request("sethsv " + h + " " + s + " " + v);
    }

    /** the colour mode: 0 VHSV, 1 HSL, else HSV */
    public static int getColorSpace() throws IOException {
        return LINK.number("mode");
    }

    public static void setColorSlot(int slot) throws IOException {
        LINK.request("slot " + slot);
    }

    public static int getColorSlot() throws IOException {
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
