package o0o003131E277;

import o0o003131E2BC.O0o003131491F;

/**
 * Clip Studio Paint built-in action.
 */
public class O0o003131523F extends O0o003131491F {
}
