package com.tourbox.model.rpc.app;

/**
 * Java's answer to a request from an Electron window: the request type and its data.
 */
public class JavaToElectronResp {
    private final String type;
    private final Object data;

    public JavaToElectronResp(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
