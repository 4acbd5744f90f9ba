package o0o003131E2D0;

/**
 * Parameters of extended built-ins (TourMenuItem.builtinExtend).
 */
public class O0o00313152B6 {
    /** a parsed parameter: its text */
    public static class Extend {
        public final String u;

        Extend(String text) {
            this.u = text;
        }
    }

    /** the parameter's text ("" for none) */
    public static Extend o0o0031314B67(String extend) {
        return new Extend(extend == null ? "" : extend.trim());
    }
}
