package taldaBex;

import java.io.InputStream;

import javafx.animation.FadeTransition;
import javafx.animation.Interpolator;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.util.Duration;

import o0o003131E297.EmptyMarker;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * JavaFX helpers: images from the classpath (relative to the resource anchor) and opacity fades. A new fade on a
 * node stops the one still running on it.
 */
public class O0o00313157A1 {
    private static final Logger LOG = LogManager.getLogger(O0o00313157A1.class);
    private static final String FADE_KEY = O0o00313157A1.class.getName() + ".fade";

    /** the image at the path, null when it is missing */
    public static Image o0o0031314E72(String path) {
        InputStream in = EmptyMarker.class.getResourceAsStream(path);
        if (in == null) {
            LOG.warn("image not found: " + path);
            return null;
        }
        return new Image(in);
    }

    /** the image at the path in a view fitted into size x size, keeping its ratio */
    public static ImageView o0o0031314E8A(String path, double size) {
        ImageView view = new ImageView(o0o0031314E72(path));
        view.setPreserveRatio(true);
        view.setFitWidth(size);
        view.setFitHeight(size);
        return view;
    }

    public static void o0o003131578A(Node node, double opacity, Duration duration, Interpolator interpolator) {
        fade(node, opacity, duration, interpolator, null);
    }

    public static void o0o00313154F1(Node node, Duration duration) {
        fade(node, 1, duration, Interpolator.LINEAR, null);
    }

    public static void o0o003131560E(Node node, Duration duration) {
        fade(node, 0, duration, Interpolator.LINEAR, null);
    }

    public static void o0o00313155F8(Node node, Duration duration, Interpolator interpolator) {
        fade(node, 1, duration, interpolator, null);
    }

    public static void o0o003131566E(Node node, Duration duration, Interpolator interpolator) {
        fade(node, 0, duration, interpolator, null);
    }

    public static void o0o0031315607(Node node, Duration duration, Interpolator interpolator,
            EventHandler<ActionEvent> onFinished) {
        fade(node, 1, duration, interpolator, onFinished);
    }

    public static void o0o003131577C(Node node, Duration duration, Interpolator interpolator,
            EventHandler<ActionEvent> onFinished) {
        fade(node, 0, duration, interpolator, onFinished);
    }

    private static void fade(Node node, double opacity, Duration duration, Interpolator interpolator,
            EventHandler<ActionEvent> onFinished) {
        Object running = node.getProperties().get(FADE_KEY);
        if (running instanceof FadeTransition) {
            ((FadeTransition) running).stop();
        }
        FadeTransition fade = new FadeTransition(duration, node);
        fade.setToValue(opacity);
        fade.setInterpolator(interpolator);
        fade.setOnFinished(onFinished);
        node.getProperties().put(FADE_KEY, fade);
        fade.play();
    }
}
