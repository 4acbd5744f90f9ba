package garvaTec;

/**
 * Whether screen capture is on. The program's source holds no screen capture, so it never is.
 */
public class CaptureMode {
    public static boolean isCaptureActive() {
        return false;
    }
}
