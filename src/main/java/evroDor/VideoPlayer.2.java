/*
 * Builds a JavaFX video pane that shows a poster image until playback is asked for. On the first
 * play it creates a MediaPlayer and stacks the video view between the poster and a round
 * play/pause overlay. A shared playStateProperty ties these parts together: loadMedia sets
 * LOADING, the player's status listener maps PLAYING, PAUSED and STOPPED onto it, and PlayOverlay
 * listens to it to pick which icon or label to show. Mouse handlers on the pane and the overlay,
 * plus a short hide timer, drive the overlay through OverlayFader. close releases the player and
 * returns the pane to its poster state, and setMediaUrl calls close so that the next play loads
 * the new address.
 */
package evroDor;

import java.io.Closeable;

import javafx.animation.Interpolator;
import javafx.animation.PauseTransition;
import javafx.beans.InvalidationListener;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.util.Duration;

import o0o003130F57A.O0o003130F57B;

import taldaBex.O0o00313157A1;

public class VideoPlayer extends StackPane implements Closeable {
    /**
     * 200 ms, passed to every overlay helper call and OverlayFader, and also the length of
     * hideTimer, so the controls hide 200 ms after the timer is restarted.
     */
    private static Duration FADE_DURATION = new Duration(200);
    private static Interpolator FADE_INTERPOLATOR = Interpolator.EASE_BOTH;

    private final Rectangle clipRect = new Rectangle();
    private final ImageView posterView = new ImageView();
    private MediaView mediaView = new MediaView();
    private MediaPlayer mediaPlayer;
    private final PlayOverlay overlay;
    private String mediaUrl;
    /**
     * Starts PAUSED, so the first togglePlay goes to play(), which loads the media. The overlay
     * reads and listens to this same property object.
     */
    private ObjectProperty<PlayState> playStateProperty = new SimpleObjectProperty<>(PlayState.PAUSED);
    /**
     * Only ever compared with -1. At -1 the hide timer is never started or stopped. Any other
     * value enables the 200 ms hideTimer; the number itself is not read.
     */
    private int controlsTimeout = -1;
    private final PauseTransition hideTimer = new PauseTransition(FADE_DURATION);
    /**
     * These handlers are created once in the constructor and attached to each new MediaPlayer in
     * loadMedia. close detaches the end handler and the time listener before disposing of the
     * player.
     */
    private final ChangeListener<MediaPlayer.Status> statusListener;
    private final InvalidationListener timeListener;
    private final Runnable endOfMediaHandler;
    /**
     * Optional; while it is null, reaching the end of the media triggers no callback.
     */
    private Runnable onPlaybackEnded = null;

    public VideoPlayer() {
        // No poster, no URL and timeout -1, so play() does nothing until setMediaUrl supplies an
        // address.
        this(null, null, -1);
    }

    public VideoPlayer(Image poster, String url) {
        this(poster, url, -1);
    }

    /**
     * Children are added poster first and overlay second. mediaView joins later, in loadMedia,
     * where the overlay is brought back in front of it.
     */
    public VideoPlayer(Image poster, String url, int timeout) {
        // 绑定裁剪区域
        clipRect.widthProperty().bind(widthProperty());
        clipRect.heightProperty().bind(heightProperty());
        // The clip follows the pane's size, so setArcSize rounds the corners of the poster, the
        // video and the overlay alike, and nothing draws outside the pane.
        setClip(clipRect);

        // 封面图支持
        posterView.setPreserveRatio(false);
        posterView.setSmooth(true);
        // Poster and video are both stretched to the pane's exact width and height, ignoring
        // aspect ratio, so they cover the same area.
        posterView.fitWidthProperty().bind(widthProperty());
        posterView.fitHeightProperty().bind(heightProperty());
        // Mouse-transparent so that hovers reach the pane's own handlers and are not stopped at
        // the image.
        posterView.setMouseTransparent(true);
        posterView.setVisible(true);
        setPoster(poster);
        getChildren().add(posterView);

        mediaView.setPreserveRatio(false);
        mediaView.setSmooth(true);
        mediaView.fitWidthProperty().bind(widthProperty());
        mediaView.fitHeightProperty().bind(heightProperty());
        mediaView.setMouseTransparent(true);

        // 设置视频地址
        setMediaUrl(url);

        // 控制面板支持
        controlsTimeout = timeout;
        // setMediaUrl above only stores the URL here, because close returns at once while no
        // player exists yet.
        overlay = new PlayOverlay(playStateProperty);
        // Starts at opacity 0 and stays so until showControls is first called.
        overlay.setOpacity(0);
        // Hovering the overlay cancels a pending hide, so the button stays up while it is pointed
        // at; leaving it restarts the countdown.
        overlay.addEventFilter(MouseEvent.MOUSE_ENTERED, e -> {
            // 防止控制面板隐藏
            cancelHideTimer();
            e.consume();
        });
        overlay.addEventFilter(MouseEvent.MOUSE_EXITED, e -> {
            restartHideTimer();
            e.consume();
        });
        // A click anywhere inside the overlay's 64-pixel square toggles playback. The pane itself
        // has no click handler, so clicks elsewhere on the video do nothing.
        overlay.setOnMouseClicked(e -> {
            togglePlay();
            e.consume();
        });
        getChildren().add(overlay);

        // 组件库会设置最小大小，这里必须重新覆盖一下
        setMinSize(0, 0);

        // restartHideTimer uses playFromStart, so each mouse move pushes the hide back by another
        // 200 ms.
        hideTimer.setOnFinished(e -> {
            overlay.hideControls();
            e.consume();
        });
        // showControls is skipped here while no player exists, but onMouseMoved below still shows
        // the controls.
        setOnMouseEntered(e -> {
            if (mediaPlayer != null) {
                overlay.showControls();
            }
            e.consume();
        });
        // Controls are hidden on exit only during playback, so a paused video keeps its play
        // button unless the hide timer fires.
        setOnMouseExited(e -> {
            if (isPlaying()) {
                overlay.hideControls();
            }
            e.consume();
        });
        setOnMouseMoved(e -> {
            overlay.showControls();
            restartHideTimer();
            e.consume();
        });

        timeListener = observationTime -> {
        };

        // 播放状态处理
        statusListener = (obs, old, newValue) -> {
            // playStateProperty is mapped from the player's status: PLAYING becomes PLAYING, and
            // PAUSED and STOPPED both become PAUSED. UNKNOWN, STALLED and HALTED leave it as it
            // was. READY shows the controls, sets full volume and starts the hide countdown.
            if (newValue == MediaPlayer.Status.UNKNOWN) {
                // 未知状态
            } else if (newValue == MediaPlayer.Status.READY) {
                // 显示播放暂停图标
                overlay.showControls();
                // 初始化并播放的时候设置一下播放视频的音量
                mediaPlayer.setVolume(1);
                // 自动播放之后打开定时
                restartHideTimer();
            } else if (newValue == MediaPlayer.Status.PLAYING) {
                playStateProperty.set(PlayState.PLAYING);
            } else if (newValue == MediaPlayer.Status.PAUSED) {
                playStateProperty.set(PlayState.PAUSED);
            } else if (newValue == MediaPlayer.Status.STOPPED) {
                playStateProperty.set(PlayState.PAUSED);
            } else if (newValue == MediaPlayer.Status.STALLED) {
                // 缓冲卡顿
            } else if (newValue == MediaPlayer.Status.HALTED) {
                // 播放异常无法播放
            }
        };

        // 播放完毕处理
        endOfMediaHandler = () -> {
            // 播放完毕之后
            if (this.mediaPlayer == null) {
                return;
            }
            // 播放结束回调
            if (onPlaybackEnded != null) {
                onPlaybackEnded.run();
            }
        };
    }

    /**
     * The poster can be changed at any time. It is covered by mediaView while a player is loaded
     * and is visible again after close.
     */
    public void setPoster(Image poster) {
        posterView.setImage(poster);
    }

    /**
     * Both arc dimensions get the same value. For example, 20 gives corners with a 20-pixel arc
     * width and height, and 0 gives square corners.
     */
    public void setArcSize(double size) {
        clipRect.setArcWidth(size);
        clipRect.setArcHeight(size);
    }

    /**
     * Any current player is closed first, so the new URL takes effect only on the next play(),
     * which loads from it. Playback does not resume by itself.
     */
    public void setMediaUrl(String url) {
        close();
        mediaUrl = url;
    }

    private void restartHideTimer() {
        if (controlsTimeout == -1) {
            return;
        }
        hideTimer.playFromStart();
    }

    private void cancelHideTimer() {
        if (controlsTimeout == -1) {
            return;
        }
        hideTimer.stop();
    }

    /**
     * Returns with no state change when the URL is null or when O0o003130F57B.o0o003130F586
     * returns true for it. Otherwise it sets LOADING before building the player, so the overlay
     * shows the label while the media opens.
     */
    private void loadMedia() {
        // 加载视频
        if (mediaUrl == null || O0o003130F57B.o0o003130F586(mediaUrl)) {
            return;
        }
        playStateProperty.set(PlayState.LOADING);

        Media media = new Media(mediaUrl);
        mediaPlayer = new MediaPlayer(media);
        // Playback runs once, so the end-of-media handler runs at its end.
        mediaPlayer.setCycleCount(1);
        mediaPlayer.statusProperty().addListener(statusListener);
        mediaPlayer.setOnEndOfMedia(endOfMediaHandler);
        mediaPlayer.currentTimeProperty().addListener(timeListener);
        mediaView.setMediaPlayer(mediaPlayer);
        // mediaView is added only here and removed only in close. play() calls this method only
        // when mediaPlayer is null, so the view is never in the children twice.
        getChildren().add(mediaView);
        // Without this, the newly added view would sit above the overlay and cover the button.
        overlay.toFront();
    }

    /**
     * Reads the player's own status rather than playStateProperty, so it is false during LOADING
     * and whenever no player exists.
     */
    public boolean isPlaying() {
        if (mediaPlayer != null && mediaPlayer.getStatus() == MediaPlayer.Status.PLAYING) {
            return true;
        }
        return false;
    }

    /**
     * Decides from playStateProperty, which changes only when the status listener runs. In LOADING
     * a click is ignored.
     */
    public void togglePlay() {
        if (playStateProperty.get() == PlayState.PAUSED) {
            play();
        } else if (playStateProperty.get() == PlayState.PLAYING) {
            pause();
        } else if (playStateProperty.get() == PlayState.LOADING) {
            return;
        }
    }

    public void play() {
        if (mediaPlayer == null) {
            loadMedia();
            // 没有视频地址时无法加载
            if (mediaPlayer != null) {
                mediaPlayer.play();
            }
            return;
        }

        // 暂停状态: 播放
        if (mediaPlayer.getStatus() != MediaPlayer.Status.PLAYING) {
            // 播放完再次播放的时候，总长度等于当前时间，表示播放完了
            Duration total = this.mediaPlayer.getTotalDuration();
            Duration cur = this.mediaPlayer.getCurrentTime();
            // compareTo returns an int, so this test holds when the total duration is at or before
            // the current time. For example, a total of 30 s and a current time of 30 s gives 0,
            // and playback restarts from zero instead of resuming at the end.
            if (total.compareTo(cur) < 1.0E-8d) {
                this.mediaPlayer.seek(Duration.ZERO);
            }
            mediaPlayer.play();
        }
    }

    /**
     * Replaces any earlier handler, and null removes it. endOfMediaHandler reads the field when it
     * runs, so the change also applies to a player that is already loaded.
     */
    public void setOnPlaybackEnded(Runnable handler) {
        this.onPlaybackEnded = handler;
    }

    // 停止，只暂停
    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.getStatus() != MediaPlayer.Status.PAUSED) {
            mediaPlayer.pause();
        }
    }

    // 停止，并跳到开头，
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        // The player stays loaded, and the status listener then records PAUSED, so the next play()
        // reuses this same player.
        mediaPlayer.stop();
    }

    // 关闭
    @Override
    public void close() {
        if (mediaPlayer == null) {
            return;
        }
        stop();
        mediaPlayer.setOnEndOfMedia(null);
        mediaPlayer.currentTimeProperty().removeListener(timeListener);
        mediaPlayer.dispose();
        mediaPlayer = null;
        // Set here so that the overlay shows the play icon and the next togglePlay calls play(),
        // which loads a new player.
        playStateProperty.set(PlayState.PAUSED);
        // 主动回收已释放的播放器资源
        System.gc();
        // With the view removed, the poster is visible again.
        getChildren().remove(mediaView);
    }

    /**
     * The state the overlay shows, separate from MediaPlayer.Status. LOADING lasts from loadMedia
     * until the player reports PLAYING, PAUSED or STOPPED, or until close resets it to PAUSED.
     */
    private enum PlayState {
        PLAYING, PAUSED, LOADING
    }

    /**
     * A round button in the centre of the player: a circle of radius 32 with the play icon, pause
     * icon and loading label stacked on it. Its state-change listener keeps only the element that
     * matches the current state at full opacity.
     */
    private static class PlayOverlay extends StackPane {
        /**
         * Used as the circle's radius and the icon size, and doubled for the preferred size, so
         * the 64-by-64 box exactly holds the circle.
         */
        private final double iconSize = 32;
        private final Circle background = new Circle(iconSize);
        private final ImageView playIcon;
        private final ImageView pauseIcon;
        private final Label loadingLabel;
        private final ObjectProperty<PlayState> playStateProperty;
        /**
         * Built during field initialisation with this overlay as its node; showControls and
         * hideControls delegate to it.
         */
        private final OverlayFader fader = new OverlayFader(this);

        public PlayOverlay(ObjectProperty<PlayState> playState) {
            this.playStateProperty = playState;

            // 背景色
            background.setFill(Color.rgb(0, 0, 0, 1));
            background.setOpacity(0.65);
            background.setOnMouseEntered(e -> {
                O0o00313157A1.o0o003131578A(background, 0.85, FADE_DURATION, FADE_INTERPOLATOR);
                // No hand cursor while loading, because togglePlay ignores clicks in that state.
                if (playState.get() != PlayState.LOADING) {
                    this.setCursor(Cursor.HAND);
                }
                e.consume();
            });
            background.setOnMouseExited(e -> {
                // Passes 0.65, the same value set above as the circle's resting opacity.
                O0o00313157A1.o0o003131578A(background, 0.65, FADE_DURATION, FADE_INTERPOLATOR);
                this.setCursor(Cursor.DEFAULT);
                e.consume();
            });
            getChildren().add(background);

            // 播放icon
            playIcon = O0o00313157A1.o0o0031314E8A("fx/video_player_play.png", iconSize);
            playIcon.setMouseTransparent(true);
            playIcon.setSmooth(true);
            getChildren().add(playIcon);

            // 暂停icon
            pauseIcon = O0o00313157A1.o0o0031314E8A("fx/video_player_pause.png", iconSize);
            pauseIcon.setMouseTransparent(true);
            pauseIcon.setSmooth(true);
            getChildren().add(pauseIcon);

            // 加载中的label
            loadingLabel = new Label("Loading...");
            loadingLabel.setFont(Font.font("MiSans", 13));
            loadingLabel.setTextFill(Color.rgb(255, 255, 255, 0.8));
            loadingLabel.setMouseTransparent(true);
            getChildren().add(loadingLabel);
            // Only the element that matches the starting state keeps opacity 1; the listener below
            // handles later changes.
            if (playStateProperty.get() == PlayState.PLAYING) {
                // 播放中只显示暂停图标
                playIcon.setOpacity(0);
                loadingLabel.setOpacity(0);
            } else if (playStateProperty.get() == PlayState.PAUSED) {
                // 暂停只显示播放图标
                pauseIcon.setOpacity(0);
                loadingLabel.setOpacity(0);
            } else if (playStateProperty.get() == PlayState.LOADING) {
                // 开始加载中
                playIcon.setOpacity(0);
                pauseIcon.setOpacity(0);
            }

            // An InvalidationListener that calls get() each time, so it reacts to every state
            // change. In each branch one node goes to o0o00313154F1 and the other two go to
            // o0o003131560E, matching the opacity choice above.
            playStateProperty.addListener(obs -> {
                if (playStateProperty.get() == PlayState.PLAYING) {
                    // 如果是播放状态，只显示暂停按钮
                    O0o00313157A1.o0o003131560E(loadingLabel, FADE_DURATION);
                    O0o00313157A1.o0o003131560E(playIcon, FADE_DURATION);
                    O0o00313157A1.o0o00313154F1(pauseIcon, FADE_DURATION);
                    this.setCursor(Cursor.HAND);
                } else if (playStateProperty.get() == PlayState.PAUSED) {
                    // 如果是暂停状态，只显示播放按钮
                    O0o00313157A1.o0o003131560E(loadingLabel, FADE_DURATION);
                    O0o00313157A1.o0o00313154F1(playIcon, FADE_DURATION);
                    O0o00313157A1.o0o003131560E(pauseIcon, FADE_DURATION);
                    this.setCursor(Cursor.HAND);
                } else if (playStateProperty.get() == PlayState.LOADING) {
                    // 如果是加载状态，不显示按钮
                    this.setCursor(Cursor.DEFAULT);
                    O0o00313157A1.o0o00313154F1(loadingLabel, FADE_DURATION);
                    O0o00313157A1.o0o003131560E(playIcon, FADE_DURATION);
                    O0o00313157A1.o0o003131560E(pauseIcon, FADE_DURATION);
                }
            });

            setPrefWidth(iconSize * 2);
            setPrefHeight(iconSize * 2);
            // Max size is pinned to the preferred size, so the enclosing StackPane centres a
            // 64-pixel box instead of stretching it across the video.
            setMaxSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
            // Picking on bounds lets the whole square, including the corners outside the circle,
            // receive hover and click events.
            setPickOnBounds(true);
        }

        public void showControls() {
            fader.show();
        }

        public void hideControls() {
            fader.hide();
        }
    }

    /**
     * Tracks which fade was started last, so repeated calls such as one per mouse move do not
     * restart it. state is 1 after show, 0 after hide, and back to -1 when the callback passed to
     * O0o00313157A1 runs.
     */
    private static class OverlayFader {
        private final Node node;
        // -1表示当前没有动画
        private int state = -1;

        public OverlayFader(Node node) {
            this.node = node;
        }

        public void show() {
            if (state == 1) {
                return;
            }
            // A hide called while state is 1 is not blocked, so the direction can reverse
            // mid-fade. Once the callback resets state to -1, a later show starts again.
            state = 1;
            O0o00313157A1.o0o0031315607(node, VideoPlayer.FADE_DURATION, VideoPlayer.FADE_INTERPOLATOR, f -> {
                state = -1;
            });
        }

        public void hide() {
            if (state == 0) {
                return;
            }
            state = 0;
            O0o00313157A1.o0o003131577C(node, VideoPlayer.FADE_DURATION, VideoPlayer.FADE_INTERPOLATOR, f -> {
                state = -1;
            });
        }
    }
}
