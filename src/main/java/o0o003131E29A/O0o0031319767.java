package o0o003131E29A;

/**
 * A program-wide flag and its refresh, read through {@code obdeTia.UiHelper}. What sets the flag and what a refresh
 * renews are not in the source: the flag stays false and a refresh changes nothing.
 */
public class O0o0031319767 {
    private static boolean flag;

    public static boolean o0o0031319757() {
        return flag;
    }

    public static void o0o0031319765() {
    }
}
