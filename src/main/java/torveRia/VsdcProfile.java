/*
 * Constructs a profile by assigning its own O0o00313128CD constant and name string to the two
 * inherited fields.
 */
package torveRia;

import o0o003131E2CB.O0o0031312457;
import o0o003131E2CB.O0o00313128CD;

public class VsdcProfile extends O0o0031312457 {
    public VsdcProfile() {
        this.o0o0031312453 = O0o00313128CD.o0o003131268B;
        this.o0o0031312454 = "VSDC_Video_Editor";
    }
}
