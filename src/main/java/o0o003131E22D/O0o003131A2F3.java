package o0o003131E22D;

import o0o003131E249.O0o0031319E76;
import o0o003131E249.O0o0031319E82;

/**
 * Start filter: a movement passes once it has lasted the given number of non-zero deltas; a zero delta ends it.
 */
public class O0o003131A2F3 {
    public static O0o0031319E82<O0o0031319E76> o0o003131A2F1(int minCount) {
        return new O0o0031319E82<O0o0031319E76>() {
            private int count;

            @Override
            public void o0o0031319E81() {
                count = 0;
            }

            @Override
            public boolean o0o003131E1D3(O0o0031319E76 delta) {
                if (delta.o0o003131A082()) {
                    count = 0;
                    return false;
                }
                count = Math.min(count + 1, minCount);
                return count >= minCount;
            }
        };
    }
}
