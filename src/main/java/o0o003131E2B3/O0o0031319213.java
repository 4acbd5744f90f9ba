package o0o003131E2B3;

import java.awt.AWTException;
import java.awt.GraphicsEnvironment;
import java.awt.Robot;
import java.awt.event.KeyEvent;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Key input injected into the foreground app, through {@link Robot}. A key code of 0 (no key on this platform)
 * sends nothing. A device of -1 marks the shortcut form: its byte is a mask of the modifiers held with the key
 * (1 Shift, 2 Ctrl, 4 Meta, 8 Alt, as AWT's input masks), pressed before the key and released after it.
 */
public class O0o0031319213 {
    private static final Logger LOG = LogManager.getLogger(O0o0031319213.class);

    private static Robot robot;

    /** the shared robot; null where the screen cannot be driven */
    public static synchronized Robot o0o00313188A4() {
        if (robot == null && !GraphicsEnvironment.isHeadless()) {
            // On Linux the robot would read the screen through GTK, which SWT drives on its own thread in this
            // process: reading it from another thread hangs. Plain X11 reads are safe.
            if (System.getProperty("awt.robot.gtk") == null) {
                System.setProperty("awt.robot.gtk", "false");
            }
            try {
                robot = new Robot();
            } catch (AWTException | SecurityException e) {
                LOG.warn("no robot: " + e);
            }
        }
        return robot;
    }

    private static final int[][] MODIFIERS = {{1, KeyEvent.VK_SHIFT}, {2, KeyEvent.VK_CONTROL}, {4, KeyEvent.VK_META},
            {8, KeyEvent.VK_ALT}};

    /** releases the key (AWT key code) */
    public static void o0o0031318E2F(int device, byte source, int keyCode) {
        Robot r = keyCode == 0 ? null : o0o00313188A4();
        if (r != null) {
            r.keyRelease(keyCode);
            if (device == -1) {
                for (int[] modifier : MODIFIERS) {
                    if ((source & modifier[0]) != 0) {
                        r.keyRelease(modifier[1]);
                    }
                }
            }
            LOG.info("key up " + keyCode + " mask " + source);
        }
    }

    /** presses the key (AWT key code) with the modifiers of the mask */
    public static void o0o0031318A4B(int device, byte mask, int keyCode) {
        Robot r = keyCode == 0 ? null : o0o00313188A4();
        if (r != null) {
            for (int[] modifier : MODIFIERS) {
                if ((mask & modifier[0]) != 0) {
                    r.keyPress(modifier[1]);
                }
            }
            r.keyPress(keyCode);
            LOG.info("key down " + keyCode + " mask " + mask);
        }
    }

    /** presses the key (AWT key code); repeat marks an auto-repeat */
    public static void o0o0031318A7E(int device, byte source, int keyCode, boolean repeat) {
        Robot r = keyCode == 0 ? null : o0o00313188A4();
        if (r != null) {
            r.keyPress(keyCode);
        }
    }
}
