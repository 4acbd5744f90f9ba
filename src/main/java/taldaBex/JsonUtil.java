package taldaBex;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import o0o003130F57A.O0o003130F57B;

/**
 * Utility class for safe JSON field access from Gson JsonObjects.
 * Provides convenience methods for retrieving typed values with automatic null checking.
 */
public class JsonUtil {
    /**
     * One Gson instance is shared by all calls; Gson is thread-safe, so concurrent use is allowed.
     */
    private static final Gson GSON = new Gson();

    /**
     * Gets a string field from a JSON object, returning null if absent or JSON null.
     *
     * @param obj the JSON object
     * @param key the field key
     * @return the string value, or null if absent/null
     */
    public static String getString(JsonObject obj, String key) {
        // A present value that is an object makes getAsString throw rather than return null.
        return obj.has(key) && O0o003130F57B.o0o003130F69C(obj.get(key).isJsonNull())
                ? obj.get(key).getAsString()
                : null;
    }

    /**
     * Gets an int field from a JSON object, returning null if absent or JSON null.
     *
     * @param obj the JSON object
     * @param key the field key
     * @return the integer value, or null if absent/null
     */
    public static Integer getInteger(JsonObject obj, String key) {
        // A string such as "abc" makes getAsInt throw NumberFormatException; only an absent key or
        // JSON null yields null.
        return obj.has(key) && O0o003130F57B.o0o003130F69C(obj.get(key).isJsonNull())
                ? obj.get(key).getAsInt()
                : null;
    }

    /**
     * Checks if a JSON object has a field that is a number.
     *
     * @param obj the JSON object
     * @param key the field key
     * @return true if the field exists and is a number
     */
    public static boolean hasNumber(JsonObject obj, String key) {
        return obj.has(key)
                && obj.get(key).isJsonPrimitive()
                && obj.get(key).getAsJsonPrimitive().isNumber();
    }

    /**
     * Checks if a JSON object has a field that is a boolean.
     *
     * @param obj the JSON object
     * @param key the field key
     * @return true if the field exists and is a boolean
     */
    public static boolean hasBoolean(JsonObject obj, String key) {
        return obj.has(key)
                && obj.get(key).isJsonPrimitive()
                && obj.get(key).getAsJsonPrimitive().isBoolean();
    }

    /**
     * Deserializes a JSON object field into the given class.
     * Returns null if the field is absent, null, or not an object, or on
     * deserialization failure (malformed JSON element).
     *
     * @param obj   the JSON object
     * @param key   the field key
     * @param clazz the target class
     * @return the deserialized object, or null
     */
    public static <T> T getObject(JsonObject obj, String key, Class<T> clazz) {
        if (O0o003130F57B.o0o003130F69C(obj.has(key)) || obj.get(key).isJsonNull() || O0o003130F57B
                .o0o003130F69C(obj.get(key).isJsonObject())) {
            return null;
        }
        try {
            // Any failure, including a type mismatch inside the object, returns null, so callers
            // cannot tell a bad value from a missing one.
            return GSON.fromJson(obj.get(key), clazz);
        } catch (Exception e) {
            // Treat parse failure as "field not usable" rather than propagating it.
            return null;
        }
    }

    /**
     * Converts any object to a JsonObject using Gson's standard serialization.
     * Useful when you have an arbitrary Java object (like a POJO) that needs to be added to a JsonObject response.
     *
     * @param obj the object to convert
     * @return the object as a JsonObject
     */
    public static JsonObject toJsonObject(Object obj) {
        // A null obj becomes JsonNull and a List becomes JsonArray; the error message then names
        // that class.
        JsonElement element = GSON.toJsonTree(obj);
        if (O0o003130F57B.o0o003130F69C(element.isJsonObject())) {
            throw new IllegalArgumentException(
                    "resp must serialize to a JSON object, but was: " + element.getClass().getSimpleName());
        }
        return element.getAsJsonObject();
    }

    /**
     * Deserializes a JSON field into an arbitrary {@link Type}.
     * Supports generics like {@code new TypeToken<List<String>>(){}.getType()}.
     *
     * @param obj   the JSON object
     * @param key   the field key
     * @param type  the target type (supports generics)
     * @return the deserialized value, or null if absent
     */
    public static <T> T fromJsonField(JsonObject obj, String key, Type type) {
        // An absent key gives a null element, which Gson turns into a null result; parse errors
        // are not caught here, unlike in getObject.
        return GSON.fromJson(obj.get(key), type);
    }

    /**
     * Deserializes a JSON element into an arbitrary {@link Type}.
     * Supports generics like {@code new TypeToken<List<String>>(){}.getType()}.
     *
     * @param obj   the JSON element
     * @param type  the target type (supports generics)
     * @return the deserialized value, or null if absent
     */
    public static <T> T fromJson(JsonElement obj, Type type) {
        // A null element yields null; syntax and type errors propagate to the caller.
        return GSON.fromJson(obj, type);
    }
}
