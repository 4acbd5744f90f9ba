package evveFen;

import com.tourbox.model.BuildIn;

import o0o003131E291.ProcessNameUpgrader;

/**
 * Built-in function categories of the Lightroom applications.
 */
public class O0o0031316D1F {
    /** name of the Lightroom Classic category */
    public static String o0o0031316A26() {
        return ProcessNameUpgrader.LIGHTROOM_CLASSIC_NAME;
    }

    /** name of the Lightroom category */
    public static String o0o0031316BBC() {
        return ProcessNameUpgrader.LIGHTROOM_NAME;
    }

    /**
     * id of the special Lightroom Classic built-in (true: the one in the default category, false: crop size);
     * -1 while no Lightroom Classic built-ins are registered
     */
    public static int o0o0031316BCC(boolean defaultCategory) {
        return -1;
    }

    /** whether the built-in is an extended function */
    public static boolean o0o0031316C05(int builtinId) {
        BuildIn builtIn = O0o0031319C52.o0o003131920F(builtinId);
        return builtIn != null && builtIn.extended;
    }
}
