package o0o003131E22D;

import o0o003131E249.O0o0031319E76;
import o0o003131E249.O0o0031319E82;

/**
 * Range map: each component is multiplied by a factor that goes from {@code minFactor} to {@code maxFactor} as its
 * magnitude goes from {@code inMin} to {@code inMax}, along the given curve (a straight line).
 */
public class O0o003131A581 {
    public enum O0o003131A582 {
        /** straight line */
        o0o003131A52B
    }

    public static O0o0031319E82<O0o0031319E76> o0o003131A53E(double inMin, double inMax, double minFactor,
                                                               double maxFactor, O0o003131A582 curve) {
        return new O0o0031319E82<O0o0031319E76>() {
            @Override
            public void o0o0031319E81() {
            }

            @Override
            public boolean o0o003131E1D3(O0o0031319E76 delta) {
                delta.o0o003131989F(map(delta.o0o0031319C8F()), map(delta.o0o0031319CAB()));
                return true;
            }

            private double map(double v) {
                double t = Math.max(0.0, Math.min(1.0, (Math.abs(v) - inMin) / (inMax - inMin)));
                return v * (minFactor + (maxFactor - minFactor) * t);
            }
        };
    }
}
