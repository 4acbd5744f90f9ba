package draroNia;

/**
 * Whether screen recording is on. The program's source holds no screen recording, so it never is.
 */
public class RecordMode {
    public static boolean isRecordActive() {
        return false;
    }
}
