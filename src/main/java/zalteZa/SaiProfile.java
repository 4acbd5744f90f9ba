/*
 * Constructs a profile by storing an O0o00313128CD constant and a fixed name in the inherited
 * fields.
 */
package zalteZa;

import o0o003131E2CB.O0o0031312457;
import o0o003131E2CB.O0o00313128CD;

public class SaiProfile extends O0o0031312457 {
    public SaiProfile() {
        this.o0o0031312453 = O0o00313128CD.o0o0031312671;
        this.o0o0031312454 = "SAI_2.0";
    }
}
