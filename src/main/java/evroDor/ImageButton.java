/*
 * A StackPane button that layers a rounded rectangle frame under an ImageView and restyles both
 * through three visual states. The constructors size the frame to the whole button and the image's
 * fit box to two thirds of it, then install the image and the NORMAL state. The path-based
 * overloads first load the image from a classpath resource. A free-form tag string can be
 * attached.
 */
package evroDor;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

import o0o003131E297.EmptyMarker;

public class ImageButton extends StackPane {

    public enum ButtonState {
        NORMAL, ACTIVE, PRESSED
    }

    private final Rectangle frame;

    private final ImageView imageView;

    /**
     * Fraction of each button dimension given to the image's fit box: a 48 by 30 button gets a 32
     * by 20 box, and preserveRatio keeps the icon inside it.
     */
    private static final double IMAGE_SCALE = 2.0 / 3.0;

    /**
     * Starts null, so the constructor's first setState(NORMAL) call is never skipped by the
     * equality check.
     */
    private ButtonState state;

    private String tag;

    private Image image;


    public ImageButton(String imagePath, double width, double height) {
        this(loadImage(imagePath), width, height);
    }

    public ImageButton(Image icon, double width, double height) {
        setPrefSize(width, height);

        frame = new Rectangle(width, height);
        frame.setFill(Color.TRANSPARENT);
        frame.setArcWidth(8);
        frame.setArcHeight(8);

        imageView = new ImageView();
        imageView.setPreserveRatio(true);
        imageView.setFitWidth(width * IMAGE_SCALE);
        imageView.setFitHeight(height * IMAGE_SCALE);

        // The frame is added first so it is drawn beneath the image.
        getChildren().addAll(new Node[]{frame, imageView});

        setImage(icon);
        setState(ButtonState.NORMAL);
    }

    private static Image loadImage(String imagePath) {
        // The path resolves against EmptyMarker. A missing resource makes getResource return
        // null, and toExternalForm then throws NullPointerException.
        return new Image(EmptyMarker.class.getResource(imagePath).toExternalForm());
    }

    /**
     * Returns early for the current state; otherwise it sets the image opacity and frame fill
     * together: 0.8 on transparent for NORMAL, 1.0 on grey for ACTIVE, 0.6 on near-black for
     * PRESSED.
     */
    public void setState(ButtonState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case NORMAL -> {
                imageView.setOpacity(0.8);
                frame.setFill(Color.TRANSPARENT);
            }
            case ACTIVE -> {
                imageView.setOpacity(1.0);
                frame.setFill(Color.web("#5E5E5E"));
            }
            case PRESSED -> {
                imageView.setOpacity(0.6);
                frame.setFill(Color.web("#1F1F1F"));
            }
        }
    }

    /**
     * Compares by reference, so only the same Image instance is skipped; passing null clears the
     * view.
     */
    public void setImage(Image newImage) {
        if (image == newImage) {
            return;
        }
        image = null;
        image = newImage;
        imageView.setImage(image);
    }

    public void setImage(String imagePath) {
        setImage(loadImage(imagePath));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public Rectangle getFrame() {
        return frame;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
