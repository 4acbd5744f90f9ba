package o0o003131E2B9;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * The main window.
 */
public class O0o003131C1E5 {
    private final Shell shell;

    public O0o003131C1E5(Display display, String title) {
        shell = new Shell(display);
        shell.setText(title);
        shell.setLayout(new FillLayout());
        shell.setSize(480, 320);
    }

    /** the main shell */
    public Shell o0o003131BE3B() {
        return shell;
    }
}
