package o0o003131E22D;

import o0o003131E249.O0o0031319E76;
import o0o003131E249.O0o0031319E82;

/**
 * Spike filter: a delta beyond the limits is dropped as a spike, unless the given number of such deltas came in a
 * row (a real fast move), which pass clamped to the limits.
 */
public class O0o003131A4E3 {
    public static O0o0031319E82<O0o0031319E76> o0o003131A4E0(double maxX, double maxY, int spikesToAccept) {
        return new O0o0031319E82<O0o0031319E76>() {
            private int spikes;

            @Override
            public void o0o0031319E81() {
                spikes = 0;
            }

            @Override
            public boolean o0o003131E1D3(O0o0031319E76 delta) {
                if (delta.o0o0031319C9C() <= maxX && delta.o0o0031319DB1() <= maxY) {
                    spikes = 0;
                    return true;
                }
                if (++spikes < spikesToAccept) {
                    return false;
                }
                delta.o0o003131989F(Math.max(-maxX, Math.min(maxX, delta.o0o0031319C8F())),
                        Math.max(-maxY, Math.min(maxY, delta.o0o0031319CAB())));
                return true;
            }
        };
    }
}
