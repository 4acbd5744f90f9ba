package taldaBex;

import java.io.IOException;
import java.io.InputStream;

import javafx.animation.FadeTransition;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.animation.Interpolator;
import javafx.animation.PauseTransition;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.geometry.Rectangle2D;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.util.Duration;

import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;

import evveFen.O0o003131B794;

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

    /** runs the action on the FX thread after the delay, unless the stage has been closed by then */
    public static void o0o00313154B0(Stage stage, EventHandler<ActionEvent> action, int delayMs) {
        PauseTransition pause = new PauseTransition(Duration.millis(delayMs));
        pause.setOnFinished(e -> {
            if (stage.isShowing()) {
                action.handle(e);
            }
        });
        pause.play();
    }

    /** the image at the path, null when it is missing */
    public static Image o0o0031314E72(String path) {
        InputStream in = EmptyMarker.class.getResourceAsStream(path);
        if (in == null) {
            LOG.warn("image not found: " + path);
            return null;
        }
        try {
            return new Image(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                LOG.warn("image stream not closed: " + path, e);
            }
        }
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

    /** the native window handle of a shown stage (Windows only; 0 elsewhere or when not found) */
    public static long o0o003131499E(Stage stage) {
        if (!O0o003131B794.o0o003131AC9E || stage == null) {
            return 0;
        }
        for (com.sun.glass.ui.Window window : com.sun.glass.ui.Window.getWindows()) {
            if (window.getX() == (int) stage.getX() && window.getY() == (int) stage.getY()
                    && window.getWidth() == (int) stage.getWidth() && window.getHeight() == (int) stage.getHeight()) {
                return window.getNativeWindow();
            }
        }
        return 0;
    }

    /** keeps the stage above other windows (level 101 and up: above other always-on-top windows) */
    public static void o0o003131476E(Stage stage, int level) {
        stage.setAlwaysOnTop(true);
        if (level > 100) {
            stage.toFront();
        }
    }

    /** moves the stage to screen pixels x, y (converted by the scale of the screen there); pos keeps x, y */
    public static void o0o0031314964(Stage stage, int[] pos, int x, int y) {
        pos[0] = x;
        pos[1] = y;
        double scale = 1;
        for (Screen screen : Screen.getScreensForRectangle(x, y, 1, 1)) {
            scale = screen.getOutputScaleX();
        }
        stage.setX(x / scale);
        stage.setY(y / scale);
    }

    /** see {@link #o0o0031314964(Stage, int[], int, int)} */
    public static void o0o0031314964(Stage stage, int[] pos, double x, double y) {
        o0o0031314964(stage, pos, (int) x, (int) y);
    }

    /** the bounds of the screen the area lies on most (the primary screen if none) */
    public static org.eclipse.swt.graphics.Rectangle o0o003131521E(Rectangle2D area) {
        Screen screen = Screen.getPrimary();
        double best = -1;
        for (Screen candidate : Screen.getScreens()) {
            Rectangle2D bounds = candidate.getBounds();
            double w = Math.min(bounds.getMaxX(), area.getMaxX()) - Math.max(bounds.getMinX(), area.getMinX());
            double h = Math.min(bounds.getMaxY(), area.getMaxY()) - Math.max(bounds.getMinY(), area.getMinY());
            double overlap = w > 0 && h > 0 ? w * h : 0;
            if (overlap > best) {
                best = overlap;
                screen = candidate;
            }
        }
        Rectangle2D b = screen.getBounds();
        return new org.eclipse.swt.graphics.Rectangle((int) b.getMinX(), (int) b.getMinY(), (int) b.getWidth(), (int) b.getHeight());
    }

    /** the point (screen pixels) lies in the window at pos (its top-left corner) of the size */
    public static boolean o0o0031314B92(int[] pos, double width, double height, double x, double y) {
        return x >= pos[0] && y >= pos[1] && x < pos[0] + width && y < pos[1] + height;
    }

    /** the node's bounds in screen pixels, its stage's top-left corner being at pos */
    public static org.eclipse.swt.graphics.Rectangle o0o0031314B85(Node node, Stage stage, int[] pos) {
        Bounds b = node.localToScene(node.getBoundsInLocal());
        double scale = stage.getOutputScaleX();
        return new org.eclipse.swt.graphics.Rectangle((int) (pos[0] + b.getMinX() * scale),
                (int) (pos[1] + b.getMinY() * scale), (int) (b.getWidth() * scale), (int) (b.getHeight() * scale));
    }

    /** the point (screen pixels) lies on the shown node */
    public static boolean o0o0031314BF6(Node node, Stage stage, int[] pos, double x, double y) {
        return node.isVisible() && node.getScene() != null && o0o0031314B85(node, stage, pos).contains((int) x, (int) y);
    }

    /** the node's point x, y in screen pixels */
    public static Point2D o0o0031314B6E(Node node, Stage stage, int[] pos, int x, int y) {
        Point2D p = node.localToScene(x, y);
        double scale = stage.getOutputScaleX();
        return new Point2D(pos[0] + p.getX() * scale, pos[1] + p.getY() * scale);
    }

    /**
     * Windows: the stage's window becomes a tool window, which also does not take the focus from the app unless
     * activate; elsewhere the stage stays as it is
     */
    public static void o0o003131453C(Stage stage, boolean activate) {
        long handle = o0o003131499E(stage);
        if (handle == 0) {
            return;
        }
        WinDef.HWND hwnd = new WinDef.HWND(new com.sun.jna.Pointer(handle));
        int style = User32.INSTANCE.GetWindowLong(hwnd, WinUser.GWL_EXSTYLE) | 0x80;
        User32.INSTANCE.SetWindowLong(hwnd, WinUser.GWL_EXSTYLE, activate ? style : style | 0x08000000);
    }

    /** fades the stage in */
    public static void o0o0031314D2C(Stage stage) {
        new Timeline(new KeyFrame(Duration.millis(200), new KeyValue(stage.opacityProperty(), 1.0))).play();
    }

    /** fades the stage out, then runs the action */
    public static void o0o0031314D46(Stage stage, EventHandler<ActionEvent> then) {
        Timeline fade = new Timeline(new KeyFrame(Duration.millis(200), new KeyValue(stage.opacityProperty(), 0.0)));
        fade.setOnFinished(then);
        fade.play();
    }

    /** brings the stage to the front */
    public static void o0o00313147DC(Stage stage) {
        stage.toFront();
    }
}
