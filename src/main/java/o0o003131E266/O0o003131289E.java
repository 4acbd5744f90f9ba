package o0o003131E266;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The key cache's side of the device: told each change of the device's state.
 */
public class O0o003131289E {
    private static final Logger LOG = LogManager.getLogger(O0o003131289E.class);

    /** the device's state changed (1 = connected) */
    public void o0o0031312878(int productCode, int state) {
        LOG.info("device " + productCode + " state " + state);
    }
}
