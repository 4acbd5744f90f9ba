package com.tourbox.model.rpc.window;

/**
 * Electron's answer to window/create.
 */
public class WindowCreateResp {
    private int windowId = -1;

    public int getWindowId() {
        return windowId;
    }
}
