package taldaBex;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import netscape.javascript.JSObject;

/**
 * Reads a JavaScript object of a web page into Java: objects become maps, arrays Object[], other values stay as the
 * engine hands them over (String, Number, Boolean).
 */
public class O0o0031315A60 {

    public static Map<String, Object> o0o0031315A5F(JSObject object) {
        return toMap(object, new IdentityHashMap<>());
    }

    private static Map<String, Object> toMap(JSObject object, Map<Object, Boolean> seen) {
        seen.put(object, Boolean.TRUE);
        Map<String, Object> map = new HashMap<>();
        JSObject keys = (JSObject) object.eval("Object.keys(this)");
        int length = ((Number) keys.getMember("length")).intValue();
        for (int i = 0; i < length; i++) {
            String key = String.valueOf(keys.getSlot(i));
            map.put(key, toJava(object.getMember(key), seen));
        }
        return map;
    }

    private static Object toJava(Object value, Map<Object, Boolean> seen) {
        if (!(value instanceof JSObject) || seen.containsKey(value)) {
            return value instanceof JSObject ? null : value;
        }
        JSObject object = (JSObject) value;
        if (Boolean.TRUE.equals(object.eval("Array.isArray(this)"))) {
            seen.put(object, Boolean.TRUE);
            int length = ((Number) object.getMember("length")).intValue();
            Object[] array = new Object[length];
            for (int i = 0; i < length; i++) {
                array[i] = toJava(object.getSlot(i), seen);
            }
            return array;
        }
        return toMap(object, seen);
    }
}
