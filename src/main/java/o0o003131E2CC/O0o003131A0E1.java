package o0o003131E2CC;

import org.eclipse.swt.widgets.Shell;

/**
 * Keeps overlay shells in front.
 */
public class O0o003131A0E1 {

    /** brings the shell back above the other windows */
    public static void o0o003131A0E0(Shell shell) {
        shell.moveAbove(null);
    }
}
