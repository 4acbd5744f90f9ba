package o0o003131E2BE;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import jalleNia.RpcConstants;

/**
 * JSON helpers of the Electron RPC.
 */
public final class O0o003131700E {
    private static final Gson GSON = new Gson();

    private O0o003131700E() {}

    /** String member, or "" when the object, the member or its value is missing. */
    public static String o0o0031316BC9(JsonObject json, String key) {
        if (json == null || !json.has(key)) {
            return "";
        }
        JsonElement value = json.get(key);
        if (value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** Int member, or {@code def} when the object or the member is missing or not a number. */
    public static int o0o0031316C07(JsonObject json, String key, int def) {
        if (json == null || !json.has(key) || !json.get(key).isJsonPrimitive()) {
            return def;
        }
        try {
            return json.get(key).getAsInt();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Name of a JSON-RPC error code. */
    public static String o0o003131700D(int code) {
        switch (code) {
            case RpcConstants.PARSE_ERROR:
                return "PARSE_ERROR";
            case RpcConstants.INVALID_REQUEST:
                return "INVALID_REQUEST";
            case RpcConstants.METHOD_NOT_FOUND:
                return "METHOD_NOT_FOUND";
            case RpcConstants.INVALID_PARAMS:
                return "INVALID_PARAMS";
            case RpcConstants.INTERNAL_ERROR:
                return "INTERNAL_ERROR";
            case RpcConstants.SERVER_ERROR_1:
            case RpcConstants.SERVER_ERROR_2:
            case RpcConstants.SERVER_ERROR_3:
            case RpcConstants.SERVER_ERROR_4:
                return "SERVER_ERROR";
            default:
                return "UNKNOWN";
        }
    }

    /** The object as a JSON object; null stays null. */
    public static JsonObject o0o0031316D07(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof JsonObject) {
            return (JsonObject) value;
        }
        return GSON.toJsonTree(value).getAsJsonObject();
    }
}
