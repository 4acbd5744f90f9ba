package o0o003131E2B3;

import evveFen.O0o0031319C52;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The input layer's key cache, created from the key table a device brings when it connects. Nothing in the source
 * reads the cache itself: the program reads the key table ({@code O0o0031319C52.o0o00313191A5}).
 */
public class O0o003131A6C8 {
    private static final Logger LOG = LogManager.getLogger(O0o003131A6C8.class);

    public static void o0o003131A627() {
        LOG.info("key cache of " + O0o0031319C52.o0o00313191A5.size() + " keys");
    }
}
