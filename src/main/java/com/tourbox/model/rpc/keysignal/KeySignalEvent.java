package com.tourbox.model.rpc.keysignal;

/**
 * One device key signal as pushed to Electron: "raw" (as the device reports it) or "processed"
 * (with the set of HID keys and the key's coordinates).
 */
public class KeySignalEvent {
    private final String kind;
    private final long timestamp;
    private final int keyId;
    private final String keyName;
    private final boolean analog;
    private final boolean down;
    private final boolean held;
    private final int layer;
    private final int hwContext;
    private final int[] hidKeys;
    private final int[] coordinates;

    public KeySignalEvent(String kind, long timestamp, int keyId, String keyName, boolean analog,
                          boolean down, boolean held, int layer, int hwContext,
                          int[] hidKeys, int[] coordinates) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.keyId = keyId;
        this.keyName = keyName;
        this.analog = analog;
        this.down = down;
        this.held = held;
        this.layer = layer;
        this.hwContext = hwContext;
        this.hidKeys = hidKeys;
        this.coordinates = coordinates;
    }
}
