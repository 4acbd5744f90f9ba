package draroNia;

/**
 * Whether Photoshop is the topmost window, as the foreground tracking reports it.
 */
public class O0o003131D275 {
    private static volatile boolean topMost;

    public static boolean o0o003131D203() {
        return topMost;
    }

    public static void o0o003131D207(boolean isTopMost) {
        topMost = isTopMost;
    }
}
