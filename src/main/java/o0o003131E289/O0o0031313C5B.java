package o0o003131E289;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evveFen.O0o0031318A76;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;

/**
 * The device's keys as the key-setting panels draw them: names, codes (the key ids of {@link O0o0031318A76}),
 * which keys turn (the analog inputs), their image names and where they lie on the device picture. The source
 * holds no positions of the keys on the picture, so no key has a rectangle: the picture shows no key images and
 * takes no clicks on keys. Key combinations: a key pressed while another (the panel's key) is held.
 */
public class O0o0031313C5B {
    /** size of the device picture the positions refer to */
    public static Point o0o0031312B44 = new Point(1000, 600);
    /** scale of the picture as last drawn (written by the panels) */
    public static float o0o0031312B45 = 1f;
    /** the knob and the wheel have their own images (otherwise the "_004" ones) */
    public static boolean o0o0031312B46;
    public static boolean o0o0031312B47;

    /** whether the device has the key */
    public static boolean o0o0031312D25(String name) {
        return o0o00313139EC(name) >= 0;
    }

    /** whether the key turns (a rotary control or the trackball) */
    public static boolean o0o00313139B2(String name) {
        int code = o0o00313139EC(name);
        return code >= 0 && O0o0031318A76.o0o0031318161(code);
    }

    /** the key's code, -1 for no key of the device */
    public static int o0o00313139EC(String name) {
        for (int code = 0; name != null && O0o0031318A76.o0o003131815E(code) != null; code++) {
            if (name.equals(O0o0031318A76.o0o003131815E(code))) {
                return code;
            }
        }
        return -1;
    }

    /** the name of the key's icon ("key/&lt;name&gt;_..."): the key's own name */
    public static String o0o00313130F5(String name) {
        return name;
    }

    /** the name of the key's image on the device picture: the key's own name */
    public static String o0o003131317B(String name) {
        return name;
    }

    /** where the key's image lies on the picture as drawn; null where the position is not known */
    public static Rectangle o0o0031312F6B(String name) {
        return null;
    }

    /** the names of the device's keys, the trackball ("BALL") included */
    public static Iterable<String> o0o0031312E71() {
        List<String> names = new ArrayList<>();
        for (int code = 0; O0o0031318A76.o0o003131815E(code) != null; code++) {
            names.add(O0o0031318A76.o0o003131815E(code));
        }
        return names;
    }

    /** folder of the device model's pictures below "compositekey/" */
    public static String o0o0031312F35() {
        return "";
    }

    /** the keys whose image lies under the point of the canvas; null for none */
    public static Map<String, Rectangle> o0o003131372B(Canvas canvas, Point point) {
        return null;
    }

    /** the keys whose image lies under the point of the canvas; null for none. What the flag (false at every call) changes is not known */
    public static Map<String, Rectangle> o0o003131374A(Canvas canvas, Point point, boolean flag) {
        return o0o003131372B(canvas, point);
    }

    /** the keys of a key or a combination: "A+B" gives A and B */
    public static String[] o0o00313139C5(String keys) {
        return keys.split("\\+");
    }

    /** whether the point of the picture lies on the trackball */
    public static boolean o0o0031313105(Point point) {
        return false;
    }

    /** true when pos is the combination of the held key keyPos and the configured key cfgKey */
    public static boolean o0o0031313C5A(int pos, int keyPos, int cfgKey) {
        return keyPos >= 0 && pos == O0o0031318A76.o0o0031318165(keyPos, cfgKey);
    }

    /** the trackball position that goes with the held key keyPos; -1 when it has none */
    public static int o0o0031313C45(int keyPos) {
        return keyPos >= 0 && keyPos != O0o0031318A76.o0o0031317976 && !O0o0031318A76.o0o0031318161(keyPos)
                ? O0o0031318A76.o0o0031318165(keyPos, O0o0031318A76.o0o0031317976) : -1;
    }
}
