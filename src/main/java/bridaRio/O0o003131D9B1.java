package bridaRio;

import javafx.scene.Scene;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import taldaBex.O0o00313157A1;

/**
 * The number popup beside a floating panel (its content is drawn by nothing in the source: a blank panel). Its
 * position is given in screen pixels. Call on the JavaFX thread.
 */
public class O0o003131D9B1 {
    private static final double WIDTH = 180, HEIGHT = 120;
    private static final O0o003131D9B1 INSTANCE = new O0o003131D9B1();

    private Stage stage;
    private Stage owner;
    private final int[] pos = new int[2];

    public static O0o003131D9B1 o0o003131D95A() {
        return INSTANCE;
    }

    /** the panel stage that owns the popup */
    public void o0o003131D966(Stage owner) {
        this.owner = owner;
    }

    public boolean o0o003131D98F() {
        return stage != null && stage.isShowing();
    }

    /** the point (screen pixels) lies on the shown popup */
    public boolean o0o003131D991(double x, double y) {
        return o0o003131D98F() && O0o00313157A1.o0o0031314B92(pos, WIDTH, HEIGHT, x, y);
    }

    public double o0o003131D963() {
        return HEIGHT;
    }

    public double o0o003131D95F() {
        return WIDTH;
    }

    public void o0o003131D98B() {
        if (stage != null) {
            stage.hide();
        }
    }

    public void o0o003131D985(double x, double y) {
        if (stage != null) {
            O0o00313157A1.o0o0031314964(stage, pos, x, y);
        }
    }

    /** shows the popup at x, y beside the panel's stage */
    public void o0o003131D96B(Stage panel, double x, double y) {
        if (stage == null) {
            Region body = new Region();
            body.setPrefSize(WIDTH, HEIGHT);
            body.setStyle("-fx-background-color: rgba(0, 0, 0, 0.8); -fx-background-radius: 10;");
            stage = new Stage(StageStyle.TRANSPARENT);
            Stage ownerStage = owner != null ? owner : panel;
            if (ownerStage != null) {
                stage.initOwner(ownerStage);
            }
            stage.setAlwaysOnTop(true);
            Scene scene = new Scene(body, WIDTH, HEIGHT);
            scene.setFill(Color.TRANSPARENT);
            stage.setScene(scene);
        }
        O0o00313157A1.o0o0031314964(stage, pos, x, y);
        stage.show();
    }

    /** the key value the device layer notifies for the popup; its content is blank, so the value shows nowhere */
    public void o0o003131D9B0(String keyValue) {
        // the popup draws no content (see above)
    }
}
