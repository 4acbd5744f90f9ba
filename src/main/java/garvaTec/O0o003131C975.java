package garvaTec;

import java.util.function.Consumer;

import evveFen.O0o003131B794;

/**
 * Clip Studio Paint's companion runtime.
 */
public class O0o003131C975 {
    /** the companion runtime exists only on Windows and macOS */
    public static boolean o0o003131C974() {
        return O0o003131B794.o0o003131AC9D || O0o003131B794.o0o003131AC9E;
    }

    /**
     * Starts listening, through the companion runtime, for the app's colour-pick shortcut, which goes to the
     * callback; false when nothing was started (no companion runtime on this platform).
     */
    public static boolean o0o003131C96F(Consumer<String> onShortcut) {
        return false;
    }
}
