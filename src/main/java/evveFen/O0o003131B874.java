package evveFen;

import java.util.Locale;

/**
 * UI language ids.
 */
public class O0o003131B874 {
    public static final int o0o003131B7A3 = 0;
    public static final int o0o003131B7A4 = 1;
    public static final int o0o003131B7A5 = 2;
    public static final int o0o003131B7A6 = 3;
    public static final int o0o003131B7A7 = 4;
    public static final int o0o003131B7A8 = 5;
    public static final int o0o003131B7A9 = 6;
    public static final int o0o003131B7AA = 7;
    public static final int o0o003131B7AB = 8;
    public static final int o0o003131B7AC = 9;

    /** the languages' locales, by id */
    private static final String[] LOCALES = {"en", "zh_CN", "ja", "zh_TW", "ko", "de", "fr", "it", "es", "ru"};

    /** the id of a locale ("zh_CN", "ja", "de_AT"...): an exact match, else the language alone; English otherwise */
    public static int fromLocale(String locale) {
        for (int id = 0; id < LOCALES.length; id++) {
            if (LOCALES[id].equals(locale)) {
                return id;
            }
        }
        String language = locale.split("_")[0];
        for (int id = 0; id < LOCALES.length; id++) {
            if (LOCALES[id].equals(language)) {
                return id;
            }
        }
        return o0o003131B7A3;
    }

    /** the current UI language, as the web pages take it ("en", "zh_CN", ...) */
    public static String o0o003131B821() {
        return LOCALES[O0o0031319C52.o0o00313191A1.uiLanguage];
    }

    /** the locale of a language id */
    public static Locale locale(int id) {
        return Locale.forLanguageTag(LOCALES[id].replace('_', '-'));
    }
}
