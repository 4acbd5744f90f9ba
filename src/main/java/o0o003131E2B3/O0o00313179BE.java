package o0o003131E2B3;

import evveFen.O0o0031319C52;

/**
 * The states of the webcam ("create") window, which resetting it sets back: the first on, the others off. Call it
 * on the display thread.
 */
public class O0o00313179BE {
    private static boolean state1 = true;
    private static boolean state2;
    private static boolean state3;
    private static boolean state4;

    public static void o0o00313177C2(boolean on) {
        state1 = on;
    }

    public static void o0o003131797F(boolean on) {
        state2 = on;
    }

    public static void o0o0031317991(boolean on) {
        state3 = on;
    }

    public static void o0o00313179B0(boolean on) {
        state4 = on;
    }

    /** a device has connected: the webcam window, when there is one, lays out its content again */
    public static void o0o00313179BD() {
        if (O0o0031319C52.o0o003131916E != null) {
            O0o0031319C52.o0o003131916E.o0o003131D808();
        }
    }
}
