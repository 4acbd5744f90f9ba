/*
 * Constructs a profile by setting the two inherited fields to an O0o00313128CD constant and a
 * fixed name string.
 */
package pelvaLio;

import o0o003131E2CB.O0o0031312457;
import o0o003131E2CB.O0o00313128CD;

public class SiemensNxProfile extends O0o0031312457 {
    public SiemensNxProfile() {
        this.o0o0031312453 = O0o00313128CD.o0o0031312684;
        this.o0o0031312454 = "Siemens_NX";
    }
}
