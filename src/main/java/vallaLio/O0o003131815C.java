package vallaLio;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Told when another process than the program comes to the foreground. What it does then is not in the source.
 */
public class O0o003131815C {
    private static final Logger LOG = LogManager.getLogger(O0o003131815C.class);

    public static void o0o003131815B() {
        LOG.debug("another process in front");
    }
}
