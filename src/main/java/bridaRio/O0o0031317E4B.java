package bridaRio;

import com.tourbox.model.TourMenu;

import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import o0o003130F57A.O0o003130F57B;

import taldaBex.O0o00313157A1;

/**
 * The Lightroom Classic guide: a window to the left of the floating menu panel that names the menu the panel shows
 * and follows the panel's moves. It shows only while it is enabled (Lightroom Classic in front with a device).
 */
public class O0o0031317E4B {
    private static final O0o0031317E4B INSTANCE = new O0o0031317E4B();
    private static final int GAP = 8;

    private volatile boolean enabled;
    private Stage stage;
    private Label text;
    private final int[] pos = new int[2];

    public static O0o0031317E4B o0o003131623C() {
        return INSTANCE;
    }

    /** the guide may show */
    public void o0o0031316CF5(boolean enable) {
        enabled = enable;
        if (!enable) {
            O0o003130F57B.o0o003130F57C(() -> {
                if (stage != null) {
                    stage.hide();
                }
            });
        }
    }

    /** the panel shows the menu */
    public void o0o00313166FF(TourMenu menu, int kind) {
        O0o003130F57B.o0o003130F57C(() -> {
            if (stage == null) {
                text = new Label();
                text.setTextFill(Color.WHITE);
                text.setStyle("-fx-background-color: rgba(0, 0, 0, 0.8); -fx-background-radius: 10; -fx-padding: 8 12;");
                stage = new Stage(StageStyle.TRANSPARENT);
                stage.setAlwaysOnTop(true);
                Scene scene = new Scene(text);
                scene.setFill(Color.TRANSPARENT);
                stage.setScene(scene);
            }
            text.setText(menu.name);
        });
    }

    /** the panel was laid out: the guide goes beside it, and shows when refresh asks for it */
    public void o0o00313171A4(boolean refresh) {
        Stage panel = LrwMenuPanel.getInstance().getStage();
        if (stage == null || panel == null || !enabled) {
            return;
        }
        int[] panelPos = LrwMenuPanel.getInstance().getWindowPos();
        if (refresh) {
            stage.show();
        }
        stage.sizeToScene();
        O0o00313157A1.o0o0031314964(stage, pos, panelPos[0] - stage.getWidth() - GAP, panelPos[1]);
    }

    /** the panel moved by dx, dy */
    public void o0o0031316EF1(int dx, int dy) {
        if (stage != null && stage.isShowing()) {
            O0o00313157A1.o0o0031314964(stage, pos, pos[0] + dx, pos[1] + dy);
        }
    }
}
