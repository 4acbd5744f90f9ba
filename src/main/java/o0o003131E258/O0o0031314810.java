package o0o003131E258;

import o0o003131E2BC.O0o003131491F;

/**
 * Clip Studio Paint built-in action.
 */
public class O0o0031314810 extends O0o003131491F {
}
