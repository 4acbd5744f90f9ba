package welbeTix;

import zalreDor.BuiltinIds;

/**
 * The app a colour-picker built-in belongs to, as the folder of its images.
 */
public class FeatureKinds {

    /** "ps", "sai" or "csp" (any other id) */
    public static String folderName(int builtInId) {
        if (BuiltinIds.isPsColorPicker(builtInId)) {
            return "ps";
        }
        return BuiltinIds.isSaiColorPicker(builtInId) ? "sai" : "csp";
    }
}
