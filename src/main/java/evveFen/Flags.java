package evveFen;

/**
 * Device feedback options.
 */
public class Flags {
    /** the extra input's feedback is turned off with the menu inputs' haptics */
    public static boolean inputs;
}
