package taldaBex;

import javafx.scene.text.Font;

/**
 * The font of the floating panels' titles, made when it is first asked for.
 */
public class O0o00313159FD {
    private static Font font;

    /** the title font has been made (panels built before keep theirs until they are shown again) */
    public static boolean o0o00313159E7() {
        return font != null;
    }

    public static Font o0o00313159FC() {
        if (font == null) {
            font = Font.font(14);
        }
        return font;
    }
}
