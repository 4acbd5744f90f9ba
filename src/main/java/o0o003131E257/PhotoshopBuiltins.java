package o0o003131E257;

import java.util.Collection;

import evveFen.O0o0031319C52;

import o0o003131E291.ProcessNameUpgrader;

/**
 * Photoshop built-ins.
 */
public class PhotoshopBuiltins {
    /** ids of the built-ins registered in the Photoshop category */
    public static Collection<Integer> ids() {
        return O0o0031319C52.builtInIdsOf(ProcessNameUpgrader.PHOTOSHOP_NAME);
    }
}
