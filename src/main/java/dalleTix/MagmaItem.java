/*
 * Constructor presets two inherited fields: O0o00313128CD.DEFAULT and the string "Magma".
 */
package dalleTix;

import o0o003131E2CB.O0o0031312457;
import o0o003131E2CB.O0o00313128CD;

public class MagmaItem extends O0o0031312457 {
    public MagmaItem() {
        o0o0031312453 = O0o00313128CD.DEFAULT;
        o0o0031312454 = "Magma";
    }
}
