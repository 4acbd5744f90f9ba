package evveFen;

/**
 * Keys of the user's preferences ({@link O0o003131AB46}).
 */
public class O0o00313190E9 {
    /** SAI's colour runtime is not started when SAI comes to the foreground */
    public static final String o0o00313190B4 = "saiRuntimeSuspended";
    /** vibration is locked at its strongest level: the vibrate icons show that level */
    public static final String o0o00313190C2 = "vibrateLocked";
    /** the key-binding panel plays a video tip for the row under the mouse */
    public static final String o0o00313190D2 = "videoTip";
}
