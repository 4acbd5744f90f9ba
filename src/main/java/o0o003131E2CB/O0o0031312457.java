package o0o003131E2CB;

/**
 * An application's profile: its plug-in id ({@link O0o00313128CD}) and its label.
 */
public class O0o0031312457 {
    public int o0o0031312453;
    public String o0o0031312454;
}
