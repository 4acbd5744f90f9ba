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
public class ElectronWindows {
    private static final Gson GSON = new Gson();

    /** window/create; completes with the new window's id (null when Electron answers without a result) */
    public static CompletableFuture<WindowCreateResp> create(String windowType, String appName, String windowMode) {
        JsonObject params = new JsonObject();
        params.addProperty("windowType", windowType);
        params.addProperty("appName", appName);
        params.addProperty("windowMode", windowMode);
        return ElectronRpc.request("window/create", params)
                .thenApply(result -> result == null ? null : GSON.fromJson(result, WindowCreateResp.class));
    }

    /** window/show */
    public static CompletableFuture<JsonObject> show(WindowShowParams params) {
        return ElectronRpc.request("window/show", params);
    }

    /** window/hide */
    public static CompletableFuture<JsonObject> hide(int windowId) {
        return ElectronRpc.request("window/hide", windowParams(windowId));
    }

    /** window/destroy */
    public static CompletableFuture<JsonObject> destroy(int windowId) {
        return ElectronRpc.request("window/destroy", windowParams(windowId));
    }

    private static JsonObject windowParams(int windowId) {
        JsonObject params = new JsonObject();
        params.addProperty("windowId", windowId);
        return params;
    }
}
