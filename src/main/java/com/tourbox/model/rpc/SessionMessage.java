package com.tourbox.model.rpc;

import com.google.gson.JsonObject;

/**
 * One message of the Electron session, handed to the session listeners: its type
 * (request, notification, response or error), id, method, params and, for errors, code and message.
 */
public class SessionMessage {
    private final String type;
    private final String id;
    private final String method;
    private final JsonObject params;
    private final int code;
    private final String message;

    public SessionMessage(String type, String id, String method, JsonObject params, int code, String message) {
        this.type = type;
        this.id = id;
        this.method = method;
        this.params = params;
        this.code = code;
        this.message = message;
    }

    public String getMethod() {
        return method;
    }
}
