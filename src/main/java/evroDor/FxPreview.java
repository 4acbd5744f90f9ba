package evroDor;

import java.io.Closeable;

import javafx.scene.layout.StackPane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.util.Duration;

/**
 * A looping video clip that fills its pane. init() creates the player, start() plays from the beginning, play()
 * goes on from where it stands, stop() stops and rewinds, close() releases the player.
 */
public class FxPreview extends StackPane implements Closeable {

    private final String source;
    private final MediaView mediaView = new MediaView();
    private MediaPlayer player;

    public FxPreview(String source) {
        this.source = source;
        mediaView.fitWidthProperty().bind(widthProperty());
        mediaView.fitHeightProperty().bind(heightProperty());
        mediaView.setPreserveRatio(true);
        getChildren().add(mediaView);
        setMinSize(0, 0);
    }

    /** creates the player; an unreadable source throws a MediaException */
    public void init() {
        if (player != null) return;
        player = new MediaPlayer(new Media(source));
        player.setCycleCount(MediaPlayer.INDEFINITE);
        mediaView.setMediaPlayer(player);
    }

    public boolean isRunning() {
        return player != null && player.getStatus() == MediaPlayer.Status.PLAYING;
    }

    public void play() {
        init();
        player.play();
    }

    public void start() {
        init();
        player.seek(Duration.ZERO);
        player.play();
    }

    public void stop() {
        if (player != null) player.stop();
    }

    @Override
    public void close() {
        if (player == null) return;
        player.dispose();
        player = null;
        mediaView.setMediaPlayer(null);
    }
}
