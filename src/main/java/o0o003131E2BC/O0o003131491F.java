package o0o003131E2BC;

/**
 * The device driver's canvas callbacks: the listener the program registers with the driver while an app whose
 * canvas the device drags is in the foreground.
 */
public abstract class O0o003131491F {
    /**
     * a drag frame: {@code code} the input (a trackball axis or a rotary control), {@code end} the drag has ended,
     * {@code positive} the turn's direction, {@code dx}/{@code dy} the trackball's movement (0 for a turn)
     */
    public abstract void o0o003131E197(int code, boolean end, boolean positive, boolean extra, int dx, int dy);

    /** the canvas drag is switched on or off */
    public abstract void o0o00313148CE(boolean active);

    /** an input event on the canvas: its pressure, pressed, slide, fly-over and click */
    public abstract void o0o00313148CF(int pressure, boolean pressed, boolean slide, boolean flyOver, boolean click);
}
