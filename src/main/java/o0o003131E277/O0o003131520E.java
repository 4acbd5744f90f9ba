package o0o003131E277;

import o0o003131E2BC.O0o003131491F;

/**
 * Clip Studio Paint colour-picker built-in action: temp or resident panel.
 */
public class O0o003131520E extends O0o003131491F {
    public final boolean resident;

    public O0o003131520E(boolean resident) {
        this.resident = resident;
    }
}
