package o0o003131E2B9;

import o0o003131E2C5.O0o00313167C0;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * The webcam ("create") window kept in {@code O0o0031319C52}: a shell with a text, shown in a mode. What it shows
 * beside its text is not in the source. Call it on the display thread.
 */
public class O0o003131D811 {
    private static final Logger LOG = LogManager.getLogger(O0o003131D811.class);

    /** the mode it shows in by default */
    public static int o0o003131D7DB = 0;

    private final Display display;
    private O0o00313167C0 shell;
    private Label text;

    public O0o003131D811(Display display) {
        this.display = display;
    }

    /** builds its shell, unless it has one that is not disposed */
    public void createShell() {
        if (shell != null && !shell.isDisposed()) {
            return;
        }
        shell = new O0o00313167C0(display, SWT.DIALOG_TRIM | SWT.ON_TOP);
        shell.setLayout(new FillLayout());
        text = new Label(shell, SWT.CENTER);
        shell.setSize(O0o003131ACEB.o0o003131AA10(320), O0o003131ACEB.o0o003131AA10(240));
    }

    /** shows it in the mode */
    public void o0o003131D804(int mode) {
        LOG.info("webcam window mode " + mode);
        shell.open();
    }

    /** lays its content out again */
    public void o0o003131D808() {
        if (shell != null && !shell.isDisposed()) {
            shell.layout(true, true);
        }
    }

    /** sets its text */
    public void o0o003131D80C(String value) {
        if (text != null && !text.isDisposed()) {
            text.setText(value);
            o0o003131D808();
        }
    }

    public O0o00313167C0 o0o00313198AB() {
        return shell;
    }
}
