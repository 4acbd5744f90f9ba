package vallaLio;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import o0o003131E2B9.O0o003131A6D3;

/**
 * A modal dialog that asks for a line of text: its OK button is enabled only while the validator accepts the text;
 * OK hands over to the OK listener, which closes the dialog by answering true. {@link #open()} returns at once.
 */
public class TextInputDialog {
    /** accepts a text or not */
    public interface Validator {
        boolean isValid(String text);
    }

    private final Shell parent;
    private final String hint;
    private String title = "";
    private String text = "";
    private int lineLimit = Text.LIMIT;
    private int maxLines = 1;
    private Validator validator;
    private DialogListeners.OkListener okListener;
    private Shell shell;
    private Text input;

    /** hint: a line shown above the text, none for null */
    public TextInputDialog(Shell parent, String hint) {
        this.parent = parent;
        this.hint = hint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /** the most characters the text may have */
    public void setLineLimit(int limit) {
        this.lineLimit = limit;
    }

    public void setMaxLines(int lines) {
        this.maxLines = lines;
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }

    public void setOkListener(DialogListeners.OkListener listener) {
        this.okListener = listener;
    }

    /** the text typed (or given) */
    public String getText() {
        return input != null && !input.isDisposed() ? input.getText() : text;
    }

    /** the dialog's shell while it is open */
    public Shell getShell() {
        return shell;
    }

    public void open() {
        shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        shell.setText(title);
        shell.setLayout(new GridLayout(2, true));
        if (hint != null) {
            Label label = new Label(shell, SWT.WRAP);
            label.setText(hint);
            label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        }
        input = new Text(shell, SWT.BORDER | (maxLines > 1 ? SWT.MULTI | SWT.WRAP : SWT.SINGLE));
        input.setTextLimit(lineLimit);
        input.setText(text);
        GridData inputData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        inputData.widthHint = 280;
        input.setLayoutData(inputData);
        Button ok = new Button(shell, SWT.PUSH);
        ok.setText(O0o003131A6D3.o0o003131A6D2("id4181"));
        ok.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        Button cancel = new Button(shell, SWT.PUSH);
        cancel.setText(O0o003131A6D3.o0o003131A6D2("id1865"));
        cancel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        input.addModifyListener(e -> ok.setEnabled(validator == null || validator.isValid(input.getText())));
        ok.setEnabled(validator == null || validator.isValid(text));
        ok.addListener(SWT.Selection, e -> {
            if (okListener == null || okListener.onOk()) {
                text = input.getText();
                shell.close();
            }
        });
        cancel.addListener(SWT.Selection, e -> shell.close());
        shell.setDefaultButton(ok);
        shell.pack();
        shell.open();
    }
}
