package garvaTec;

import evveFen.O0o003131B794;

/**
 * Clip Studio Paint's companion runtime.
 */
public class O0o003131C975 {
    /** the companion runtime exists only on Windows and macOS */
    public static boolean o0o003131C974() {
        return O0o003131B794.o0o003131AC9D || O0o003131B794.o0o003131AC9E;
    }
}
