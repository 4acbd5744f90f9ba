package o0o003131E2D0;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Shell;

/**
 * Window stacking for popups and overlay shells. The shells get "on top", "no trim" and their shape from their SWT
 * style and region; what these calls add is what SWT offers on every system.
 */
public class O0o003131DDC2 {

    /** raises the shell above the other windows */
    public static void o0o003131DDB2(Shell shell) {
        if (!shell.isDisposed()) {
            shell.moveAbove(null);
        }
    }

    /** keeps the overlay shell above the other windows */
    public static void o0o003131DDB9(Shell shell, boolean onTop) {
        if (onTop) {
            o0o003131DDB2(shell);
        }
    }

    /** places a new overlay shell above the other windows */
    public static void o0o003131DDB1(Shell shell) {
        o0o003131DDB2(shell);
    }

    /** raises the overlay shell whose background (the key colour) stands for transparent */
    public static void o0o003131DDBE(Shell shell, Color keyColour) {
        o0o003131DDB2(shell);
    }

    /** keeps a popup above the other windows (after a drag, for its help) */
    public static void o0o003131DDB6(Shell shell) {
        o0o003131DDB2(shell);
    }

    /** a popup is dragged: it stays where the window system puts it */
    public static void o0o003131DDB7(Shell shell) {
    }

    /** keeps a popup that hides on an outside click above its owner */
    public static void o0o003131DDB3(Shell shell) {
        o0o003131DDB2(shell);
    }
}
