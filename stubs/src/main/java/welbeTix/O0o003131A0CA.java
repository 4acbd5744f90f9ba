/*
 * Stand-in for the program's macOS screen helper (a native library of its own, macOS only): the pixel under a point,
 * whether the drawing app's eyedropper is active, and the drawing app's windows (listed and captured). Here the
 * library is absent: the pixel read fails (the caller then reads the screen through AWT) and no eyedropper is active;
 * the windows are those of the Clip Studio Paint stand-in (standin.ClipStudioStandIn), none when it is not running.
 */
package welbeTix;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;

import com.tourbox.model.csp.WindowInfo;

import standin.ClipStudioStandIn;

public class O0o003131A0CA {
    /** 0xRRGGBB of the screen pixel at (x, y) */
    public static int o0o003131A0C8(int x, int y) {
        throw new UnsupportedOperationException("macOS screen helper not available");
    }

    /** true while the drawing app's eyedropper is active */
    public static boolean o0o003131A0C1() {
        return false;
    }

    /** the windows whose title holds the text */
    public static List<WindowInfo> o0o003131A086(String title) {
        return ClipStudioStandIn.windows(title, null).stream().map(WindowInfo::new).collect(Collectors.toList());
    }

    /** the window's picture, null when it cannot be captured */
    public static BufferedImage o0o003131A0BA(int windowId) {
        return ClipStudioStandIn.captureWindow(windowId);
    }

    /** the drawing app shows more than one window (a popup beside its main window) */
    public static boolean o0o003131A066() {
        return ClipStudioStandIn.windows(ClipStudioStandIn.TITLE, null).size() > 1;
    }
}
