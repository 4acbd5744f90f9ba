package dradaRen;

import com.google.gson.JsonObject;

import java.util.concurrent.CompletableFuture;

/**
 * Callback for RPC results.
 * <p>
 * Implementations override {@link #onResult(int, String, JsonObject)}.
 * The default {@link #handleAsync(int, String, JsonObject)} calls it and
 * returns an already completed {@link CompletableFuture}.
 */
@FunctionalInterface
public interface ResultCallback {
    /**
     * Called when an RPC result is received.
     *
     * @param resultCode result code
     * @param message    message
     * @param data       Json object contained in result
     */
    void onResult(int resultCode, String message, JsonObject data);

    /**
     * Asynchronous variant of {@link #onResult(int, String, JsonObject)}.
     *
     * @param resultCode result code
     * @param message    message
     * @param data       Json object contained in result
     * @return future completed with {@code null}
     */
    default CompletableFuture<JsonObject> handleAsync(int resultCode, String message, JsonObject data) {
        // Runs synchronously on the calling thread, so an exception from onResult reaches the
        // caller directly instead of completing the returned future exceptionally.
        onResult(resultCode, message, data);
        // Always completes with null, never with data; callers needing a JSON result must override
        // this method.
        return CompletableFuture.completedFuture(null);
    }

}
