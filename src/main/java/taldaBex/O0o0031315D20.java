package taldaBex;

import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;

import o0o003131E2CB.O0o00313128CD;

/**
 * The app panel in use: the plug-in (app) of the current mapping table, and whether it is one of the two Lightroom
 * panels.
 */
public class O0o0031315D20 {

    /** the plug-in id of the current mapping table ({@link O0o00313128CD}); -1 when there is no current table */
    public static int o0o0031315C55() {
        O0o0031315B2B table = O0o003131718B.o0o0031316EFD();
        return table == null ? -1 : table.o0o0031315AE1;
    }

    /** the Lightroom Classic panel is in use */
    public static boolean o0o0031315C80() {
        return o0o0031315C55() == O0o00313128CD.o0o0031312672;
    }

    /** the Lightroom (not Classic) panel is in use */
    public static boolean o0o0031315CB7() {
        return o0o0031315C55() == O0o00313128CD.o0o0031312680;
    }
}
