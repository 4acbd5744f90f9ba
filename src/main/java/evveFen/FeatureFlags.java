package evveFen;

/**
 * Feature switches of the colour pickers.
 */
public class FeatureFlags {
    /** a resident panel waits until the app runtime has settled its authorisation */
    public static boolean residentAuthGate = true;
}
