package dradaRen;

import com.tourbox.model.rpc.SessionMessage;

/** Callback notified when a session message is received. */
public interface SessionCallback {
    /** @param sessionMessage received session message */
    default void onMessage(SessionMessage sessionMessage) { }

    /**
     * Empty defaults, so implementations override only the events they need.
     */
    default void onConnected() { }

    default void onDisconnected() { }
}
