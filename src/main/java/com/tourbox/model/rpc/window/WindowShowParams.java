package com.tourbox.model.rpc.window;

/**
 * Parameters of window/show.
 */
public class WindowShowParams {
    private int windowId;
    private String windowType;
    private Object data;

    public void setWindowId(int windowId) {
        this.windowId = windowId;
    }

    public void setWindowType(String windowType) {
        this.windowType = windowType;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
