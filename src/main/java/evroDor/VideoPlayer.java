/*
 * Plays a media source inside a clipped StackPane that stacks a poster image, a MediaView added
 * once a MediaPlayer exists, a round center button and a bottom control bar holding a play/pause
 * button, seek slider, time label and volume popup. The outer class owns the MediaPlayer and links
 * it to the nested controls through three shared properties: play state, progress fraction and
 * volume. Listeners on the player push position, buffer and status into those properties, and
 * listeners on the properties push seeks and volume into the player. The player is created lazily
 * by play() or by a progress change, and close(), which setSource also calls, detaches the
 * listeners, disposes the player and resets the shared state. Overlays fade in on mouse activity
 * and, when autoHideMode is not -1, fade out after a timer.
 */
package evroDor;

import java.io.Closeable;

import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.PauseTransition;
import javafx.animation.Timeline;
import javafx.beans.InvalidationListener;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.util.Duration;

import o0o003130F57A.O0o003130F57B;

import evveFen.O0o003131B794;

import taldaBex.O0o00313157A1;

/**
 * Acts as both the view and the playback controller; it implements Closeable so an owner can
 * release the native player through close().
 */
public class VideoPlayer extends StackPane implements Closeable {

    /**
     * 200 ms, shared by the overlay fades, the hide timer, the delay before onEnded and the hover
     * and mute animations.
     */
    private static Duration ANIMATION_DURATION          = new Duration(200);
    private static Interpolator ANIMATION_INTERPOLATOR  = Interpolator.EASE_BOTH;

    /**
     * Bound to this pane's size and used as its clip, so scaled children cannot draw outside the
     * bounds; setArcRadius rounds its corners.
     */
    private final Rectangle clipRect                    = new Rectangle();

    private final ImageView posterView                  = new ImageView();
    /**
     * Kept out of the children list until loadMedia runs, so the poster is what shows before a
     * player exists.
     */
    private MediaView mediaView                         = new MediaView();
    /**
     * Null until loadMedia succeeds and null again after close(); each listener and public method
     * checks it before touching the player.
     */
    private MediaPlayer mediaPlayer;

    private final CenterButton centerButton;
    private final ControlBar controlBar;

    /**
     * Handed straight to the Media constructor in loadMedia, so it must be a URI string that
     * constructor accepts.
     */
    private String source;
    /**
     * The same property object is passed to CenterButton and ControlBar, so a set here updates
     * both overlays through their own listeners.
     */
    private ObjectProperty<PlayState> playStateProperty = new SimpleObjectProperty<>( PlayState.PAUSED );
    /**
     * Fraction of the total duration, shared with the progress slider; writes seek the player and
     * the position listener writes back during playback.
     */
    private final DoubleProperty progress               = new SimpleDoubleProperty(0);
    /**
     * Starts at 0.8; it is shared with the volume slider and mute icon, and is applied to the
     * player on READY and on each later change.
     */
    private final DoubleProperty volume                 = new SimpleDoubleProperty(0.8);

    /**
     * Only compared with -1: any other value turns on the hide timer, and -1 leaves the overlays
     * visible until a mouse exit during playback.
     */
    private int autoHideMode                            = -1;
    /**
     * Restarted on each mouse move; when it finishes, both overlays are hidden.
     */
    private final PauseTransition hideTimer             = new PauseTransition(ANIMATION_DURATION);

    private final ChangeListener<MediaPlayer.Status> statusListener;
    private final InvalidationListener positionListener;
    /**
     * Set when the seek thumb is pressed, so the release handler knows whether to resume the
     * player it paused.
     */
    private boolean resumeAfterSeek                     = false;

    private final Runnable endOfMediaHandler;
    private Runnable onEnded = null;
    private final InvalidationListener bufferListener;
    /**
     * Set by the end handler in the branch that only changes the shown state; it lets play()
     * proceed even when the player status still reports PLAYING.
     */
    private boolean pausedAtEnd                         = false;

    public VideoPlayer()
    {
        this(null, null, -1);
    }

    public VideoPlayer(String source) {
        this(null, source, -1);
    }

    public VideoPlayer(Image posterImage, String source) {
        this(posterImage, source, -1);
    }

    /**
     * Builds the layers in back-to-front order (poster, center button, control bar), then creates
     * the listeners that connect player and properties; the listeners are fields so close() can
     * remove exactly these instances later.
     */
    public VideoPlayer(Image posterImage, String source, int autoHideMode) {
        // Binding rather than copying the size keeps the clip in step with every later resize.
        clipRect.widthProperty().bind(widthProperty());
        clipRect.heightProperty().bind(heightProperty());
        setClip(clipRect);

        // set poster
        posterView.setPreserveRatio(false);
        posterView.setSmooth(true);
        posterView.fitWidthProperty().bind(widthProperty());
        posterView.fitHeightProperty().bind(heightProperty());
        posterView.setMouseTransparent(true);
        posterView.setVisible(true);
        // A null image is accepted here, which is what the shorter constructors pass.
        setPosterImage( posterImage );

        // Added first so it sits behind everything; the MediaView added later in loadMedia covers
        // it once playback starts.
        getChildren().add(posterView);

        // set video (but don't add mediaView to children until the media is loaded)
        mediaView.setPreserveRatio(false);
        mediaView.setSmooth(true);
        mediaView.fitWidthProperty().bind(widthProperty());
        mediaView.fitHeightProperty().bind(heightProperty());
        mediaView.setMouseTransparent(true);
        // setSource calls close() before controlBar is assigned; this is safe only because
        // mediaPlayer is still null, so close() returns at its first check.
        setSource( source );

        // set overlays
        this.autoHideMode = autoHideMode;

        // center control
        centerButton = new CenterButton(playStateProperty);
        // Starts fully transparent; the fade controller brings it in when the pointer enters with
        // a player present or on READY.
        centerButton.setOpacity(0.0);

        // While the pointer is over the center button the hide timer is stopped, so the overlays
        // stay visible; leaving restarts it.
        centerButton.addEventFilter(MouseEvent.MOUSE_ENTERED, (evt) -> {
            stopHideTimer();

            evt.consume();
        });

        centerButton.addEventFilter(MouseEvent.MOUSE_EXITED, (evt) -> {
            startHideTimer();

            evt.consume();
        });

        // A click toggles playback; the event is consumed so it does not also reach this pane.
        centerButton.setOnMouseClicked( (evt) -> {
            togglePlayback();

            evt.consume();
        });

        getChildren().add(centerButton);

        // setup control events
        controlBar = new ControlBar(playStateProperty, progress, volume);
        // Starts transparent like the center button and is shown through the same fade calls.
        controlBar.setOpacity(0.0);

        // Pinned to the bottom edge; its max height equals its preferred 108 px, so the StackPane
        // does not stretch it over the video.
        StackPane.setAlignment(controlBar, Pos.BOTTOM_CENTER);

        controlBar.row.playPauseButton.setOnMouseClicked( (evt) -> {
            togglePlayback();

            evt.consume();
        });

        // Pressing the seek thumb pauses a playing player so the frame does not run while the user
        // drags; the paused status is then kept from changing the UI because the slider reports it
        // is dragging.
        controlBar.row.progressSlider.thumb.addEventHandler(MouseEvent.MOUSE_PRESSED, (evt) -> {
            if(mediaPlayer == null) return;

            // Evaluated before pausing, so it records whether playback was running when the drag
            // began.
            resumeAfterSeek = mediaPlayer.getStatus() == MediaPlayer.Status.PLAYING;
            if(resumeAfterSeek) {
                mediaPlayer.pause();
            }

            evt.consume();
        });

        controlBar.row.progressSlider.thumb.addEventHandler(MouseEvent.MOUSE_RELEASED, (evt) -> {
            if(mediaPlayer == null) return;

            // When progress ends at 1.0 and playback is to resume, the player is moved to 0.999 of
            // the total first, e.g. 119.88 s of a 120 s clip, before play() is called.
            if(O0o003130F57B.o0o003130F5A6(Math.abs(progress.get() - 1.0), 1e-8) && resumeAfterSeek) {
                final Duration totalDuration = mediaPlayer.getTotalDuration();

                mediaPlayer.seek(totalDuration.multiply(0.999));
            }

            // Resumes only if this drag paused the player; a drag made while paused leaves it
            // paused.
            if(resumeAfterSeek) {
                mediaPlayer.play();
            }

            evt.consume();
        });

        getChildren().add(controlBar);

        // Lets the layout shrink the player below the preferred sizes of its children.
        setMinSize(0, 0);

        // Runs 200 ms after the last restart and hides both overlays together.
        hideTimer.setOnFinished((evt) -> {
            centerButton.hide();

            controlBar.hide();

            evt.consume();
        });

        // Overlays appear on entry only when a player exists; before loading, the poster stays
        // unobstructed.
        setOnMouseEntered( (evt) -> {
            if(mediaPlayer != null) {
                centerButton.show();
                controlBar.show();
            }

            evt.consume();
        });

        // On exit the overlays hide only while the player status is PLAYING; when paused they
        // remain visible.
        setOnMouseExited( (evt) -> {
            if(isPlaying()) {
                centerButton.hide();
                controlBar.hide();
            }

            evt.consume();
        });

        // Unlike mouse entry, this shows the overlays even without a player, then restarts the
        // hide timer if auto-hide is on.
        setOnMouseMoved( (evt) -> {
            // re-show the overlays
            centerButton.show();
            controlBar.show();

            startHideTimer();

            evt.consume();
        });

        // base logic when the video updates
        positionListener = (ob) -> {
            // Fired on every currentTime change of the player, so it runs often during playback.
            Duration currentPos = mediaPlayer.getCurrentTime();

            // While the user drags, the slider owns progress; writing the player position here
            // would make the thumb jump back under the pointer.
            if(controlBar.row.progressSlider.isDragging()) return;

            final Duration totalDuration = mediaPlayer.getTotalDuration();

            // Without a known, non-zero total the fraction cannot be computed, so progress keeps
            // its last value.
            if(totalDuration == null || totalDuration.isUnknown() || totalDuration.toMillis() == 0) {
                return;
            }

            // get fraction and updates elements (sliders...)
            final double ratio = O0o003130F57B.o0o003130F5C7(1, Math.max(0, currentPos.toMillis() / totalDuration.toMillis()));

            // Example: 30 s played of 120 s gives 0.25 from the division, Math.max keeps it at
            // least 0, and o0o003130F57B.o0o003130F5C7 combines it with 1 before it is stored; the
            // progress listener then runs for this change too.
            progress.set(ratio);

            // update the time label
            controlBar.row.timeLabel.setCurrentSeconds((long)(currentPos.toSeconds()));
        };

        // Called by the player on buffer changes and once directly from the READY case, so the
        // buffered bar is filled without waiting for the next change.
        bufferListener = (ob) -> {
            if(mediaPlayer == null) return;

            final Duration bufferProgressTime = mediaPlayer.getBufferProgressTime();
            final Duration totalDuration = mediaPlayer.getTotalDuration();

            if(totalDuration == null || totalDuration.isUnknown() || totalDuration.toMillis() == 0) {
                return;
            }

            // Both durations must be known, otherwise the division would yield a meaningless
            // fraction.
            if(bufferProgressTime == null || bufferProgressTime.isUnknown()) {
                return;
            }

            // update buffer level
            final double ratio = bufferProgressTime.toMillis() / totalDuration.toMillis();

            // Example: 90 s buffered of 120 s gives 0.75, which widens the buffer track to 75 % of
            // the slider width.
            controlBar.row.progressSlider.setBufferedFraction(ratio);
        };

        // update UI display and internal flags
        statusListener = (ob, ov, nv) -> {
            // Maps the player status onto the three-value PlayState that the overlays display;
            // UNKNOWN and DISPOSED have no case and leave the state unchanged.
            switch(nv) {
                // READY is where the first seek, time labels, buffer bar and volume are applied,
                // because the total duration and setVolume are only meaningful once a player
                // exists.
                case READY:
                    // show panels
                    centerButton.show();
                    controlBar.show();

                    // prep the time label, based on the total duration
                    final Duration totalDuration = mediaPlayer.getTotalDuration();

                    // Restores a position chosen before loading: with progress 0.5 and a 120 s
                    // total it seeks to 60 s and the label shows 60 s of 120 s (1 minute and 2
                    // minutes).
                    if(totalDuration != null && O0o003130F57B.o0o003130F69C(totalDuration.isUnknown())) {
                        // skip to seekTo duration
                        final Duration seekTo = totalDuration.multiply(progress.get());

                        mediaPlayer.seek(seekTo);

                        // set time label
                        controlBar.row.timeLabel.setTotalSeconds((long)(totalDuration.toSeconds()));
                        controlBar.row.timeLabel.setCurrentSeconds((long)(seekTo.toSeconds()));
                    }

                    // set the buffer progress
                    bufferListener.invalidated(mediaPlayer.bufferProgressTimeProperty());

                    // set the volume of the media player
                    mediaPlayer.setVolume(volume.get());

                    // restart the hide timer
                    startHideTimer();

                    // The state is set to PAUSED according to o0o003130F57B.o0o003130F5A5 applied
                    // to the absolute progress and 1e-8.
                    if(O0o003130F57B.o0o003130F5A5(Math.abs(progress.get()), 1e-8)) {
                        playStateProperty.set(PlayState.PAUSED);
                    }

                    break;
                // A pause issued by the thumb press arrives while the slider reports dragging;
                // skipping it keeps the icons from flickering to paused during a seek.
                case PAUSED:
                    // wait for dragging to finish
                    if(controlBar.row.progressSlider.isDragging()) break;

                    playStateProperty.set(PlayState.PAUSED);

                    break;
                // Only a PLAYING status sets PlayState.PLAYING, so togglePlayback's pause branch
                // depends on the player actually having started.
                case PLAYING:
                    // set flag
                    playStateProperty.set(PlayState.PLAYING);

                    break;
                // stop() ends here, so the overlays offer play again.
                case STOPPED:
                    playStateProperty.set(PlayState.PAUSED);

                    break;
                // A halted player is shown as paused; play() then rebuilds it through close() and
                // loadMedia().
                case HALTED:
                    playStateProperty.set(PlayState.PAUSED);

                    break;
                // A stall maps to LOADING, which makes togglePlayback ignore clicks and the center
                // button show its loading label until the status changes again.
                case STALLED:
                    playStateProperty.set(PlayState.LOADING);

                    break;
            }
        };

        // position slider directly updates video
        progress.addListener((ob) -> {
            // check the slider's drag state before seeking
            if(O0o003130F57B.o0o003130F69C(controlBar.row.progressSlider.isDragging())) {
                // Whether a user change seeks depends on o0o003130F57B.o0o003130F69C applied to
                // the slider's drag flag; the slider sets progress while that flag is still true,
                // so this check sees the drag in progress.
                return;
            }

            // if MediaPlayer isn't ready, load it
            if(mediaPlayer == null) {
                // With no player yet, a progress change loads the media instead of seeking; the
                // READY case later seeks to the stored fraction.
                loadMedia();

                return;
            }

            final Duration totalDuration = mediaPlayer.getTotalDuration();

            // An unknown total cannot be scaled; the READY case repeats the seek once the duration
            // is known.
            if(totalDuration == null || totalDuration.isUnknown()) {
                return;
            }

            // skip to seekTo duration
            final Duration seekTo = totalDuration.multiply(progress.get());

            // apply the seek
            mediaPlayer.seek(seekTo);

            // set time label
            controlBar.row.timeLabel.setCurrentSeconds((long)(seekTo.toSeconds()));
        });

        // volume slider directly updates the player
        volume.addListener((ob) -> {
            // Changes made before a player exists are kept in the property and applied by the
            // READY case.
            if(mediaPlayer == null) return;

            // apply the bounded volume to the player
            final double minimumSetVolume = O0o003130F57B.o0o003130F5C8(0, Math.min(1, volume.get()));

            // Math.min caps the value at 1, e.g. 1.3 becomes 1, and the result is combined with 0
            // by o0o003130F57B.o0o003130F5C8 before reaching the player.
            mediaPlayer.setVolume(minimumSetVolume);
        });

        // Registered with setOnEndOfMedia in loadMedia; with cycle count 1 it runs once per
        // playthrough.
        endOfMediaHandler = () -> {
            if(mediaPlayer == null) return;

            // Which end behavior applies is chosen by the flags O0o003131B794.o0o003131AC9D and
            // o0o003131AC9E; in the first branch the player itself is paused, so the status
            // listener sets PAUSED.
            if(O0o003131B794.o0o003131AC9D) {
                mediaPlayer.pause();
            }
            else if(O0o003131B794.o0o003131AC9E) {
                playStateProperty.set(PlayState.PAUSED);

                // This branch changes only the shown state and leaves the player as it is, so
                // pausedAtEnd tells play() to restart it.
                pausedAtEnd = true;
            }

            // trigger onEnded event
            if(onEnded == null) return;

            // run the callback after a short delay
            PauseTransition auxTimer = new PauseTransition(ANIMATION_DURATION);

            // The callback runs after a 200 ms PauseTransition, on the FX thread, rather than
            // inside the player's end callback.
            auxTimer.setOnFinished( (evt) -> {
                onEnded.run();
            });

            auxTimer.play();
        };
    }

    /**
     * Can be changed at any time; the poster stays behind the video once the MediaView is added.
     */
    public void setPosterImage(Image posterImage) {
        posterView.setImage(posterImage);
    }

    /**
     * Sets both arc sizes of the clip, so the same value rounds all four corners of the player.
     */
    public void setArcRadius(double value) {
        clipRect.setArcWidth(value);
        clipRect.setArcHeight(value);
    }

    /**
     * Disposes any current player first, so the next play() or progress change loads the new
     * source from scratch; setting the same source again also reloads it.
     */
    public void setSource(String source) {
        close();

        this.source = source;
    }

    /**
     * With autoHideMode -1 both timer methods do nothing, so the overlays are hidden only by a
     * mouse exit during playback.
     */
    private void startHideTimer() {
        if(autoHideMode != -1) {
            hideTimer.playFromStart();
        }
    }

    private void stopHideTimer() {
        if(autoHideMode != -1) {
            hideTimer.stop();
        }
    }

    /**
     * Creates the player, wires all listeners, adds the MediaView and restores overlay order;
     * callers must make sure mediaPlayer is null first or the old player's listeners stay
     * attached.
     */
    private void loadMedia() {
        // A null source returns here, and o0o003130F57B.o0o003130F586 decides whether the string
        // is rejected as well; in both cases mediaPlayer stays null.
        if(source == null || O0o003130F57B.o0o003130F586(source)) return;

        // create and hold the MediaPlayer
        final Media media = new Media(source);
        // The Media constructor throws for a string that is not an acceptable URI, and the
        // exception propagates out of play() or the progress listener.
        mediaPlayer = new MediaPlayer(media);

        // fix play state to LOADING
        playStateProperty.set(PlayState.LOADING);
        // One cycle means playback ends once and the end handler runs instead of looping.
        mediaPlayer.setCycleCount(1);

        // add listeners
        mediaPlayer.statusProperty().addListener(statusListener);
        // Listeners go on right after creation so the first status changes, including READY, reach
        // the status listener.
        mediaPlayer.setOnEndOfMedia(endOfMediaHandler);
        mediaPlayer.currentTimeProperty().addListener(positionListener);
        mediaPlayer.bufferProgressTimeProperty().addListener(bufferListener);

        // set player as view contents
        mediaView.setMediaPlayer(mediaPlayer);

        // add to children for display
        getChildren().add(mediaView);

        // set overlays back to front
        centerButton.toFront();
        // The MediaView was appended after the overlays, so without these calls it would cover the
        // center button and control bar.
        controlBar.toFront();
    }

    /**
     * Reads the player's own status, not playStateProperty, so it is false while the UI shows
     * LOADING or before a player exists.
     */
    public boolean isPlaying() {
        if(mediaPlayer != null && mediaPlayer.getStatus() == MediaPlayer.Status.PLAYING) {
            return true;
        }

        return false;
    }

    /**
     * Decides from the shown state; during LOADING a click does nothing.
     */
    public void togglePlayback() {
        if(playStateProperty.get() == PlayState.PAUSED) {
            play();
        }
        else if(playStateProperty.get() == PlayState.PLAYING) {
            pausePlayer();
        }
        else if(playStateProperty.get() == PlayState.LOADING) {
            return;
        }
    }

    /**
     * Loads on first use, rebuilds a halted player, and restarts from the start when near the end.
     */
    public void play() {
        if(source == null) return;

        // close() resets mediaPlayer to null, so the following branch loads a fresh player from
        // the same source.
        if(mediaPlayer != null && mediaPlayer.getStatus() == MediaPlayer.Status.HALTED) close();

        if(mediaPlayer == null) {
            loadMedia();

            // loadMedia can leave mediaPlayer null for a rejected source, hence the second check;
            // the play request is queued until the player is ready.
            if(mediaPlayer != null) mediaPlayer.play();
        }
        else if(mediaPlayer.getStatus() != MediaPlayer.Status.PLAYING || pausedAtEnd) {
            // restart from the beginning when at the end
            if(O0o003130F57B.o0o003130F5A6(Math.abs(1-progress.get()), 0.01)) {
                // Within 0.01 of the end the player seeks to zero first: progress 0.995 gives a
                // distance of 0.005, compared with 0.01 by o0o003130F57B.o0o003130F5A6.
                mediaPlayer.seek(Duration.ZERO);
            }

            // The state is set here because the player may still report PLAYING at the end, in
            // which case play() would produce no status change to update the icons.
            if(O0o003131B794.o0o003131AC9E && pausedAtEnd) {
                pausedAtEnd = false;
                playStateProperty.set(PlayState.PLAYING);
            }

            mediaPlayer.play();
        }
    }

    /**
     * Stored and read when the end handler's timer fires; null means no callback.
     */
    public void setOnEnded(Runnable event) {
        onEnded = event;
    }

    /**
     * Checks the shown state, so a call during LOADING or PAUSED does nothing.
     */
    public void pauseIfPlaying() {
        if(playStateProperty.get() != PlayState.PLAYING) return;

        pausePlayer();
    }

    private void pausePlayer() {
        if(mediaPlayer == null) return;

        // Skipping when already paused avoids a redundant call; the status listener, not this
        // method, updates playStateProperty.
        if(mediaPlayer.getStatus() != MediaPlayer.Status.PAUSED) {
            // this will trigger the status change (PLAYING -> PAUSED)
            mediaPlayer.pause();
        }
    }

    /**
     * Goes through the shared property, so the slider, mute icon and player all follow.
     */
    public void setVolume(double value) {
        volume.set(value);
    }

    /**
     * The player reports STOPPED, which the status listener shows as PAUSED.
     */
    public void stop() {
        if(mediaPlayer == null) return;

        mediaPlayer.stop();
    }

    @Override
    public void close() {
        // Returns at once without a player, which is what makes the call from setSource inside the
        // constructor harmless.
        if(mediaPlayer == null) return;

        // Stopping before removing listeners lets the status listener still see the STOPPED
        // change.
        stop();

        // remove listeners
        mediaPlayer.statusProperty().removeListener(statusListener);
        // Removing these exact listener instances keeps the disposed player from calling back into
        // this component.
        mediaPlayer.setOnEndOfMedia(null);
        mediaPlayer.currentTimeProperty().removeListener(positionListener);
        mediaPlayer.bufferProgressTimeProperty().removeListener(bufferListener);

        // destroy media player instance and allow gc to clean up VM
        mediaPlayer.dispose();
        // Nulling the field is what the other methods test to know whether a player exists.
        mediaPlayer = null;

        // Only a request to the JVM; collection is not guaranteed to run at this point.
        System.gc();

        // remove mediaView from hierarchy
        getChildren().remove(mediaView);

        // reset progress
        progress.set(0.0);

        // reset play state
        playStateProperty.set(PlayState.PAUSED);

        // reset time label
        controlBar.row.timeLabel.setCurrentSeconds(0);
        // Total is reset as well, so the label shows zero for both until the next READY.
        controlBar.row.timeLabel.setTotalSeconds(0);
    }

    /**
     * The UI-side playback state: LOADING is set only by loadMedia and by a STALLED status.
     */
    private enum PlayState {
        PLAYING,
        PAUSED,
        LOADING
    }

    /**
     * Prevents restarting a fade that is already running in the same direction; a fade in the
     * other direction overrides it.
     */
    private static class FadeController {

        private final Node node;
        /**
         * Returns to -1 in the helper's finish callback, so a later show or hide of the same kind
         * starts a new animation.
         */
        private int state = -1; // -1 = idle, 0 = hide, 1 = show

        public FadeController(Node node) {
            this.node = node;
        }

        /**
         * Calls while a show is still running return early; after it finishes the state is -1 and
         * a further call runs the helper again.
         */
        public void show() {
            if(state == 1) return;

            state = 1;

            O0o00313157A1.o0o0031315607(node, ANIMATION_DURATION, ANIMATION_INTERPOLATOR, (evt) -> {
                state = -1;
            });
        }

        /**
         * Mirrors show(), passing the node to o0o003131577C instead.
         */
        public void hide() {
            if(state == 0) return;

            state = 0;

            O0o00313157A1.o0o003131577C(node, ANIMATION_DURATION, ANIMATION_INTERPOLATOR, (evt) -> {
                state = -1;
            });
        }
    }

    /**
     * Round play/pause/loading button in the middle of the player; it switches its three layers
     * from the shared play state, while clicks are handled by the outer class.
     */
    private static class CenterButton extends StackPane {

        /**
         * Radius in pixels; the icons are loaded at this size and the pane's preferred size is
         * twice it.
         */
        private final double radius = 32.0;

        private final Circle background;

        private final ImageView playIcon;
        private final ImageView pauseIcon;
        private final Label loadingLabel;

        private final ObjectProperty<PlayState> playStateProperty;

        private final FadeController fade = new FadeController(this);

        public CenterButton(ObjectProperty<PlayState> playStateProperty) {
            this.playStateProperty = playStateProperty;

            // The circle is the only child that receives mouse events; the icons and label are
            // mouse transparent.
            background = new Circle(radius);
            background.setFill(Color.rgb(0, 0, 0, 1.0));
            background.setOpacity(0.65);
            background.setOnMouseEntered( (evt) -> {
                // On hover o0o003131578A is given 0.85 for the circle, and on exit 0.65, its
                // starting opacity.
                O0o00313157A1.o0o003131578A(background, 0.85, ANIMATION_DURATION, ANIMATION_INTERPOLATOR);

                // The hand cursor is withheld while loading, since togglePlayback ignores clicks
                // then.
                if(playStateProperty.get() != PlayState.LOADING) {
                    setCursor(Cursor.HAND);
                }

                evt.consume();
            });

            background.setOnMouseExited( (evt) -> {
                O0o00313157A1.o0o003131578A(background, 0.65, ANIMATION_DURATION, ANIMATION_INTERPOLATOR);

                setCursor(Cursor.DEFAULT);

                evt.consume();
            });

            getChildren().add(background);

            // The images are loaded through o0o0031314E8A with a resource path and the radius.
            playIcon = O0o00313157A1.o0o0031314E8A("fx/video_player_play.png", radius);
            playIcon.setMouseTransparent(true);
            playIcon.setSmooth(true);
            getChildren().add(playIcon);

            pauseIcon = O0o00313157A1.o0o0031314E8A("fx/video_player_pause.png", radius);
            pauseIcon.setMouseTransparent(true);
            pauseIcon.setSmooth(true);
            getChildren().add(pauseIcon);

            loadingLabel = new Label("Loading...");

            // The label's font size depends on O0o003131B794.o0o003131AC9D: 13 when it is set, 12
            // otherwise.
            if(O0o003131B794.o0o003131AC9D) {
                loadingLabel.setFont(Font.font("MiSans", 13));
            }
            else {
                loadingLabel.setFont(Font.font("MiSans", 12));
            }

            loadingLabel.setTextFill(Color.rgb(255, 255, 255, 0.8));
            loadingLabel.setMouseTransparent(true);
            getChildren().add(loadingLabel);

            // Listeners fire only on later changes, so the starting opacities are set here; the
            // player starts in PAUSED, which leaves only the play icon visible.
            if(playStateProperty.get() == PlayState.PLAYING) {
                playIcon.setOpacity(0);
                loadingLabel.setOpacity(0);
            }
            else if(playStateProperty.get() == PlayState.PAUSED) {
                pauseIcon.setOpacity(0);
                loadingLabel.setOpacity(0);
            }
            else if(playStateProperty.get() == PlayState.LOADING) {
                playIcon.setOpacity(0);
                pauseIcon.setOpacity(0);
            }

            // Each state passes its two hidden layers to o0o003131560E and the visible one to
            // o0o00313154F1, matching the initial opacities above; PLAYING shows the pause icon.
            playStateProperty.addListener( (ob) -> {
                if(playStateProperty.get() == PlayState.PLAYING) {
                    O0o00313157A1.o0o003131560E(loadingLabel, ANIMATION_DURATION);
                    O0o00313157A1.o0o003131560E(playIcon, ANIMATION_DURATION);
                    O0o00313157A1.o0o00313154F1(pauseIcon, ANIMATION_DURATION);

                    setCursor(Cursor.HAND);
                }
                else if(playStateProperty.get() == PlayState.PAUSED) {
                    O0o00313157A1.o0o003131560E(loadingLabel, ANIMATION_DURATION);
                    O0o00313157A1.o0o00313154F1(playIcon, ANIMATION_DURATION);
                    O0o00313157A1.o0o003131560E(pauseIcon, ANIMATION_DURATION);

                    setCursor(Cursor.HAND);
                }
                else if(playStateProperty.get() == PlayState.LOADING) {
                    setCursor(Cursor.DEFAULT);

                    O0o00313157A1.o0o00313154F1(loadingLabel, ANIMATION_DURATION);
                    O0o00313157A1.o0o003131560E(playIcon, ANIMATION_DURATION);
                    O0o00313157A1.o0o003131560E(pauseIcon, ANIMATION_DURATION);
                }
            });

            // 64 px square for the default radius of 32.
            setPrefWidth(radius * 2);
            setPrefHeight(radius * 2);
            // Capping the max size at the preferred size keeps the parent StackPane from
            // stretching the button, so it stays centered.
            setMaxSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);

            // Picking on bounds makes the whole square, corners included, the target for the enter
            // and exit filters in the outer class.
            setPickOnBounds(true);
        }

        public void show() {
            fade.show();
        }

        public void hide() {
            fade.hide();
        }
    }

    /**
     * Bottom strip with a shadow image behind a row of controls; it exposes its row so the outer
     * class can reach the slider, time label and play button directly.
     */
    private static class ControlBar extends StackPane {

        private final ImageView shadow;

        private final ControlRow row;

        private final FadeController fade = new FadeController(this);

        public ControlBar(
                ObjectProperty<PlayState> playStateProperty,
                DoubleProperty progressProperty,
                DoubleProperty volumeProperty) {

            // add shadow texture
            shadow = new ImageView();

            // The shadow is scaled to the bar's full size and ignores the mouse, so events reach
            // the row above it.
            Image shadowImage = O0o00313157A1.o0o0031314E72("fx/video_player_bar_shadow_overlay.png");
            shadow.setImage(shadowImage);
            shadow.setMouseTransparent(true);
            shadow.setSmooth(true);
            shadow.setPreserveRatio(false);
            shadow.fitWidthProperty().bind(widthProperty());
            shadow.fitHeightProperty().bind(heightProperty());

            getChildren().add(shadow);

            // add row of controls
            row = new ControlRow(playStateProperty, progressProperty, volumeProperty);

            // Top alignment plus bound pref size lets the row fill the bar; the row itself
            // bottom-aligns its content.
            StackPane.setAlignment(row, Pos.TOP_CENTER);

            row.prefWidthProperty().bind(widthProperty());
            row.prefHeightProperty().bind(heightProperty());

            getChildren().add(row);

            // 108 px tall, with max height tied to it, so the bar does not grow with the player.
            setPrefHeight(108);
            setMinSize(0, 0);
            setMaxHeight(Region.USE_PREF_SIZE);
        }

        public void show() {
            fade.show();
        }

        public void hide() {
            fade.hide();
        }

        /**
         * Left group of play button, slider and time, which takes the spare width, followed by the
         * volume popup on the right.
         */
        private static class ControlRow extends HBox {

            private final HBox controls;

            private final PlayPauseButton playPauseButton;
            private final ProgressSlider progressSlider;
            private final TimeLabel timeLabel;
            private final VolumeBox volumeBox;

            public ControlRow(
                    ObjectProperty<PlayState> playStateProperty,
                    DoubleProperty progressProperty,
                    DoubleProperty volumeProperty) {

                // add padding
                setPadding( new Insets(0, 8.5, 8, 8) );
                // Bottom-left alignment keeps the 24 px controls along the bar's lower edge while
                // the 100 px volume box rises above them.
                setAlignment(Pos.BOTTOM_LEFT);

                // add controls container (play/pause, slider and label)
                controls = new HBox();
                getChildren().add(controls);

                // ALWAYS makes the controls group absorb all extra width, so the volume box keeps
                // its 24 px.
                HBox.setHgrow(controls, Priority.ALWAYS);

                controls.setAlignment(Pos.BOTTOM_CENTER);
                // The 24 px height is what the play button, slider and time label bind their
                // preferred heights to.
                controls.setPrefHeight(24);
                controls.setMaxHeight( 24 );

                // add play button
                playPauseButton = new PlayPauseButton(playStateProperty);
                playPauseButton.prefHeightProperty().bind(controls.heightProperty());

                controls.getChildren().add(playPauseButton);

                // add progress slider
                progressSlider = new ProgressSlider(progressProperty);
                progressSlider.prefHeightProperty().bind(controls.heightProperty());

                // HBox.setMargin is static and stores the margin on the node, so it takes effect
                // in the inner controls box that lays out the slider.
                setMargin(progressSlider, new Insets(0, 0, 0, 5));
                HBox.setHgrow(progressSlider, Priority.ALWAYS);
                controls.getChildren().add( progressSlider );

                // add time label
                timeLabel = new TimeLabel();
                timeLabel.prefHeightProperty().bind(controls.heightProperty());

                setMargin(timeLabel, new Insets(0, 0, 1, 10));
                controls.getChildren().add( timeLabel );

                // add volume
                volumeBox = new VolumeBox(volumeProperty);
                setMargin(volumeBox, new Insets(0, 0, 0, 0));
                getChildren().add(volumeBox);

                setMinSize(0, 0);
                setMaxHeight(Region.USE_PREF_SIZE);
            }

            /**
             * Small bar button that swaps its play and pause icons from the shared state; its
             * click handler is attached by the outer class.
             */
            private static class PlayPauseButton extends StackPane {

                private final int size = 24;

                private final ObjectProperty<PlayState> playStateProperty;

                private final Rectangle background;

                private final ImageView playIcon;
                private final ImageView pauseIcon;

                public PlayPauseButton(ObjectProperty<PlayState> playStateProperty) {
                    this.playStateProperty = playStateProperty;

                    // set the background
                    background = new Rectangle();
                    background.setWidth(size);
                    background.setHeight(size);
                    background.setFill(Color.rgb(0, 0, 0, 1.0));
                    // Fully transparent until hover, so the highlight appears only under the
                    // pointer.
                    background.setOpacity(0.0);

                    background.setArcWidth(8);
                    background.setArcHeight(8);

                    background.setOnMouseEntered( (evt) -> {
                        // On hover o0o003131578A is given 0.45 for the background, and on exit
                        // 0.0.
                        O0o00313157A1.o0o003131578A(background, 0.45, ANIMATION_DURATION, ANIMATION_INTERPOLATOR);

                        evt.consume();
                    });

                    background.setOnMouseExited( (evt) -> {
                        O0o00313157A1.o0o003131578A(background, 0.0, ANIMATION_DURATION, ANIMATION_INTERPOLATOR);

                        evt.consume();
                    });

                    getChildren().add(background);

                    // set play icon
                    playIcon = O0o00313157A1.o0o0031314E8A("fx/video_player_bar_play.png", 24);
                    playIcon.setMouseTransparent(true);
                    getChildren().add(playIcon);

                    // set pause icon
                    pauseIcon = O0o00313157A1.o0o0031314E8A("fx/video_player_bar_pause.png", 24);
                    pauseIcon.setMouseTransparent(true);
                    getChildren().add(pauseIcon);

                    // initialize the visible state (might not fire a change)
                    if(playStateProperty.get() == PlayState.PLAYING) {
                        // Sets the starting icon because the listener below fires only on changes;
                        // in LOADING both icons keep their full opacity.
                        playIcon.setOpacity(0);
                    }
                    else if(playStateProperty.get() == PlayState.PAUSED) {
                        pauseIcon.setOpacity(0);
                    }

                    // own listener
                    playStateProperty.addListener( (InvalidationListener) (ob) -> {
                        // PLAYING shows the pause icon and PAUSED the play icon; LOADING changes
                        // only the cursor, keeping whichever icon was last shown.
                        if(playStateProperty.get() == PlayState.PLAYING) {
                            setCursor(Cursor.HAND);

                            O0o00313157A1.o0o00313154F1(pauseIcon, ANIMATION_DURATION);
                            O0o00313157A1.o0o003131560E(playIcon, ANIMATION_DURATION);
                        }
                        else if(playStateProperty.get() == PlayState.PAUSED) {
                            setCursor(Cursor.HAND);

                            O0o00313157A1.o0o003131560E(pauseIcon, ANIMATION_DURATION);
                            O0o00313157A1.o0o00313154F1(playIcon, ANIMATION_DURATION);
                        }
                        else if(playStateProperty.get() == PlayState.LOADING) {
                            setCursor(Cursor.DEFAULT);
                        }
                    });

                    // 24 px square, matching the icon size and the row height.
                    setPrefSize(size, size);
                    setMaxHeight(Region.USE_PREF_SIZE);

                    setOnMouseEntered( (evt) -> {
                        if(playStateProperty.get() != PlayState.LOADING) {
                            setCursor(Cursor.HAND);
                        }

                        evt.consume();
                    });

                    // Consuming moves here keeps them from reaching the outer pane, which would
                    // otherwise show the overlays and restart the hide timer on each move over the
                    // button.
                    setOnMouseMoved( (evt) -> {
                        evt.consume();
                    });

                    setOnMouseExited( (evt) -> {
                        setCursor(Cursor.DEFAULT);

                        evt.consume();
                    });
                }
            }


            /**
             * Horizontal seek bar drawing a grey track, a buffered track and a progress track
             * scaled by their fractions, with a draggable thumb; it writes the shared progress and
             * reports its drag flag to the outer class.
             */
            private static class ProgressSlider extends StackPane {

                /**
                 * Only used to derive the 2 px track height through integer division, 24 / 12.
                 */
                private final int trackHeight = 24;

                private final Rectangle hitArea;
                private final Rectangle track;
                private final Rectangle bufferTrack;
                private final Rectangle progressTrack;
                private final Circle thumb;

                private final int normalThumbRadius = 4;
                private final int hoverThumbRadius = 6;

                /**
                 * Local to the slider and set through setBufferedFraction, while progress is the
                 * shared property from the outer class.
                 */
                private final DoubleProperty buffered   = new SimpleDoubleProperty(0.0);
                private final DoubleProperty progress;

                /**
                 * True from a press on the thumb or hit area until the matching release; the outer
                 * listeners read it through isDragging to avoid fighting the user.
                 */
                private boolean dragging                = false;

                public ProgressSlider(DoubleProperty progress) {
                    this.progress = progress;

                    // set initial hitArea
                    hitArea = new Rectangle();
                    // A 4 px strip, taken from the thumb radius, spanning the full width; it
                    // receives clicks on the bar.
                    hitArea.setHeight(normalThumbRadius );
                    hitArea.widthProperty().bind( widthProperty() );

                    hitArea.setOpacity(0.0);

                    StackPane.setAlignment(hitArea, Pos.CENTER_LEFT);
                    hitArea.setOnMouseEntered( (evt) -> {
                        setCursor(Cursor.HAND);

                        evt.consume();
                    });

                    hitArea.setOnMouseExited( (evt) -> {
                        setCursor(Cursor.DEFAULT);

                        evt.consume();
                    });

                    // The press only marks dragging; the seek happens on release so a single click
                    // is one seek.
                    hitArea.setOnMousePressed( (evt) -> {
                        dragging = true;

                        evt.consume();
                    });

                    hitArea.setOnMouseReleased( (evt) -> {
                        // Converts the scene position to slider coordinates so the ratio is
                        // relative to the bar's left edge.
                        final double mouseOffsetX = sceneToLocal(evt.getSceneX(), evt.getSceneY()).getX();
                        final double trackWidth = hitArea.getWidth();

                        // Example: a release at x = 150 on a 600 px strip gives 0.25; Math.min
                        // caps it at 1 and o0o003130F57B.o0o003130F5C8 combines it with 0.
                        final double ratio = O0o003130F57B.o0o003130F5C8(0, Math.min(1, mouseOffsetX / trackWidth));

                        progress.set(ratio);

                        // Cleared only after progress.set, so the progress listener runs while the
                        // flag is still true.
                        dragging = false;

                        evt.consume();
                    });

                    getChildren().add(hitArea);

                    // set initial track
                    track = new Rectangle();
                    // 24 / 12 is integer division, giving 2 px for all three tracks.
                    track.setHeight( trackHeight / 12 );
                    track.setArcWidth( 8 );
                    track.setArcHeight( 8 );

                    track.setFill(Color.rgb(140, 140, 140, 0.65));
                    track.widthProperty().bind(widthProperty());
                    track.setMouseTransparent(true);

                    StackPane.setAlignment(track, Pos.CENTER_LEFT);

                    getChildren().add(track);

                    // set buffered track (fills to buffered level)
                    bufferTrack = new Rectangle();
                    bufferTrack.setHeight( trackHeight / 12 );
                    bufferTrack.setArcWidth( 8 );
                    bufferTrack.setArcHeight( 8 );

                    bufferTrack.setFill(Color.rgb(255, 255, 255, 0.4));

                    StackPane.setAlignment(bufferTrack, Pos.CENTER_LEFT);
                    // Width follows both slider width and buffered fraction, e.g. 400 px × 0.75 =
                    // 300 px.
                    bufferTrack.widthProperty().bind(widthProperty().multiply(buffered));
                    bufferTrack.setMouseTransparent(true);

                    getChildren().add(bufferTrack);

                    // set progress track
                    progressTrack = new Rectangle();
                    progressTrack.setHeight( trackHeight / 12 );
                    progressTrack.setArcWidth( 8 );
                    progressTrack.setArcHeight( 8 );

                    progressTrack.setFill(Color.rgb(255, 255, 255, 1.0));

                    StackPane.setAlignment(progressTrack, Pos.CENTER_LEFT);

                    // Binding to the shared property redraws the filled part for playback updates
                    // and drags alike.
                    progressTrack.widthProperty().bind(widthProperty().multiply(progress));
                    progressTrack.setMouseTransparent(true);

                    getChildren().add(progressTrack);

                    // set initial thumb
                    thumb = new Circle();

                    // Radius grows to 6 on hover through a 200 ms Timeline and shrinks back to 4
                    // on exit.
                    thumb.setRadius( normalThumbRadius );

                    // Unmanaged so the StackPane does not center it; its position comes only from
                    // centerX 0 plus the translation below.
                    thumb.setManaged(false);

                    thumb.setCenterX(0);
                    thumb.centerYProperty().bind(heightProperty().divide(2));

                    // Thumb x equals progress × width, e.g. 0.25 × 400 px puts its center at 100
                    // px.
                    thumb.translateXProperty().bind(progress.multiply(widthProperty()));

                    thumb.setFill(Color.rgb(255, 255, 255, 1.0));
                    thumb.setStroke(Color.rgb(0, 0, 0, 0.2));
                    thumb.setStrokeWidth(1.0);

                    thumb.setOnMouseEntered( (evt) -> {
                        // A new Timeline is built on each entry; it animates from the current
                        // radius, so a quick exit and re-entry continues from wherever it stopped.
                        Timeline auxAnimation = new Timeline(
                            new KeyFrame(ANIMATION_DURATION, new KeyValue(thumb.radiusProperty(), hoverThumbRadius, ANIMATION_INTERPOLATOR))
                        );

                        auxAnimation.play();

                        setCursor(Cursor.HAND);

                        evt.consume();
                    });

                    thumb.setOnMouseExited( (evt) -> {
                        Timeline auxAnimation = new Timeline(
                            new KeyFrame(ANIMATION_DURATION, new KeyValue(thumb.radiusProperty(), normalThumbRadius, ANIMATION_INTERPOLATOR))
                        );

                        auxAnimation.play();

                        setCursor(Cursor.DEFAULT);

                        evt.consume();
                    });

                    // Pressing the thumb marks dragging; the outer class adds its own press and
                    // release handlers to this same thumb to pause and resume playback.
                    thumb.setOnMousePressed( (evt) -> {
                        dragging = true;

                        evt.consume();
                    });

                    thumb.setOnMouseDragged( (evt) -> {
                        // Width comes from the slider itself here, not from the hit area.
                        final double mouseOffsetX = sceneToLocal(evt.getSceneX(), evt.getSceneY()).getX();
                        final double trackWidth = widthProperty().get();

                        final double ratio = O0o003130F57B.o0o003130F5C8(0, Math.min(1, mouseOffsetX / trackWidth));

                        progress.set(ratio);

                        evt.consume();
                    });

                    // Added as a handler rather than with setOnMouseReleased, alongside the outer
                    // class's release handler on the same thumb.
                    thumb.addEventHandler(MouseEvent.MOUSE_RELEASED, (evt) -> {
                        dragging = false;

                        evt.consume();
                    });

                    getChildren().add(thumb);

                    setMinSize(0, 0);
                }

                /**
                 * Changes within 1e-8 of the current value, as judged by
                 * o0o003130F57B.o0o003130F5A6, leave the property unset so the bound track is not
                 * updated needlessly.
                 */
                public void setBufferedFraction(double value) {
                    if(O0o003130F57B.o0o003130F5A6(Math.abs(value - buffered.get()), 1e-8)) {
                        return;
                    }

                    buffered.set(value);
                }

                /**
                 * Read by the position, progress and status listeners of the outer class.
                 */
                public boolean isDragging() {
                    return dragging;
                }
            }

            /**
             * Shows current and total time as two clock values separated by a slash; any change to
             * either part rebuilds the whole text.
             */
            private static class TimeLabel extends Label {

                /**
                 * Holds one clock value as three observable fields so the label can listen to each
                 * of them.
                 */
                private static class TimeValue {

                    private final IntegerProperty hours = new SimpleIntegerProperty();
                    private final IntegerProperty minutes = new SimpleIntegerProperty();
                    private final IntegerProperty seconds = new SimpleIntegerProperty();

                    public void set(int hours, int minutes, int seconds) {
                        this.hours.set(hours);
                        this.minutes.set(minutes);
                        this.seconds.set(seconds);
                    }

                    @Override
                    public String toString() {
                        /**
                         * XX:XX:XX if hours is really set
                         * XX:XX if hours is 0, so skip hours
                         */
                        StringBuilder auxSB = new StringBuilder();

                        // Hours appear only when non-zero, so 125 s shows minutes and seconds only
                        // while 3725 s also shows the hour.
                        if(hours.get() != 0) {
                            auxSB.append(pad(hours.get())).append(":");
                        }

                        auxSB.append(pad(minutes.get())).append(":");
                        auxSB.append(pad(seconds.get()));

                        return auxSB.toString();
                    }

                    /**
                     * Numbers for which o0o003130F57B.o0o003130F59A with 10 holds get a leading
                     * "0"; the others are printed as they are.
                     */
                    private static String pad(int v) {
                        if(O0o003130F57B.o0o003130F59A(v, 10)) {
                            return "0" + v;
                        }

                        return "" + v;
                    }
                }

                private final TimeValue         current         = new TimeValue();
                private final TimeValue         total           = new TimeValue();

                public TimeLabel() {
                    setFont(Font.font("MiSans", 11));
                    setTextFill(Color.rgb(255, 255, 255, 0.8));

                    // Min and pref width of 65 px keep the row from reflowing as the digits
                    // change.
                    setPrefWidth(65);
                    setMinWidth(65);

                    // Each of the six fields triggers updateText, so one set() of three fields
                    // rebuilds the text up to three times.
                    current.hours.addListener( (ob) -> updateText() );
                    current.minutes.addListener( (ob) -> updateText() );
                    current.seconds.addListener( (ob) -> updateText() );

                    total.hours.addListener( (ob) -> updateText() );
                    total.minutes.addListener( (ob) -> updateText() );
                    total.seconds.addListener( (ob) -> updateText() );

                    // Zeros are set explicitly and updateText is called once more, because setting
                    // a field to its existing value of 0 fires no listener.
                    setCurrent(0, 0, 0);
                    setTotal(0, 0, 0);

                    updateText();
                }

                private void updateText() {
                    setText(current + "/" + total);
                }

                public void setTotalSeconds(long totalSeconds) {
                    // Example: 3725 s gives 3725 / 3600 = 1 hour, (3725 % 3600) / 60 = 2 minutes
                    // and 3725 % 60 = 5 seconds.
                    final int hours = (int)( totalSeconds / 3600 );
                    final int minutes = (int)( (totalSeconds % 3600) / 60 );
                    final int seconds = (int)( totalSeconds % 60 );

                    setTotal(hours, minutes, seconds);
                }

                public void setTotal(int hours, int minutes, int seconds) {
                    this.total.set(hours, minutes, seconds);
                }

                public void setCurrentSeconds(long currentSeconds) {
                    // Same split as the total, so current and total follow one format; fractions
                    // of a second were already dropped by the caller's cast to long.
                    final int hours = (int)( currentSeconds / 3600 );
                    final int minutes = (int)( (currentSeconds % 3600) / 60 );
                    final int seconds = (int)( currentSeconds % 60 );

                    setCurrent(hours, minutes, seconds);
                }

                public void setCurrent(int hours, int minutes, int seconds) {
                    this.current.set(hours, minutes, seconds);
                }
            }

            /**
             * Volume icon with a vertical slider above it; the slider stays invisible and
             * click-through until the icon is hovered, and leaving the box hides it again.
             */
            private static class VolumeBox extends VBox {

                private final Rectangle background;

                private final VolumeSlider slider;

                private final VolumeIcon icon;

                private final DoubleProperty volume;

                public VolumeBox(DoubleProperty volume) {
                    this.volume = volume;

                    setAlignment(Pos.BOTTOM_CENTER);
                    setPadding( new Insets(6, 0, 0, 0) );

                    setSpacing(2);

                    // allow a background
                    background = new Rectangle();
                    // The backdrop is bound 1.5 px taller than the box.
                    background.widthProperty().bind(widthProperty());
                    background.heightProperty().bind(heightProperty().add(1.5));

                    background.setFill(Color.BLACK);
                    background.setOpacity(0.0);

                    background.setArcWidth(8);
                    background.setArcHeight(8);

                    // Unmanaged so the VBox does not stack it as a row; it sits behind the slider
                    // and icon at the box origin.
                    background.setManaged(false);

                    getChildren().add(background);

                    // add volume slider
                    slider = new VolumeSlider(volume);
                    slider.setPrefHeight(68);
                    // Invisible and mouse transparent at first, so clicks over the empty area
                    // above the icon pass through until the icon is hovered.
                    slider.setOpacity(0.0);
                    slider.setMouseTransparent(true);

                    getChildren().add(slider);

                    // add volume icon
                    icon = new VolumeIcon(volume);
                    icon.prefWidthProperty().bind(widthProperty());
                    icon.prefHeightProperty().bind(widthProperty());

                    // The icon, not the box, opens the popup; its handler passes 0.45 for the
                    // backdrop and 1.0 for the slider to o0o003131578A and makes the slider
                    // clickable.
                    icon.addEventHandler(MouseEvent.MOUSE_ENTERED, (evt) -> {
                        O0o00313157A1.o0o003131578A(background, 0.45, ANIMATION_DURATION, ANIMATION_INTERPOLATOR);

                        O0o00313157A1.o0o003131578A(slider, 1.0, ANIMATION_DURATION, ANIMATION_INTERPOLATOR);
                        slider.setMouseTransparent(false);

                        evt.consume();
                    });

                    getChildren().add(icon);

                    setMinSize(0, 0);
                    setPrefWidth(24);
                    setPrefHeight(100);

                    setMinHeight(100);

                    // The exit handler is on the whole box, so moving from the icon up to the
                    // slider keeps the slider open.
                    setOnMouseExited( (evt) -> {
                        O0o00313157A1.o0o003131578A(background, 0.0, ANIMATION_DURATION, ANIMATION_INTERPOLATOR);

                        O0o00313157A1.o0o003131578A(slider, 0.0, ANIMATION_DURATION, ANIMATION_INTERPOLATOR);
                        slider.setMouseTransparent(true);
                    });

                    setPrefWidth(24);
                    setMinWidth(24);
                }

                /**
                 * Vertical volume track with the zero point at the bottom: the fill grows upward
                 * and the thumb sits at height × (1 − volume) from the top.
                 */
                private static class VolumeSlider extends StackPane {

                    private final Rectangle hitArea;
                    private final Rectangle track;
                    private final Rectangle fill;
                    private final Circle thumb;

                    private final DoubleProperty volumeProperty;

                    public VolumeSlider(DoubleProperty volume) {
                        volumeProperty = volume;

                        hitArea = new Rectangle();
                        // A 4 px wide click strip over the full height.
                        hitArea.setWidth( 4 );
                        hitArea.heightProperty().bind( heightProperty() );

                        hitArea.setOpacity(0.0);

                        StackPane.setAlignment(hitArea, Pos.BOTTOM_CENTER);
                        hitArea.setOnMouseEntered( (evt) -> {
                            setCursor(Cursor.HAND);

                            evt.consume();
                        });

                        hitArea.setOnMouseExited( (evt) -> {
                            setCursor(Cursor.DEFAULT);

                            evt.consume();
                        });

                        hitArea.setOnMouseClicked( (evt) -> {
                            // Y is measured from the top, so it is inverted below to make the
                            // bottom mean zero volume.
                            final double mouseOffsetY = sceneToLocal(evt.getSceneX(), evt.getSceneY()).getY();
                            final double trackHeight = heightProperty().get();

                            // Example: a click at y = 17 on a 68 px slider gives 1 − 0.25 = 0.75;
                            // Math.min caps it at 1 and o0o003130F57B.o0o003130F5C8 combines it
                            // with 0.
                            final double ratio = O0o003130F57B.o0o003130F5C8(0, Math.min(1, 1 - (mouseOffsetY / trackHeight)));

                            volume.set(ratio);

                            evt.consume();
                        });

                        getChildren().add(hitArea);

                        // set initial track
                        track = new Rectangle();
                        track.setWidth( 2 );
                        track.heightProperty().bind( heightProperty() );
                        track.setArcWidth( 8 );
                        track.setArcHeight( 8 );

                        track.setFill(Color.rgb(255, 255, 255, 0.25));

                        StackPane.setAlignment(track, Pos.BOTTOM_CENTER);
                        track.setMouseTransparent(true);

                        getChildren().add(track);

                        // set progress track
                        fill = new Rectangle();
                        fill.setWidth( 2 );
                        fill.heightProperty().bind( heightProperty() );
                        fill.setArcWidth( 8 );
                        fill.setArcHeight( 8 );

                        fill.setFill(Color.rgb(255, 255, 255, 1.0));

                        // Binding an already bound property replaces its earlier binding, so the
                        // fill height follows height × volume, e.g. 68 × 0.8 = 54.4 px.
                        fill.heightProperty().bind(heightProperty().multiply(volume));

                        StackPane.setAlignment(fill, Pos.BOTTOM_CENTER);
                        fill.setMouseTransparent(true);

                        getChildren().add(fill);

                        // set initial thumb
                        thumb = new Circle();

                        thumb.setRadius( 4 );

                        thumb.setFill(Color.rgb(255, 255, 255, 1.0));
                        thumb.setManaged(false);

                        thumb.setCenterY(0);
                        thumb.centerXProperty().bind(widthProperty().divide(2));

                        // For volume 0.8 and height 68 the thumb center is at 68 × 0.2 = 13.6 px
                        // from the top, level with the top of the fill.
                        thumb.centerYProperty().bind(heightProperty().multiply(new SimpleDoubleProperty(1).subtract(volume)));

                        thumb.setOnMouseEntered( (evt) -> {
                            setCursor(Cursor.HAND);

                            evt.consume();
                        });

                        thumb.setOnMouseExited( (evt) -> {
                            setCursor(Cursor.DEFAULT);

                            evt.consume();
                        });

                        // Dragging the thumb uses the same inverted formula as a click on the
                        // strip, so both set the same value for the same point.
                        thumb.setOnMouseDragged( (evt) -> {
                            final double mouseOffsetY = sceneToLocal(evt.getSceneX(), evt.getSceneY()).getY();
                            final double trackHeight = heightProperty().get();

                            final double ratio = O0o003130F57B.o0o003130F5C8(0, Math.min(1, 1 - (mouseOffsetY / trackHeight)));

                            volume.set(ratio);

                            evt.consume();
                        });

                        getChildren().add(thumb);

                        setMinSize(0, 0);
                    }
                }


                /**
                 * Speaker icon that shows a mute image at zero volume and toggles mute on click,
                 * remembering the level to restore.
                 */
                private static class VolumeIcon extends StackPane {

                    private final int iconSize = 16;

                    private final ImageView volumeOnIcon;
                    private final ImageView muteIcon;

                    /**
                     * The level restored when unmuting; it starts at the initial volume and is
                     * updated only when a click mutes.
                     */
                    private       double volumeBeforeMute;

                    /**
                     * Last seen volume, used to detect crossings between zero and non-zero.
                     */
                    private       double previousVolume;

                    public VolumeIcon(DoubleProperty volume) {
                        volumeBeforeMute = volume.get();
                        previousVolume = volume.get();

                        // set playing icon
                        Image voIconImg = O0o00313157A1.o0o0031314E72("fx/video_player_volume.png");
                        volumeOnIcon = new ImageView(voIconImg);
                        volumeOnIcon.setFitWidth(iconSize);
                        volumeOnIcon.setFitHeight(iconSize);
                        volumeOnIcon.setSmooth(true);

                        setAlignment(volumeOnIcon, Pos.CENTER);
                        getChildren().add(volumeOnIcon);

                        // set muted icon
                        Image mutedIconImg = O0o00313157A1.o0o0031314E72("fx/video_player_volume_mute.png");
                        muteIcon = new ImageView(mutedIconImg);
                        muteIcon.setFitWidth(iconSize);
                        muteIcon.setFitHeight(iconSize);
                        muteIcon.setSmooth(true);

                        setAlignment(muteIcon, Pos.CENTER);
                        getChildren().add(muteIcon);

                        // link the opacity of the playing icon (opposite direction)
                        volumeOnIcon.opacityProperty().bind( new SimpleDoubleProperty(1).subtract(muteIcon.opacityProperty()) );

                        // initialize the visible state (might not fire a change)
                        if(O0o003130F57B.o0o003130F5A6(Math.abs(volume.get()), 1e-8)) {
                            // Only the mute icon's opacity is set or animated; the volume icon's
                            // opacity is bound to 1 minus it, so exactly one of the two is visible
                            // at rest.
                            muteIcon.setOpacity(1.0);
                        }
                        else {
                            muteIcon.setOpacity(0.0);
                        }

                        // own listener
                        volume.addListener( (evt) -> {
                            // get transition from non-zero to zero volume
                            if(Math.abs(previousVolume) > 1e-8 && Math.abs(volume.get()) < 1e-8) {
                                // Crossing to zero passes the mute icon to o0o00313155F8, and
                                // crossing back from zero passes it to o0o003131566E; changes
                                // between two non-zero levels do not touch the icons.
                                O0o00313157A1.o0o00313155F8(muteIcon, ANIMATION_DURATION, ANIMATION_INTERPOLATOR);
                            }
                            // get transition from zero to non-zero volume
                            else if(Math.abs(previousVolume) < 1e-8 && Math.abs(volume.get()) > 1e-8) {
                                O0o00313157A1.o0o003131566E(muteIcon, ANIMATION_DURATION, ANIMATION_INTERPOLATOR);
                            }

                            // Updated on every change, including each step of the mute animation,
                            // so a crossing is detected at the step where it happens.
                            previousVolume = volume.get();
                        });

                        setMinSize(0, 0);

                        // A click animates the volume over 200 ms rather than setting it; each
                        // step goes through the shared property, so the player volume ramps along
                        // with it.
                        setOnMouseClicked( (evt) -> {
                            if(O0o003130F57B.o0o003130F5A6(Math.abs(volume.get()), 1e-8)) {
                                Timeline auxTimeline = new Timeline(
                                    new KeyFrame(ANIMATION_DURATION, new KeyValue(volume, volumeBeforeMute, ANIMATION_INTERPOLATOR))
                                );

                                auxTimeline.play();
                            }
                            else {
                                // Saved before muting, so a later click restores this level; if
                                // the slider was dragged to zero, the last level saved by a click,
                                // or the initial volume, is restored instead.
                                volumeBeforeMute = volume.get();

                                Timeline auxTimeline = new Timeline(
                                    new KeyFrame(ANIMATION_DURATION, new KeyValue(volume, 0, ANIMATION_INTERPOLATOR))
                                );

                                auxTimeline.play();
                            }
                        });

                        setOnMouseEntered( (evt) -> {
                            setCursor(Cursor.HAND);

                            evt.consume();
                        });

                        setOnMouseExited( (evt) -> {
                            setCursor(Cursor.DEFAULT);

                            evt.consume();
                        });
                    }
                }
            }
        }
    }
}
