package o0o003131E246;

import com.tourbox.model.jna.LrWNativeLib;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Lightroom (not Classic) tools.
 */
public class O0o0031318A6F {
    private static final Logger LOG = LogManager.getLogger(O0o0031318A6F.class);

    /** opens the tool ("masking", "crop", "loupe") */
    public static void o0o0031318084(String tool) {
        try {
            LrWNativeLib.INSTANCE.lrSend("tool", "", tool);
        } catch (Exception | LinkageError e) {
            LOG.warn("Lightroom tool not opened: " + tool + ": " + e);
        }
    }
}
