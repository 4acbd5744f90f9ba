package o0o003131E2BC;

/**
 * What a built-in function does when the device drives it (the object of a {@code BuildIn}); the canvas built-ins
 * are also the listener the program registers with the device driver while an app whose canvas the device drags is
 * in the foreground. What a built-in does not take does nothing.
 */
public abstract class O0o003131491F {
    /**
     * a drag frame: {@code code} the input (a trackball axis or a rotary control), {@code end} the drag has ended,
     * {@code positive} the turn's direction, {@code dx}/{@code dy} the trackball's movement (0 for a turn)
     */
    public void o0o003131E197(int code, boolean end, boolean positive, boolean extra, int dx, int dy) {
    }

    /** the canvas drag is switched on or off */
    public void o0o00313148CE(boolean active) {
    }

    /**
     * an input event of the built-in: its position (a canvas's pressure, a panel item's position, -1 for none) and
     * flags; a key's press and release come as two events, the second flag false and then true
     */
    public void o0o00313148CF(int pressure, boolean pressed, boolean slide, boolean flyOver, boolean click) {
    }
}
