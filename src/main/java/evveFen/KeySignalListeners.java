package evveFen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import o0o003130F57A.O0o003130F57B;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class KeySignalListeners {
    private static Logger LOG = LogManager.getLogger(KeySignalListeners.class);

    /**
     * Listener interface for reset, key and axis signals.
     */
    public interface Listener {

        default void onReset() {}
        default void onKey(int keyId4Dev, boolean pressed, long timeMs) {}
        default void onAxis(int axId4Dev, double axValue) {}
    }

    /**
     * Copy-on-write, so the notify loops iterate a snapshot. Listeners may add or remove
     * themselves from inside a callback without a ConcurrentModificationException.
     */
    private static List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** Register a listener unless it is already registered. */
    public static void addListener(Listener l) {
        if (O0o003130F57B.o0o003130F69C(listeners.contains(l))) {
            listeners.add(l);
        }
        // Logs the whole list after every call, even when l was already present.
        LOG.info(listeners);
    }

    /** Unregister a previously added listener. */
    public static void removeListener(Listener l) {
        listeners.remove(l);
        LOG.info(listeners);
    }

    public static void notifyReset(Character term_ctx_id) {
        // Called in registration order. A listener that throws stops delivery to the listeners
        // after it.
        for (Listener l : listeners) {
            l.onReset();
        }
    }
    /** Notify all registered listeners of a key signal with a time of 0. */
    public static void notifyKey(int keyId4Dev, boolean pressed) {
        notifyKey(keyId4Dev, pressed, 0L);
    }

    public static void notifyKey(int keyId4Dev, boolean pressed, long timeMs) {
        for (Listener l : listeners) {
            l.onKey(keyId4Dev, pressed, timeMs);
        }
    }

    public static void notifyAxis(int axisId4Dev, double value) {
        for (Listener l : listeners) {
            l.onAxis(axisId4Dev, value);
        }
    }

    /** Check if any listeners are registered. */
    public static boolean hasListeners() {
        return O0o003130F57B.o0o003130F599(listeners.size(), 0);
    }
}
