package o0o003131E291;

/**
 * Haptic feedback of one device input: vibration strength and speed.
 */
public class O0o003131A307 {
    public final int id;
    public final byte vibrance;
    public final byte speed;

    public O0o003131A307(int id, byte vibrance, byte speed) {
        this.id = id;
        this.vibrance = vibrance;
        this.speed = speed;
    }
}
