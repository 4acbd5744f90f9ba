package evveFen;

import com.tourbox.model.rpc.keysignal.KeySignalEvent;
import com.tourbox.model.rpc.keysignal.KeySignalEventParams;

import java.util.Set;

import o0o003130F57A.O0o003130F57B;

import dradaRen.SessionCallback;

import o0o003131E2BE.O0o003131700E;

import dravaRex.ElectronRpc;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Singleton that pushes key signal events over RPC.
 * 
 * <p>Subscription starts from {@link KeySignalConfig#keySignalSupport}
 * and is reset to it when the session disconnects.
 */
public class KeySignalPusher implements SessionCallback {

    /**
     * Log4j 1.x logger, shared by every instance because it is static.
     */
    private static final Logger LOG = LogManager.getLogger(KeySignalPusher.class);

    /**
     * Built eagerly when the class loads, so the constructor runs exactly once and getInstance
     * never returns null.
     */
    private static final KeySignalPusher INSTANCE = new KeySignalPusher();

    /** Rate limit for log messages (ms) */
    private static final long LOG_INTERVAL_MS = 5_000;

    /**
     * Volatile because subscribe, unsubscribe, the disconnect callback and the push methods may
     * run on different threads.
     */
    private volatile boolean subscribed = false;

    private long lastWarnTime = 0;
    private long droppedCount = 0;

    private KeySignalPusher() {
        // Set before the instance is passed to ElectronRpc below, so the starting subscription
        // state is already in place when the instance is handed out. The flag is read only here
        // and on disconnect, so a later change to keySignalSupport takes effect only at the next
        // disconnect.
        subscribed = KeySignalConfig.keySignalSupport;
        ElectronRpc.addListener(this);

        LOG.info("[KeySignal] init, subscribed=" + subscribed
                + ", KEY_SIGNAL_SUPPORT=" + KeySignalConfig.keySignalSupport);
    }

    public static KeySignalPusher getInstance() {
        return INSTANCE;
    }

    /**
     * Subscribe to key signals.
     */
    public void subscribe() {
        // Same guard on subscribed as the push methods use. Logs only when the state actually
        // changes.
        if (O0o003130F57B.o0o003130F69C(subscribed)) {
            subscribed = true;
            LOG.info("[KeySignal] subscribed");
        }
    }

    /**
     * Unsubscribe from key signals.
     */
    public void unsubscribe() {
        // Repeated calls while already unsubscribed do nothing and log nothing.
        if (subscribed) {
            subscribed = false;
            LOG.info("[KeySignal] unsubscribed");
        }
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * Called when the session disconnects; restores the configured subscription state.
     */
    @Override
    public void onDisconnected() {
        boolean enabled = KeySignalConfig.keySignalSupport;
        if (subscribed != enabled) {
            LOG.info("[KeySignal] session disconnected, subscribed "
                    + subscribed + " -> " + enabled);
        }
        // Assigned on every disconnect. The log above appears only when the value changes.
        subscribed = enabled;
    }

    /**
     * Push a raw key signal.
     */
    public void onRawKeySignal(int keyId, boolean isDown, boolean isHeld,
                               int layer, int hwContext) {
        if (O0o003130F57B.o0o003130F69C(subscribed)) {
            return;
        }

        // Raw events carry no key set and no coordinates. Both trailing fields stay null.
        KeySignalEvent event = new KeySignalEvent(
                "raw",
                O0o003130F57B.o0o003130F57F(),
                keyId,
                keyName(keyId),
                O0o0031318A76.o0o0031318161(keyId),
                isDown,
                isHeld,
                layer,
                hwContext,
                null,
                null);
        dispatch(event);
    }

    /**
     * Push a processed key signal.
     * Includes the given key set and the key coordinates.
     */
    public void onProcessedKeySignal(int keyId, boolean isDown, boolean isHeld,
                                     int layer, int hwContext,
                                     Set<Integer> hidKeys) {
        if (O0o003130F57B.o0o003130F69C(subscribed)) {
            return;
        }

        KeySignalEvent event = new KeySignalEvent(
                "processed",
                O0o003130F57B.o0o003130F57F(),
                keyId,
                keyName(keyId),
                O0o0031318A76.o0o0031318161(keyId),
                isDown,
                isHeld,
                layer,
                hwContext,
                toIntArray(hidKeys),
                getKeyCoordinates(keyId));
        dispatch(event);
    }

    /**
     * Send the event over RPC.
     */
    private void dispatch(KeySignalEvent event) {
        // Checked again because another thread may change the volatile flag between the caller's
        // check and this point.
        if (O0o003130F57B.o0o003130F69C(subscribed)) {
            return;
        }
        if (O0o003130F57B.o0o003130F69C(ElectronRpc.isReady())) {
            reportSkip("rpc not ready", null);
            return;
        }

        // Any exception from building or sending the params is counted as a drop and never reaches
        // the caller.
        try {
            KeySignalEventParams params = new KeySignalEventParams(event);
            boolean delivered = ElectronRpc.sendNotification(
                    "key-signal/event",
                    O0o003131700E.o0o0031316D07(params));
            if (O0o003130F57B.o0o003130F69C(delivered)) {
                reportSkip("send failed", null);
            }
        } catch (Exception e) {
            reportSkip("dispatch exception", e);
        }
    }

    private void reportSkip(String reason, Exception e) {
        // Counted on every skip. The counter is cleared only when a warning is written, so each
        // logged total covers all skips since the previous warning, including this one.
        droppedCount++;
        long now = O0o003130F57B.o0o003130F57F();
        if (O0o003130F57B.o0o003130F5A0(now - lastWarnTime, LOG_INTERVAL_MS)) {
            return;
        }
        lastWarnTime = now;
        long dropped = droppedCount;
        droppedCount = 0;
        if (e != null) {
            LOG.warn("[KeySignal] push skipped (" + reason
                    + "), dropped=" + dropped, e);
        } else {
            LOG.warn("[KeySignal] push skipped (" + reason
                    + "), dropped=" + dropped);
        }
    }

    // ==================== Helpers ====================

    /**
     * Get the key name from its ID.
     * Priority: key table entry > looked-up name > fallback
     */
    private String keyName(int keyId) {
        // 1. Try key table entry
        if (keyId >= 0 && keyId < O0o0031319C52.o0o00313191A5.size()) {
            // The bounds check above keeps negative or too-large ids from throwing. A null entry
            // or a null name falls through to the next source.
            O0o003131CB86 entry = O0o0031319C52.o0o00313191A5.get(keyId);
            if (entry != null && entry.o0o003131CB7D != null) {
                return entry.o0o003131CB7D;
            }
        }

        // 2. Try looked-up name
        String sdkName = O0o0031318A76.o0o003131815E(keyId);
        if (sdkName != null) {
            return sdkName;
        }

        // 3. Fallback
        return O0o003130F57B.o0o003130F583(keyId);
    }

    /**
     * Get the key coordinates, or null if they are unknown.
     */
    private int[] getKeyCoordinates(int keyId) {
        int[] coords = O0o0031318A76.o0o0031318350(keyId);
        // Treated as unknown when the array is shorter than two or when either of the first two
        // values is -1.
        if (coords != null && coords.length >= 2 && coords[0] != -1 && coords[1] != -1) {
            return coords;
        }
        return null;
    }

    /**
     * Convert Set<Integer> to int[] for transport.
     */
    private int[] toIntArray(Set<Integer> set) {
        if (set == null || set.isEmpty()) {
            // Returns an empty array rather than null, so processed events always carry a key set.
            return new int[0];
        }
        int[] result = new int[set.size()];
        int i = 0;
        for (Integer val : set) {
            result[i++] = val;
        }
        return result;
    }
}
