package com.tourbox.model.rpc;

import com.google.gson.JsonObject;

/**
 * An error reply of the Electron RPC: its code, message and optional data.
 */
public class RpcException extends Exception {
    private final int code;
    private final JsonObject data;

    public RpcException(int code, String message, JsonObject data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
