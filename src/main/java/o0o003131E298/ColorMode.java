package o0o003131E298;

import welbeTix.ColorPickController;
import welbeTix.O0o003131C2E1;

/**
 * Whether the screen colour pick is on: a colour-pick panel of the foreground app is shown.
 */
public class ColorMode {
    public static boolean isColorActive() {
        ColorPickController controller = O0o003131C2E1.o0o003131C048();
        return controller != null && controller.hasActivePanel();
    }
}
