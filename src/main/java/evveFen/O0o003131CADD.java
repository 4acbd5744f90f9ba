package evveFen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keys picked on the device: listeners hear the keys held ("KNOB", "A+B") and when they are all released.
 */
public class O0o003131CADD {

    public interface O0o003131CADF {
        /** keys held, joined by '+' */
        void o0o003131CAC7(String keys);

        /** all keys released */
        default void o0o003131CAC8() {
        }
    }

    private static final List<O0o003131CADF> LISTENERS = new CopyOnWriteArrayList<>();

    public static void o0o003131CAD0(O0o003131CADF listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void o0o003131CADA(O0o003131CADF listener) {
        LISTENERS.remove(listener);
    }

    /** the device layer reports the keys held */
    public static void keysPicked(String keys) {
        for (O0o003131CADF listener : LISTENERS) {
            listener.o0o003131CAC7(keys);
        }
    }

    /** the device layer reports that all keys are released */
    public static void keysReleased() {
        for (O0o003131CADF listener : LISTENERS) {
            listener.o0o003131CAC8();
        }
    }
}
