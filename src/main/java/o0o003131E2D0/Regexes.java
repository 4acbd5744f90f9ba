package o0o003131E2D0;

import java.util.regex.Pattern;

/**
 * Regular-expression helpers.
 */
public class Regexes {
    /** the text with every match of the expression replaced */
    public static String replaceAll(String text, String regex, String replacement) {
        return replaceAll(text, regex, replacement, 0);
    }

    /** the same, the expression compiled with the {@link Pattern} flags */
    public static String replaceAll(String text, String regex, String replacement, int flags) {
        return Pattern.compile(regex, flags).matcher(text).replaceAll(replacement);
    }
}
