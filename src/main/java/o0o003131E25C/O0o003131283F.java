package o0o003131E25C;

import o0o003131E2BC.O0o003131491F;

/**
 * Built-in action without arguments.
 */
public class O0o003131283F extends O0o003131491F {
}
