package o0o003131E2D0;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;

/**
 * String checks.
 */
public class O0o003131DE83 {
    /** true for null, empty or blank */
    public static boolean o0o003131DE78(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** the width in pixels of the text in the font (on the display thread) */
    public static int o0o003131DE7C(String text, Font font) {
        GC gc = new GC(Display.getCurrent());
        try {
            gc.setFont(font);
            return gc.textExtent(text).x;
        } finally {
            gc.dispose();
        }
    }

    /** the strings are equal, ignoring case; null equals only null */
    public static boolean o0o003131DE7A(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** the text, "" for null */
    public static String o0o003131DE62(String s) {
        return s == null ? "" : s;
    }
}
