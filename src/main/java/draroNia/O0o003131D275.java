package draroNia;

import evveFen.O0o0031319C52;

import welbeTix.ColorPickController;
import welbeTix.O0o003131C2E1;

/**
 * Whether Photoshop is the topmost window, as the foreground tracking reports it, and what a preset switch does
 * to its colour picker.
 */
public class O0o003131D275 {
    private static volatile boolean topMost;

    public static boolean o0o003131D203() {
        return topMost;
    }

    public static void o0o003131D207(boolean isTopMost) {
        topMost = isTopMost;
    }

    /** the preset switched: with Photoshop in front, its resident panel, when shown, shows the preset's configuration */
    public static void o0o003131D274(int presetId) {
        if (!topMost) {
            return;
        }
        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
            ColorPickController photoshop = O0o003131C2E1.o0o003131C048();
            if (photoshop != null && photoshop.isPanelActive(true)) {
                photoshop.loadConfig();
                photoshop.refreshPanel(true);
            }
        });
    }
}
