/*
 * Plays a looping video beneath a centred title in a panel built on O0o003131AB9A, embedding
 * JavaFX media in SWT through an FXCanvas. setSource stores the title and URL that o0o003131E222
 * and initPlayer read when the content is built. update then swaps a new MediaPlayer onto the same
 * MediaView, and o0o003131E223 and o0o003131E210 stop and release the player.
 */
package fennoRa;

import javafx.embed.swt.FXCanvas;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;

import o0o003130F57A.O0o003130F57B;

import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131DB0A;

import vallaLio.O0o003131AB9A;

import evveFen.O0o003131CAB3;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.custom.StyledText;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Shell;

public class VideoPanel extends O0o003131AB9A {

    private final Logger logger = LogManager.getLogger(VideoPanel.class);
    private final Color backgroundColor = O0o003131CAB3.o0o003131CA7E;

    private StyledText titleLabel;
    private StackPane root;
    private MediaPlayer player;
    private MediaView mediaView;
    /**
     * Used for both the panel width and the canvas GridData, so the video area spans the panel.
     */
    private int width = O0o003131ACEB.o0o003131AA10(312);
    private String title;
    private String mediaUrl;

    public VideoPanel(Shell root, int style) {
        super(root, style);
        this.o0o003131E20E(0, 0, false);
        this.o0o003131E207(width);
        this.o0o003131E21B(backgroundColor);
        this.o0o003131A528(false);
    }

    public void setSource(String title, String mediaUrl) {
        this.title = title;
        this.mediaUrl = mediaUrl;
        super.o0o003131E200();
    }

    /**
     * Usable only after the content exists, because titleLabel and mediaView are created by
     * o0o003131E222 and initPlayer.
     */
    public void update(String title, String mediaUrl) {
        titleLabel.setText(title);
        playUrl(mediaUrl);
    }


    @Override
    protected void o0o003131E222(Composite main) {
        GridLayout layout = O0o003131DB0A.o0o003131DAEC();
        layout.marginTop = layout.verticalSpacing =  O0o003131ACEB.o0o003131AA10(25);
        layout.marginBottom = O0o003131ACEB.o0o003131AA10(60);
        main.setLayout(layout);
        titleLabel = O0o003131ACEB.o0o003131976B(main, this.title, 15, O0o003131ACEB.o0o003131AA10(4), O0o003131CAB3.o0o003131CA87, backgroundColor, SWT.CENTER);

        FXCanvas canvas = new FXCanvas(main, SWT.NONE);
        GridData gridData = new GridData(width, O0o003131ACEB.o0o003131AA10(290));
        canvas.setLayoutData(gridData);

        // The player, view and scene are built in a task passed to O0o003130F57B.o0o003130F57C
        // rather than inline.
        O0o003130F57B.o0o003130F57C(() -> this.initPlayer(canvas));
    }

    @Override
    protected void o0o003131E223() {
        if (player != null) {
            player.stop();
            player.dispose();
        }
        mediaView.fitWidthProperty().unbind();
        mediaView.fitHeightProperty().unbind();
        mediaView.setMediaPlayer(null);
    }

    private void initPlayer(FXCanvas canvas) {
        Media media = new Media(mediaUrl);
        player = new MediaPlayer(media);

        // Autoplay with an indefinite cycle count starts the clip at once and loops it forever.
        player.setAutoPlay( true);
        player.setCycleCount(MediaPlayer.INDEFINITE);
        mediaView = new MediaView(player);
        root = new StackPane(mediaView);
        root.setStyle("-fx-background-color: #333333;");
        Scene scene = new Scene(root);
        canvas.setScene(scene);
        // Binding the fit size to the StackPane scales the video with the canvas; MediaView keeps
        // its aspect ratio by default, so the dark background fills any margins.
        mediaView.fitWidthProperty().bind(root.widthProperty());
        mediaView.fitHeightProperty().bind(root.heightProperty());
    }

    /**
     * Stops and disposes the old player before replacing it, then reuses the existing MediaView so
     * the scene and bindings stay in place.
     */
    private void playUrl(String url) {
        if (this.player != null) {
            this.player.stop();
            this.player.dispose();
            this.player = null;
        }
        Media media = new Media(url);
        this.player = new MediaPlayer(media);
        this.player.setAutoPlay( true);
        this.player.setCycleCount(MediaPlayer.INDEFINITE);
        mediaView.setMediaPlayer(this.player);
    }

    @Override
    public void o0o003131E210(boolean visible) {
        if (this.o0o003131E20A()) {
            // Acts only when the requested state differs from the current one, with alpha 255
            // meaning shown; for example, visible=true at alpha 0 sets alpha to 255.
            if ((o0o0031319058.getAlpha() == 255) != visible) {
                o0o0031319058.setAlpha(visible ? 255 : 0);
                // When this check on visible holds, the player is released and detached; a later
                // update builds a fresh one.
                if (O0o003130F57B.o0o003130F69C(visible)) {
                    if (player != null) {
                        player.stop();
                        player.dispose();
                        player = null;
                        mediaView.setMediaPlayer(null);
                    }
                }
            }
        }
    }

    public int getPanelWidth() {
        return super.o0o003131E214();
    }
}
