/*
 * Stand-in for the Windows colour runtime of the drawing app (a native library that reads and sets the app's
 * colours), which cannot run here: it is not installed, so it is neither available nor ready, takes no colours and
 * reads none.
 */
package o0o003131E288;

import java.io.IOException;

import com.tourbox.model.rpc.dcp.FullColorInfo;

import garvaTec.ScreenColorPicker;

public class O0o003131A539 {
    /** the runtime is installed: never here */
    public static boolean o0o003131A1D4() {
        return false;
    }

    /** the runtime is switched on: never here */
    public static boolean o0o003131A0D1() {
        return false;
    }

    /** the app version is supported: never here */
    public static boolean o0o003131A0D5() {
        return false;
    }

    /** the runtime is ready: never here */
    public static boolean o0o003131A0DE() {
        return false;
    }

    /** runs the task (there is no runtime thread to queue it on) */
    public static void o0o003131A2DE(Runnable task) {
        task.run();
    }

    /** runs the task (there is no runtime thread to run it on) */
    public static void o0o003131A1E1(Runnable task) {
        task.run();
    }

    /** sets the app colour: no runtime takes it */
    public static void o0o003131A415(double h, double s, double v) {
    }

    /** sets the app colour: no runtime takes it */
    public static void o0o003131A41F(double h, double s, double l) {
    }

    /** sets the app colour: no runtime takes it */
    public static void o0o003131A369(int r, int g, int b) {
    }

    /** sets the app colour: no runtime takes it */
    public static void o0o003131A42A(double c, double m, double y, double k) {
    }

    /** selects the app colour slot: no runtime takes it */
    public static void o0o003131A469(int slot) {
    }

    /** reads the app colours into the controller: fails, there is no runtime */
    public static void o0o003131A4D0(ScreenColorPicker controller) throws IOException {
        throw new IOException("colour runtime not available");
    }

    /** the app colours last read: none */
    public static FullColorInfo o0o003131A4DB() {
        return null;
    }

    /** colours were read: never */
    public static boolean o0o003131A0C3() {
        return false;
    }

    /** moves the runtime window: no runtime takes it */
    public static void o0o003131A538(double x, double y) {
    }

    /** forgets the read colours */
    public static void o0o003131A0FD() {
    }

    /** a runtime call is under way: never */
    public static boolean o0o003131A52D() {
        return false;
    }

    /** starts the runtime: there is none */
    public static void o0o003131A2FB() {
    }

    /** stops the runtime */
    public static void o0o003131A360() {
    }
}
