package o0o003131E2B3;

import java.awt.event.KeyEvent;

/**
 * Key names ("F19", "A", "SHIFT") to AWT key codes.
 */
public class O0o003131A4D3 {
    /** the key code of the name, 0 when there is no such key */
    public static int o0o003131A468(String name) {
        try {
            return KeyEvent.class.getField("VK_" + name.trim().toUpperCase()).getInt(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }
}
