package o0o003131E2B9;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import evveFen.O0o0031319C52;
import evveFen.O0o003131B874;

/**
 * The UI texts by id ("id1865"): read from the properties resource {@code o0o003131E2B9/texts[_language].properties}
 * for the UI language ({@code O0o0031319C52.o0o00313191A1.uiLanguage}). An id without a text gives the id itself.
 */
public class O0o003131A6D3 {
    private static final String BUNDLE = "o0o003131E2B9.texts";

    public static String o0o003131A6D2(String id) {
        if (id == null) {
            return null;
        }
        try {
            return ResourceBundle.getBundle(BUNDLE, O0o003131B874.locale(O0o0031319C52.o0o00313191A1.uiLanguage)).getString(id);
        } catch (MissingResourceException e) {
            return id;
        }
    }
}
