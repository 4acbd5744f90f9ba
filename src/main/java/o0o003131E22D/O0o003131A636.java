package o0o003131E22D;

import o0o003131E249.O0o0031319E76;
import o0o003131E249.O0o0031319E82;

/**
 * Scales a delta by a factor.
 */
public class O0o003131A636 {
    public static O0o0031319E82<O0o0031319E76> o0o003131A634(double factor) {
        return new O0o0031319E82<O0o0031319E76>() {
            @Override
            public void o0o0031319E81() {
            }

            @Override
            public boolean o0o003131E1D3(O0o0031319E76 delta) {
                delta.o0o003131989F(delta.o0o0031319C8F() * factor, delta.o0o0031319CAB() * factor);
                return true;
            }
        };
    }
}
