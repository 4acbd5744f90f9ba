/*
 * Stand-in for the program's Windows window helper (a native library of its own, Windows only): whether the drawing
 * app's eyedropper is active, and the drawing app's windows (main windows, popups, captured). Here the library is
 * absent: no eyedropper is active; the windows are those of the Clip Studio Paint stand-in
 * (standin.ClipStudioStandIn), a window handle holding the stand-in's window id.
 */
package welbeTix;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;

import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinDef;

import standin.ClipStudioStandIn;

public class O0o0031319FD8 {
    /** true while the drawing app's eyedropper is active */
    public static boolean o0o0031319FD7() {
        return false;
    }

    /** the app's popup windows whose title holds the text */
    public static List<WinDef.HWND> o0o0031319C86(String title) {
        return handles(title, "popup");
    }

    /** the app's main windows whose title holds the text */
    public static List<WinDef.HWND> o0o0031319C99(String title) {
        return handles(title, "main");
    }

    /** the window's picture, null when it cannot be captured */
    public static BufferedImage o0o0031319E60(WinDef.HWND hwnd) {
        return ClipStudioStandIn.captureWindow((int) Pointer.nativeValue(hwnd.getPointer()));
    }

    private static List<WinDef.HWND> handles(String title, String kind) {
        return ClipStudioStandIn.windows(title, kind).stream().map(id -> new WinDef.HWND(new Pointer(id))).collect(Collectors.toList());
    }
}
