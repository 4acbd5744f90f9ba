package fennoRa;

import static evveFen.ProgramUi.await;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javafx.embed.swt.FXCanvas;
import javafx.scene.layout.StackPane;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;

import org.eclipse.swt.widgets.Composite;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import evveFen.ProgramUi;
import o0o003131E2B9.O0o003131ACEB;

/** The tip video panel as the tour menu opens it: shows the title, loops the clip, stops it when hidden. */
class VideoPanelTest {

    @BeforeAll
    static void start() throws Exception {
        ProgramUi.start(false);
    }

    @AfterAll
    static void stop() throws InterruptedException {
        ProgramUi.stop();
    }

    private static MediaView view(VideoPanel panel) {
        FXCanvas canvas = (FXCanvas) ((Composite) panel.o0o0031319F5F().getChildren()[0]).getChildren()[1];
        return (MediaView) ((StackPane) canvas.getScene().getRoot()).getChildren().get(0);
    }

    @Test
    void panelPlaysTheClipAndStopsItWhenHidden() throws Exception {
        String url = new File("appex/video/basic_select.mp4").toURI().toString();
        VideoPanel panel = ui(() -> {
            VideoPanel p = new VideoPanel(ProgramUi.mainShell(), 8388616);
            p.setSource("title", url);
            return p;
        });
        assertTrue(ui(panel::o0o003131E20A));
        assertEquals(ui(() -> O0o003131ACEB.o0o003131AA10(312)), ui(panel::getPanelWidth));
        await("clip playing", () -> view(panel).getMediaPlayer() != null
                && view(panel).getMediaPlayer().getStatus() == MediaPlayer.Status.PLAYING);
        assertEquals(MediaPlayer.INDEFINITE, ui(() -> view(panel).getMediaPlayer().getCycleCount()));

        ui(() -> {
            panel.o0o003131E210(false);
            return null;
        });
        assertNull(ui(() -> view(panel).getMediaPlayer()));
        assertTrue(ui(panel::o0o003131E202));
        assertFalse(ui(panel::o0o003131E20A));
    }
}
