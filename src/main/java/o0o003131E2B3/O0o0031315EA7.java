package o0o003131E2B3;

/**
 * The foreground process, as the process watcher reports it.
 */
public class O0o0031315EA7 {
    private static volatile String foregroundProcess = "";

    /** the foreground process name, "" when unknown */
    public static String o0o0031315B23() {
        return foregroundProcess;
    }

    /** the foreground process is (again) the named one */
    public static void o0o0031315E7E(String processName) {
        foregroundProcess = processName == null ? "" : processName;
        welbeTix.O0o003131C2E1.foregroundChanged();
    }
}
