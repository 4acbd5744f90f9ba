package o0o003131E2D0;

import java.util.regex.Pattern;

/**
 * Regular-expression helpers.
 */
public class O0o003131E117 {
    /** the text with every match of the expression replaced */
    public static String o0o003131E115(String text, String regex, String replacement) {
        return o0o003131E116(text, regex, replacement, 0);
    }

    /** the same, the expression compiled with the {@link Pattern} flags */
    public static String o0o003131E116(String text, String regex, String replacement, int flags) {
        return Pattern.compile(regex, flags).matcher(text).replaceAll(replacement);
    }
}
