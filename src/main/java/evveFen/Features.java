package evveFen;

/**
 * Features beyond the base set.
 */
public class Features {
    /** pinning a screen region and the screen colour pick */
    public static boolean extendedFeatures = true;
}
