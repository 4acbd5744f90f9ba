package com.tourbox.model.rpc.window;

/**
 * Parameters of window/java-request and window/java-notification: the window, the message type and its data.
 */
public class WindowDataParams {
    private final int windowId;
    private final String type;
    private final Object data;

    public WindowDataParams(int windowId, String type, Object data) {
        this.windowId = windowId;
        this.type = type;
        this.data = data;
    }
}
