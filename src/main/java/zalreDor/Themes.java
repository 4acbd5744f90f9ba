package zalreDor;

/**
 * The panels' themes, as the colour-pick settings number them: 0 dark, 1 light.
 */
public class Themes {

    public static boolean isDarkStyle(int theme) {
        return theme == 0;
    }
}
