package o0o003131E2CA;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import taldaBex.O0o00313157A1;

/**
 * Tooltips of the web panels: one tooltip window, at a point given in screen pixels, owned by the panel registered
 * last; hidden when a panel moves or resizes. Call on the JavaFX thread.
 */
public class WebPanelTooltips {
    private static final List<Stage> TIPS = new ArrayList<>();
    private static Stage owner;
    private static Stage tip;
    private static Label text;
    private static ImageView image;

    /** hides the tooltips that are showing */
    public static void hideAll() {
        for (Stage tip : TIPS) {
            tip.hide();
        }
    }

    /** the panel stage that owns the tooltips */
    public static void setOwner(Stage stage) {
        owner = stage;
    }

    /** a tooltip of text at most width pixels wide, its top-left corner at x, y */
    public static void showText(String label, int x, int y, int width) {
        show(label, null, x, y, width);
    }

    /** a tooltip of a label and a key image (a classpath path; none for null) */
    public static void showWithImage(String label, String imagePath, int x, int y, int width) {
        show(label, imagePath, x, y, width);
    }

    /** a short tooltip of text, centred on x */
    public static void showCentred(String label, int x, int y, int width) {
        show(label, null, x - width / 2, y, width);
    }

    private static void show(String label, String imagePath, int x, int y, int width) {
        if (tip == null || tip.getOwner() != owner) {
            if (tip != null) {
                tip.hide();
                TIPS.remove(tip);
            }
            text = new Label();
            text.setTextFill(Color.WHITE);
            text.setWrapText(true);
            image = new ImageView();
            HBox box = new HBox(4, text, image);
            box.setStyle("-fx-background-color: rgba(0, 0, 0, 0.85); -fx-background-radius: 4; -fx-padding: 4 8;");
            tip = new Stage(StageStyle.TRANSPARENT);
            if (owner != null) {
                tip.initOwner(owner);
            }
            tip.setAlwaysOnTop(true);
            Scene scene = new Scene(box);
            scene.setFill(Color.TRANSPARENT);
            tip.setScene(scene);
            TIPS.add(tip);
        }
        text.setText(label);
        text.setMaxWidth(width);
        image.setImage(imagePath == null ? null : O0o00313157A1.o0o0031314E72(imagePath));
        tip.sizeToScene();
        O0o00313157A1.o0o0031314964(tip, new int[2], x, y);
        tip.show();
        tip.sizeToScene();
    }
}
