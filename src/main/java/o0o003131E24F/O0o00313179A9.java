package o0o003131E24F;

import evveFen.O0o0031319C52;

import o0o003131E291.ProcessNameUpgrader;

/**
 * Live2D Cubism Editor built-ins.
 */
public class O0o00313179A9 {
    /** a built-in registered in the Live2D category */
    public static boolean o0o00313179A8(int builtinId) {
        return O0o0031319C52.builtInIdsOf(ProcessNameUpgrader.LIVE2D_CUBISM_EDITOR_NAME).contains(builtinId);
    }
}
