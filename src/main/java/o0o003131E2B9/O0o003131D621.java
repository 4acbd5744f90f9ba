package o0o003131E2B9;

import o0o003131E2C5.O0o00313167C0;

/**
 * The device-error window kept in {@code O0o0031319C52}; its shell while it has one. Nothing in the source opens
 * it; a device that connects closes it.
 */
public class O0o003131D621 {
    private O0o00313167C0 shell;

    public O0o00313167C0 o0o00313198AB() {
        return shell;
    }
}
