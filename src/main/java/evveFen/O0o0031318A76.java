package evveFen;

/**
 * The device's key positions: key id to SDK key name, analog inputs, and key coordinates.
 * Ids index {@link #KEY_NAMES}; the rotary controls and the trackball are the analog inputs.
 */
public class O0o0031318A76 {
    /** knob, scroll wheel and dial */
    public static final int o0o0031317969 = 1;
    public static final int o0o003131796A = 0;
    public static final int o0o003131796C = 2;
    /** the trackball's axes */
    public static final int BALLX = 15;
    public static final int BALLY = 16;
    /** the extra (right) top bar key */
    public static final int INPUT_EXTRA = 17;

    private static final String[] KEY_NAMES = {
            "SCROLL", "KNOB", "WHEEL", "A", "B", "C1", "C2", "TOP_BAR", "UP", "DOWN",
            "LEFT", "RIGHT", "SIDE", "SWITCH", "BALL", "BALLX", "BALLY", "TOP_BAR_R"
    };
    private static final int[] ANALOG_KEYS = {0, 1, 2, 14, 15, 16};
    private static final int[] NO_COORDINATES = {-1, -1};

    /** number of key positions */
    public static int count() {
        return KEY_NAMES.length;
    }

    /** true for an analog input (rotary control or trackball) */
    public static boolean o0o0031318161(int keyId) {
        for (int analog : ANALOG_KEYS) {
            if (analog == keyId) {
                return true;
            }
        }
        return false;
    }

    /** true for an id that is no key of the device */
    public static boolean o0o003131809C(int keyId) {
        return o0o003131815E(keyId) == null;
    }

    /** SDK key name, or null for an unknown id */
    public static String o0o003131815E(int keyId) {
        return keyId >= 0 && keyId < KEY_NAMES.length ? KEY_NAMES[keyId] : null;
    }

    /** the key's coordinates; -1 where unknown. A combination's are its two keys: the held one, then the other */
    public static int[] o0o0031318350(int keyId) {
        if (keyId >= count() && keyId < count() * (count() + 1)) {
            return new int[]{keyId / count() - 1, keyId % count()};
        }
        return NO_COORDINATES.clone();
    }

    /** the trackball (its click) */
    public static final int o0o0031317976 = 14;

    /** true for the trackball */
    public static boolean o0o0031317E54(int keyId) {
        return keyId == o0o0031317976;
    }

    /** true for an axis of the trackball */
    public static boolean o0o0031317F7F(int keyId) {
        return keyId == BALLX || keyId == BALLY;
    }

    /** the canvas drag's reset: the extra top bar key (the trackball and its axes come just before it) */
    public static final int o0o0031317979 = INPUT_EXTRA;

    /** true for an input that drags the canvas: the trackball and its axes */
    public static boolean o0o0031318869(int keyId) {
        return o0o0031317E54(keyId) || o0o0031317F7F(keyId);
    }

    /** true for a rotary control: knob, scroll wheel, dial */
    public static boolean o0o0031318399(int keyId) {
        return keyId == o0o0031317969 || keyId == o0o003131796A || keyId == o0o003131796C;
    }

    /** the id of the combination: key pressed while heldKey is held */
    public static int o0o0031318165(int heldKey, int key) {
        return (heldKey + 1) * count() + key;
    }

    /** the key of a combination (the one pressed while the other is held); a single key is its own */
    public static int o0o003131816E(int keyId) {
        int[] keys = o0o0031318350(keyId);
        return keys[0] == -1 ? keyId : keys[1];
    }
}
