package o0o003131E2B3;

import java.awt.Robot;

/**
 * Mouse input injected at the cursor or at a point, through {@link Robot}.
 */
public class O0o0031316A20 {
    /** clicks n times at (x, y) with the buttons (a mask of 0xFFFF: the left button), macOS */
    public static void o0o00313166FB(int x, int y, int n, int buttons) {
        click(x, y, n, buttons);
    }

    /** clicks n times at (x, y) with the buttons (a mask of 0xFFFF: the left button), Windows */
    public static void o0o00313166ED(int x, int y, int n, int buttons) {
        click(x, y, n, buttons);
    }

    /** presses the buttons (InputEvent masks) */
    public static void o0o00313166E4(int buttons) {
        Robot r = O0o0031319213.o0o00313188A4();
        if (r != null) {
            r.mousePress(buttons);
        }
    }

    /** releases the buttons (InputEvent masks) */
    public static void o0o0031316827(int buttons) {
        Robot r = O0o0031319213.o0o00313188A4();
        if (r != null) {
            r.mouseRelease(buttons);
        }
    }

    private static void click(int x, int y, int n, int buttons) {
        Robot r = O0o0031319213.o0o00313188A4();
        if (r == null) {
            return;
        }
        int mask = buttons == 0xFFFF ? java.awt.event.InputEvent.BUTTON1_DOWN_MASK : buttons;
        r.mouseMove(x, y);
        for (int i = 0; i < n; i++) {
            r.mousePress(mask);
            r.mouseRelease(mask);
        }
    }
}
