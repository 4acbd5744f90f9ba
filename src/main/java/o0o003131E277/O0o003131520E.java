package o0o003131E277;

/**
 * Clip Studio Paint colour-picker built-in action: temp or resident panel.
 */
public class O0o003131520E {
    public final boolean resident;

    public O0o003131520E(boolean resident) {
        this.resident = resident;
    }
}
