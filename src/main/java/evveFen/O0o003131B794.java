package evveFen;

import java.util.Locale;

/**
 * Platform flags, read once from {@code os.name}: mac and windows. On any other system both are false.
 */
public final class O0o003131B794 {
    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

    public static final boolean o0o003131AC9D = OS_NAME.startsWith("mac");
    public static final boolean o0o003131AC9E = OS_NAME.startsWith("windows");

    private O0o003131B794() {}
}
