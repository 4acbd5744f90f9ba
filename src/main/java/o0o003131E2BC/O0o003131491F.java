package o0o003131E2BC;

/**
 * What a built-in function does when the device drives it: the object of a {@code BuildIn}.
 */
public abstract class O0o003131491F {
    /** the built-in's key goes down or (up) comes up; pos is the item's position, -1 for none */
    public void o0o00313148CF(int pos, boolean up, boolean reverse, boolean b4, boolean b5) {
    }
}
