package com.tourbox.model.rpc.keysignal;

/**
 * Params of the {@code key-signal/event} notification.
 */
public class KeySignalEventParams {
    private final KeySignalEvent event;

    public KeySignalEventParams(KeySignalEvent event) {
        this.event = event;
    }
}
