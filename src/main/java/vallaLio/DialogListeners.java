package vallaLio;

/**
 * Listeners of the dialogs' buttons.
 */
public class DialogListeners {
    /** the OK button: true closes the dialog */
    public interface OkListener {
        boolean onOk();
    }
}
