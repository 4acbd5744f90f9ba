package o0o003131E2C4;

import java.util.concurrent.CompletableFuture;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tourbox.model.rpc.window.WindowCreateResp;
import com.tourbox.model.rpc.window.WindowShowParams;

import dravaRex.ElectronRpc;

/**
 * Window requests to the Electron UI: create, show, hide and destroy a window.
 */
public class O0o0031315CAB {
    private static final Gson GSON = new Gson();

    /** window/create; completes with the new window's id (null when Electron answers without a result) */
    public static CompletableFuture<WindowCreateResp> o0o0031315C51(String windowType, String appName, String windowMode) {
        JsonObject params = new JsonObject();
        params.addProperty("windowType", windowType);
        params.addProperty("appName", appName);
        params.addProperty("windowMode", windowMode);
        return ElectronRpc.request("window/create", params)
                .thenApply(result -> result == null ? null : GSON.fromJson(result, WindowCreateResp.class));
    }

    /** window/show */
    public static CompletableFuture<JsonObject> o0o0031315C5F(WindowShowParams params) {
        return ElectronRpc.request("window/show", params);
    }

    /** window/hide */
    public static CompletableFuture<JsonObject> o0o0031315C77(int windowId) {
        return ElectronRpc.request("window/hide", windowParams(windowId));
    }

    /** window/destroy */
    public static CompletableFuture<JsonObject> o0o0031315CAA(int windowId) {
        return ElectronRpc.request("window/destroy", windowParams(windowId));
    }

    private static JsonObject windowParams(int windowId) {
        JsonObject params = new JsonObject();
        params.addProperty("windowId", windowId);
        return params;
    }
}
