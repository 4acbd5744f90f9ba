package o0o003131E25D;

import evveFen.O0o0031319C52;

import o0o003131E291.ProcessNameUpgrader;

/**
 * Siemens NX built-ins.
 */
public class O0o0031313C3C {
    /** name of the Siemens NX category */
    public static final String o0o00313139A6 = ProcessNameUpgrader.SIEMENS_NX_NAME;

    /** a built-in registered in the Siemens NX category */
    public static boolean o0o00313139CD(int builtinId) {
        return O0o0031319C52.builtInIdsOf(ProcessNameUpgrader.SIEMENS_NX_NAME).contains(builtinId);
    }
}
