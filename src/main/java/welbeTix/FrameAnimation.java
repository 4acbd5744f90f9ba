/*
 * Plays a looping image sequence in an ImageView: the constructor loads numbered frames from the
 * classpath, then asks the subclass for timing segments and starts an endlessly repeating
 * Timeline. Because readSegments is called from the superclass constructor, a subclass's own
 * fields set in its constructor are not yet assigned when it runs. Key frame handlers read the
 * shared frames list, and release stops the timeline and empties both the list and the view.
 */
package welbeTix;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.util.Duration;

import o0o003130F57A.O0o003130F57B;

import o0o003131E297.EmptyMarker;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class FrameAnimation {
    private static final Logger LOG = LogManager.getLogger(FrameAnimation.class);

    /**
     * Missing or failed frames are skipped, so later images shift to lower indices than their file
     * numbers suggest.
     */
    private final List<Image> frames = new ArrayList<>();

    private final String framePattern;
    private final int frameCount;
    private final ImageView imageView;

    private Timeline timeline;

    public FrameAnimation(ImageView imageView, String framePattern, int frameCount) {
        this.imageView = imageView;
        this.framePattern = framePattern;
        this.frameCount = frameCount;
        buildTimeline();
    }

    private void buildTimeline() {
        loadFrames();

        if (frames.isEmpty()) {
            LOG.warn("frameCache isEmpty()");
            // The timeline stays null here; release copes with that.
            return;
        }

        List<KeyFrame> keyFrames = new ArrayList<>();
        double time = 0;

        for (double[] seg : readSegments()) {
            if (O0o003130F57B.o0o003130F59A(seg.length, 3)) continue;

            // Segment frame numbers count from 1 and are shifted by one to index the list.
            int startFrame = (int) seg[0];
            int endFrame = (int) seg[1];
            double duration = seg[2];

            int safeStart = O0o003130F57B.o0o003130F5C8(0, startFrame - 1);
            int safeEnd = O0o003130F57B.o0o003130F5C7(frames.size() - 1, endFrame - 1);

            if (O0o003130F57B.o0o003130F599(safeStart, safeEnd)) continue;

            // This local count shadows the field and covers only this segment; ten frames over 500
            // ms give dt=50, so key frames land at time+0, 50, up to 450.
            int frameCount = safeEnd - safeStart + 1;
            double dt = duration / frameCount;

            for (int i = 0; i < frameCount; i++) {
                int frameIndex = safeStart + i;
                Duration kf = Duration.millis(time + i * dt);

                keyFrames.add(new KeyFrame(kf,
                        (ActionEvent e) -> {
                            // The guard keeps a handler from throwing if the frames list has been
                            // cleared.
                            if (frameIndex >= 0 && frameIndex < frames.size()) {
                                imageView.setImage(frames.get(frameIndex));
                            }
                        }));
            }

            // Segments play back to back, each starting where the previous one's duration ended.
            time += duration;
        }
        // The cycle lasts the segments' whole duration, so the last frame is shown for its dt too.
        keyFrames.add(new KeyFrame(Duration.millis(time)));

        timeline = new Timeline();
        timeline.getKeyFrames().addAll(keyFrames);
        // -1 is Animation.INDEFINITE, so the cycle repeats until release stops it.
        timeline.setCycleCount(-1);
        timeline.play();
    }

    // Each row: {first frame (1-based), last frame (1-based), segment duration in ms}
    protected abstract double[][] readSegments();

    private void loadFrames() {
        frames.clear();
        for (int i = 1; i <= frameCount; i++) {
            String path = String.format(framePattern, i);
            // Class.getResourceAsStream resolves the path relative to EmptyMarker's package unless
            // it starts with '/'.
            try (InputStream is = EmptyMarker.class.getResourceAsStream(path)) {
                if (is != null) {
                    // Zero width and height keep the image's own size; the flags preserve ratio
                    // and smooth scaling.
                    Image img = new Image(is, 0, 0, true, true);
                    frames.add(img);
                } else {
                    LOG.warn("Frame not found: " + path);
                }
            } catch (Exception e) {
                // A failing frame is logged and loading continues with the next number.
                LOG.error("Failed to load frame " + i, e);
            }
        }
    }

    /**
     * Nothing rebuilds the timeline afterwards, so a released animation cannot be restarted.
     */
    public void release() {
        if (timeline != null) {
            timeline.stop();
            timeline = null;
        }
        frames.clear();
        if (imageView != null) {
            imageView.setImage(null);
        }
    }

}
