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

    /** the program itself is in the foreground (its process, by its executable's name) */
    public static boolean o0o0031315C5B() {
        String self = ProcessHandle.current().info().command().map(c -> new java.io.File(c).getName()).orElse("");
        String front = foregroundProcess;
        return !self.isEmpty() && (front.equals(self) || new java.io.File(front).getName().equals(self));
    }

    /** the foreground process is (again) the named one */
    public static void o0o0031315E7E(String processName) {
        foregroundProcess = processName == null ? "" : processName;
        welbeTix.O0o003131C2E1.foregroundChanged();
    }
}
