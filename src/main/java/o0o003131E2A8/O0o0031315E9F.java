package o0o003131E2A8;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * An optional service of the program that is released with it ({@code O0o00313155FE.o0o003131559B}). What it
 * serves is not in the source.
 */
public class O0o0031315E9F {
    private static final Logger LOG = LogManager.getLogger(O0o0031315E9F.class);
    private static final O0o0031315E9F INSTANCE = new O0o0031315E9F();

    public static O0o0031315E9F o0o00313154C9() {
        return INSTANCE;
    }

    /** releases it */
    public void o0o0031315C79() {
        LOG.info("released");
    }
}
