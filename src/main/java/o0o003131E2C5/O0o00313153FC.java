package o0o003131E2C5;

/**
 * A named worker thread.
 */
public class O0o00313153FC extends Thread {
    public O0o00313153FC(Runnable target, String name) {
        super(target, name);
    }
}
