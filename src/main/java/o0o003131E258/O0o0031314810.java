package o0o003131E258;

/**
 * Clip Studio Paint built-in action.
 */
public class O0o0031314810 {
}
