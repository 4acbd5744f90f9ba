package evveFen;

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

    /** codes of the languages, by id: en, cn, jp, tw, kr, de, fr, it, es, ru */
    private static final String[] CODES = {"en", "cn", "jp", "tw", "kr", "de", "fr", "it", "es", "ru"};

    /** the id of a language code; English for an unknown code */
    public static int fromCode(String code) {
        for (int id = 0; id < CODES.length; id++) {
            if (CODES[id].equals(code)) {
                return id;
            }
        }
        return o0o003131B7A3;
    }
}
