/*
 * Stand-in for the macOS colour runtime of the drawing app (a native library that reads and sets the app's
 * colours), which cannot run here: it is not installed, so it is neither available nor ready, takes no colours and
 * reads none.
 */
package o0o003131E287;

import java.io.IOException;

import com.tourbox.model.rpc.dcp.FullColorInfo;

import garvaTec.ScreenColorPicker;

public class O0o00313184CE {
    /** the runtime is installed: never here */
    public static boolean o0o003131814F() {
        return false;
    }

    /** the runtime is switched on: never here */
    public static boolean o0o0031317E53() {
        return false;
    }

    /** runs the task (there is no runtime thread to run it on) */
    public static void o0o0031318097(Runnable task) {
        task.run();
    }

    /** sets the app colour: no runtime takes it */
    public static void o0o0031318160(double h, double s, double v) {
    }

    /** sets the app colour: no runtime takes it */
    public static void o0o0031318164(double h, double s, double l) {
    }

    /** sets the app colour: no runtime takes it */
    public static void o0o003131815A(int r, int g, int b) {
    }

    /** sets the app colour: no runtime takes it */
    public static void o0o0031318168(double c, double m, double y, double k) {
    }

    /** selects the app colour slot: no runtime takes it */
    public static void o0o0031318351(int slot) {
    }

    /** reads the app colours into the controller: fails, there is no runtime */
    public static void o0o0031318397(ScreenColorPicker controller) throws IOException {
        throw new IOException("colour runtime not available");
    }

    /** the app colours last read: none */
    public static FullColorInfo o0o00313184BC() {
        return null;
    }

    /** colours were read: never */
    public static boolean o0o0031317D6F() {
        return false;
    }

    /** moves the runtime window: no runtime takes it */
    public static void o0o003131835F(double x, double y) {
    }

    /** forgets the read colours */
    public static void o0o00313180A8() {
    }

    /** a runtime call is under way: never */
    public static boolean o0o00313184CC() {
        return false;
    }

    /** starts the runtime: there is none */
    public static void o0o0031317E9C() {
    }

    /** stops the runtime */
    public static void o0o0031317F80() {
    }
}
