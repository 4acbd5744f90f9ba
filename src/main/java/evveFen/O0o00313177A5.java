package evveFen;

import java.util.function.Consumer;

import com.tourbox.model.jna.LRNativeLib;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Bridge commands: Photoshop's reported values, Lightroom Classic's tools.
 */
public class O0o00313177A5 {
    private static final Logger LOG = LogManager.getLogger(O0o00313177A5.class);

    private static void tool(String view, String tool) {
        try {
            LRNativeLib.INSTANCE.lrcSend("tool", view, tool);
        } catch (Exception | LinkageError e) {
            LOG.warn("Lightroom Classic tool not opened: " + tool + ": " + e);
        }
    }

    /** opens Lightroom Classic's masking tool */
    public static void o0o00313177A1() {
        tool("", "masking");
    }

    /** switches Lightroom Classic's crop tool on, or off again (back to the loupe) */
    public static void o0o0031317746() {
        tool("", "toggle-crop");
    }

    /** leaves Lightroom Classic's current tool for the tool (the loupe) of the named view */
    public static void o0o00313175A4(String tool, String currentTool, String view) {
        LOG.info("Lightroom Classic " + currentTool + " -> " + tool);
        tool(view == null ? "" : view, tool);
    }
    /** hands a value reported by the native Photoshop helper to the object registered for its key */
    @SuppressWarnings("unchecked")
    public static void o0o00313173BB(Object target, String value) {
        if (target instanceof Consumer) {
            ((Consumer<String>) target).accept(value);
        }
    }
}
