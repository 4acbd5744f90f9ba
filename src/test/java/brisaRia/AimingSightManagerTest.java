package brisaRia;

import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import evveFen.ProgramUi;
import o0o003131E2C5.O0o00313167C0;
import welbeTix.FrameAnimation;

/** The aiming-sight markers and the frame animation, on the program's display. */
class AimingSightManagerTest {

    @BeforeAll
    static void start() throws Exception {
        ProgramUi.start(false);
    }

    @AfterAll
    static void stop() throws InterruptedException {
        ProgramUi.stop();
    }

    private static List<Shell> markers() throws Exception {
        return ui(() -> Arrays.stream(ProgramUi.host.o0o003131B470().getShells())
                .filter(shell -> shell instanceof O0o00313167C0).toList());
    }

    @Test
    void markersShowAtTheCornersOfTheRectangleAndHide() throws Exception {
        ui(() -> {
            AimingSightManager.getInstance().show(100, 200, 300, 50, true);
            return null;
        });
        List<Shell> markers = markers();
        assertEquals(4, markers.size());
        // 5 px wider on each side: x 95..405
        assertEquals(Set.of(new Point(95, 200), new Point(399, 200), new Point(399, 244), new Point(95, 244)),
                ui(() -> markers.stream().map(Shell::getLocation).collect(Collectors.toSet())));
        assertTrue(ui(() -> markers.stream().allMatch(Shell::isVisible)));

        boolean composited = ProgramUi.composited();
        ui(() -> {
            AimingSightManager.getInstance().hide();
            return null;
        });
        if (composited) {
            assertTrue(ui(() -> markers.stream().allMatch(shell -> shell.getAlpha() == 0)));
        }
        ui(() -> {
            AimingSightManager.getInstance().show(0, 0, 20, 20, false);
            return null;
        });
        assertEquals(Set.copyOf(markers), Set.copyOf(markers()));
        assertTrue(ui(() -> markers.stream().anyMatch(shell -> shell.getLocation().equals(new Point(0, 0)))));
        if (composited) {
            assertTrue(ui(() -> markers.stream().allMatch(shell -> shell.getAlpha() == 255)));
        }
    }

    @Test
    void frameAnimationLoopsItsFrames() throws Exception {
        ImageView view = new ImageView();
        FrameAnimation animation = ui(() -> new FrameAnimation(view, "test_frames/frame%d.png", 4) {
            @Override
            protected double[][] readSegments() {
                return new double[][] {{1, 3, 300}, {9}};
            }
        });
        // frame n is n pixels wide; frame 4 is missing and skipped
        List<Integer> shown = new ArrayList<>();
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Image image = ui(view::getImage);
            int frame = image == null ? 0 : (int) image.getWidth();
            if (shown.isEmpty() || shown.get(shown.size() - 1) != frame) {
                shown.add(frame);
            }
            Thread.sleep(10);
        }
        String sequence = shown.toString();
        assertTrue(sequence.contains("1, 2, 3, 1, 2, 3"), sequence);

        ui(() -> {
            animation.release();
            return null;
        });
        assertNull(ui(view::getImage));
    }
}
