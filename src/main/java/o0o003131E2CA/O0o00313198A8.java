package o0o003131E2CA;

import java.util.ArrayList;
import java.util.List;

import javafx.stage.Stage;

/**
 * Tooltips of the web panels: hidden when a panel moves or resizes.
 */
public class O0o00313198A8 {
    private static final List<Stage> TIPS = new ArrayList<>();

    /** hides the tooltips that are showing */
    public static void o0o003131989C() {
        for (Stage tip : TIPS) {
            tip.hide();
        }
    }
}
