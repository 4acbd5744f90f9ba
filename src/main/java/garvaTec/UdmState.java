package garvaTec;

import norveRen.ColorDelegate;

/**
 * Whether Clip Studio Paint's colour runtime (UDM) is there, as last checked, so that a change between two checks can
 * be seen.
 */
public class UdmState {
    private static volatile boolean last;

    /** checks again and keeps the result */
    public static boolean check() {
        last = ColorDelegate.isAvailable();
        return last;
    }

    /** the result of the last check (false before the first) */
    public static boolean lastCheck() {
        return last;
    }
}
