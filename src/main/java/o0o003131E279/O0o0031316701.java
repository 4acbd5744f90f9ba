package o0o003131E279;

import com.tourbox.model.jna.LrWNativeLib;

import o0o003131E264.O0o0031314D30;

import o0o003131E2CB.O0o00313128CD;

import com.tourbox.model.jna.LRNativeLib;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Lightroom (not Classic): commands to it through its native library, and the state it reports.
 */
public class O0o0031316701 {
    private static final Logger LOG = LogManager.getLogger(O0o0031316701.class);

    /** kept in a field so that the native side never points at a collected object */
    private static final LRNativeLib.StateCallBack STATE = state -> O0o0031314D30.onState(O0o00313128CD.o0o0031312680, state);

    /** listens to the states Lightroom reports */
    public static void init() {
        try {
            LrWNativeLib.INSTANCE.setStateCallBack(STATE);
        } catch (Exception | LinkageError e) {
            LOG.warn("Lightroom library not loaded: " + e);
        }
    }

    private static void send(String command, String key, String value) {
        try {
            LrWNativeLib.INSTANCE.lrSend(command, key, value);
        } catch (Exception | LinkageError e) {
            LOG.warn("Lightroom command not sent: " + command + " " + key + ": " + e);
        }
    }

    /** resets the crop */
    public static void o0o0031315EA2() {
        send("crop-reset", "", "");
    }

    /** sets the points of a tone curve channel */
    public static void o0o003131560D(String curve, String points) {
        send("curves", curve, points);
    }

    /** sets the crop's aspect ratio (at least 1) */
    public static void o0o0031315E79(float ratio) {
        send("crop-ratio", "", String.valueOf(ratio));
    }

    /** sets the crop's aspect preset ("as_shot", "original") */
    public static void o0o0031315E67(String preset) {
        send("crop-ratio", "", preset);
    }

    /** sets a colour-grading value */
    public static void o0o0031315A8D(String key, float value) {
        send("set", key, String.valueOf(value));
    }

    /** Lightroom's version, "unknown" when it cannot be asked */
    public static String o0o003131529F() {
        try {
            return LrWNativeLib.INSTANCE.lrVersion();
        } catch (Exception | LinkageError e) {
            return "unknown";
        }
    }
}
