package evveFen;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Device keys that the Lightroom masking panel takes over (its LEFT and RIGHT directions), and gives back.
 */
public class O0o0031314E9D {
    private static final Logger LOG = LogManager.getLogger(O0o0031314E9D.class);
    private static final Set<String> TAKEN = new CopyOnWriteArraySet<>();

    /** the masking panel takes the keys */
    public static void o0o0031314E8D(List<String> keys) {
        TAKEN.addAll(keys);
        LOG.info("masking keys: " + TAKEN);
    }

    /** the keys go back to their mapping */
    public static void o0o0031314E9C(List<String> keys) {
        TAKEN.removeAll(keys);
        LOG.info("masking keys: " + TAKEN);
    }
}
