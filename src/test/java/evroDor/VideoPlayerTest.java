package evroDor;

import static evveFen.ProgramUi.await;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javafx.embed.swt.FXCanvas;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.MediaView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import evveFen.ProgramUi;

/** The video player and the carousel inside an SWT window, as the program's panels host them. */
class VideoPlayerTest {
    private static final String CLIP = new File("appex/video/color_picker/change_mode.mp4").toURI().toString();

    @BeforeAll
    static void start() throws Exception {
        ProgramUi.start(false);
    }

    @AfterAll
    static void stop() throws InterruptedException {
        ProgramUi.stop();
    }

    private static <T extends Parent> T show(Callable<T> make) throws Exception {
        return ui(() -> {
            T node = make.call();
            Shell shell = new Shell(ProgramUi.mainShell());
            shell.setLayout(new FillLayout());
            new FXCanvas(shell, SWT.NONE).setScene(new Scene(node, 320, 180));
            shell.setSize(320, 180);
            shell.open();
            return node;
        });
    }

    private static void click(Node node) throws Exception {
        ui(() -> {
            Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, false, false, false, null));
            return null;
        });
    }

    @Test
    void playButtonTogglesPlaybackAndStopAndCloseEndIt() throws Exception {
        VideoPlayer player = show(() -> new VideoPlayer(null, CLIP));
        Node centreButton = ui(() -> player.getChildren().get(1));
        click(centreButton);
        await("playing", player::isPlaying);
        click(centreButton);
        await("paused", () -> !player.isPlaying());
        click(centreButton);
        await("playing again", player::isPlaying);
        ui(() -> {
            player.stop();
            return null;
        });
        await("stopped", () -> !player.isPlaying());
        ui(() -> {
            player.close();
            return null;
        });
        assertFalse(ui(() -> player.getChildren().stream().anyMatch(n -> n instanceof MediaView)));
    }

    @Test
    void missingSourcePlaysNothing() throws Exception {
        assertFalse(ui(() -> {
            VideoPlayer none = new VideoPlayer(null, null);
            VideoPlayer empty = new VideoPlayer("");
            none.play();
            empty.play();
            empty.togglePlayback();
            return none.isPlaying() || empty.isPlaying();
        }));
    }

    @Test
    void carouselPagesBetweenTheVideoAndTheImage() throws Exception {
        Carousel carousel = show(() -> new Carousel(List.of(new VideoPlayer(null, CLIP), new ImageView())));
        VideoPlayer video = ui(() -> (VideoPlayer) ((Parent) carousel.getChildren().get(0)).getChildrenUnmodifiable().get(0));
        await("first page plays", video::isPlaying);
        Node left = ui(() -> carousel.getChildren().get(1));
        Node right = ui(() -> carousel.getChildren().get(2));
        click(right);
        await("image page", () -> carousel.getCurrentIndex() == 1);
        assertFalse(ui(video::isPlaying));
        click(left);
        await("video page", () -> carousel.getCurrentIndex() == 0);
        await("video plays again", video::isPlaying);
    }
}
