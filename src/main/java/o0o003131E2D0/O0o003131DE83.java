package o0o003131E2D0;

/**
 * String checks.
 */
public class O0o003131DE83 {
    /** true for null, empty or blank */
    public static boolean o0o003131DE78(String s) {
        return s == null || s.trim().isEmpty();
    }
}
