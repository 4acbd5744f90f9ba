package evveFen;

import org.eclipse.swt.graphics.Color;

/**
 * The colours of the windows (dark theme).
 */
public class O0o003131CAB3 {
    /** normal panel and item background */
    public static final Color o0o003131CA7C = new Color(43, 43, 43);
    /** popup background, also the video area's */
    public static final Color o0o003131CA7E = new Color(51, 51, 51);
    /** secondary text: body and titles */
    public static final Color o0o003131CA87 = new Color(179, 179, 179);
    /** inner popup panel background */
    public static final Color o0o003131CA8F = new Color(34, 34, 34);
    /** aiming crosshair and selected marks */
    public static final Color o0o003131CA92 = new Color(0, 170, 255);
    /** primary text: headings */
    public static final Color o0o003131CA93 = new Color(255, 255, 255);
    /** background of overlay shells, the colour that is keyed out where the system can */
    public static final Color o0o003131CA9F = new Color(255, 0, 255);
}
