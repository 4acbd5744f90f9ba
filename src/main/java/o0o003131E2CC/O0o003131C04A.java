package o0o003131E2CC;

/**
 * A built-in function run for a device key: while it runs, the colour-pick panels take every key.
 */
public class O0o003131C04A {
    private static volatile boolean active;

    private Runnable action;

    /** true while a built-in function job runs */
    public static boolean o0o003131C03C() {
        return active;
    }

    /** what the job does */
    public void o0o003131C042(Runnable action) {
        this.action = action;
    }

    /** runs the job for the built-in function {@code builtinId} ({@code type} 0: a plain run) */
    public void o0o003131C049(int type, int builtinId) {
        active = true;
        try {
            action.run();
        } finally {
            active = false;
        }
    }
}
