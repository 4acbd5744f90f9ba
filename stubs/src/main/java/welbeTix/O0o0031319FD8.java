/*
 * Stand-in for the program's Windows window helper (a native library of its own, Windows only): whether the drawing
 * app's eyedropper is active. Here the library is absent: no eyedropper is active.
 */
package welbeTix;

public class O0o0031319FD8 {
    /** true while the drawing app's eyedropper is active */
    public static boolean o0o0031319FD7() {
        return false;
    }
}
