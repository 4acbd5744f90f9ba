package o0o003131E27F;

import com.tourbox.model.jna.LRNativeLib;
import com.tourbox.model.jna.LrWNativeLib;

import o0o003131E2BC.O0o003131491F;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * A Lightroom develop setting driven by a built-in: its key in the Lightroom Classic (kind 1) or Lightroom (kind 2)
 * develop settings. Its text is "key\tkind".
 */
public class O0o0031312E63 extends O0o003131491F {
    private static final Logger LOG = LogManager.getLogger(O0o0031312E63.class);

    private final int kind;
    private final String key;

    public O0o0031312E63(int kind, String key) {
        this.kind = kind;
        this.key = key;
    }

    private void send(String command, String value) {
        try {
            if (kind == 1) {
                LRNativeLib.INSTANCE.lrcSend(command, key, value);
            } else {
                LrWNativeLib.INSTANCE.lrSend(command, key, value);
            }
        } catch (Exception | LinkageError e) {
            LOG.warn("Lightroom setting not sent: " + key + ": " + e);
        }
    }

    /** changes the setting by a step: "+n" or "-n" */
    public void o0o0031312B63(String step) {
        send("adjust", step);
    }

    /** sets the setting to the value */
    public void o0o0031312B79(int value) {
        send("set", String.valueOf(value));
    }

    /** a key press steps the setting by one (up with reverse), or resets it at position -1 */
    @Override
    public void o0o00313148CF(int pos, boolean up, boolean reverse, boolean b4, boolean b5) {
        if (!up) {
            if (pos == -1) {
                send("reset", "");
            } else {
                o0o0031312B63(reverse ? "+1" : "-1");
            }
        }
    }

    @Override
    public String toString() {
        return key + "\t" + kind;
    }
}
