/*
 * Stand-in for the program's macOS screen helper (a native library of its own, macOS only): the pixel under a point
 * and whether the drawing app's eyedropper is active. Here the library is absent: the pixel read fails (the caller
 * then reads the screen through AWT) and no eyedropper is active.
 */
package welbeTix;

public class O0o003131A0CA {
    /** 0xRRGGBB of the screen pixel at (x, y) */
    public static int o0o003131A0C8(int x, int y) {
        throw new UnsupportedOperationException("macOS screen helper not available");
    }

    /** true while the drawing app's eyedropper is active */
    public static boolean o0o003131A0C1() {
        return false;
    }
}
