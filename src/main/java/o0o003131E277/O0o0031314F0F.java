package o0o003131E277;

/**
 * Clip Studio Paint built-in action.
 */
public class O0o0031314F0F {
}
