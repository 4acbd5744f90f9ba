package o0o003131E249;

/**
 * A stage of a filter chain: changes the value in place and says whether it passes.
 */
public interface O0o0031319E82<T> {
    /** forgets the stage's state */
    void o0o0031319E81();

    /** false drops the value */
    boolean o0o003131E1D3(T value);
}
