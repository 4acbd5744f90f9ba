package o0o003131E25C;

/**
 * Built-in action without arguments.
 */
public class O0o003131283F {
}
