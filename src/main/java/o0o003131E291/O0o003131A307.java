package o0o003131E291;

/**
 * Haptic feedback of one device input: vibration strength, speed and option bits.
 */
public class O0o003131A307 {
    public final int id;
    public final byte vibrance;
    public final byte speed;
    /** option bits of the input (0: none) */
    public final byte flags;

    public O0o003131A307(int id, byte vibrance, byte speed) {
        this(id, vibrance, speed, (byte) 0);
    }

    public O0o003131A307(int id, byte vibrance, byte speed, byte flags) {
        this.id = id;
        this.vibrance = vibrance;
        this.speed = speed;
        this.flags = flags;
    }
}
