package evveFen;

import org.eclipse.swt.graphics.Color;

/**
 * The colours of the windows (dark theme).
 */
public class O0o003131CAB3 {
    /** background of a row of option icons */
    public static final Color o0o003131CA75 = new Color(60, 60, 60);
    /** background of a tab bar and of its tabs */
    public static final Color o0o003131CA76 = new Color(36, 36, 36);
    /** background of a key-binding panel and of its rows */
    public static final Color o0o003131CA78 = new Color(32, 32, 32);
    /** borders of the popups, also their key buttons */
    public static final Color o0o003131CA7A = new Color(38, 38, 38);
    /** normal panel and item background */
    public static final Color o0o003131CA7C = new Color(43, 43, 43);
    /** popup background, also the video area's */
    public static final Color o0o003131CA7E = new Color(51, 51, 51);
    /** help bar background */
    public static final Color o0o003131CA7F = new Color(30, 30, 30);
    /** text of a hovered item */
    public static final Color o0o003131CA80 = new Color(0, 170, 255);
    /** background of an option button */
    public static final Color o0o003131CA79 = new Color(56, 56, 56);
    /** light text: body text on dark dialogs, light borders */
    public static final Color o0o003131CA86 = new Color(204, 204, 204);
    /** dimmed text */
    public static final Color o0o003131CA84 = new Color(153, 153, 153);
    /** secondary text: body and titles */
    public static final Color o0o003131CA87 = new Color(179, 179, 179);
    /** selected item background */
    public static final Color o0o003131CA8B = new Color(0, 122, 204);
    /** hovered icon background */
    public static final Color o0o003131CA8C = new Color(70, 70, 70);
    /** a selected tab while hovered */
    public static final Color o0o003131CA8D = new Color(0, 140, 230);
    /** inner popup panel background */
    public static final Color o0o003131CA8F = new Color(34, 34, 34);
    /** aiming crosshair and selected marks */
    public static final Color o0o003131CA92 = new Color(0, 170, 255);
    /** primary text: headings */
    public static final Color o0o003131CA93 = new Color(255, 255, 255);
    /** a row whose new key is pending (not applied) */
    public static final Color o0o003131CA94 = new Color(204, 120, 0);
    /** background of the popups and their device picture */
    public static final Color o0o003131CA98 = new Color(28, 28, 28);
    /** background of overlay shells, the colour that is keyed out where the system can */
    public static final Color o0o003131CA9F = new Color(255, 0, 255);
}
