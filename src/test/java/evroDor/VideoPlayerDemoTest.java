package evroDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

/** The demo from its own main: its stage shows the carousel whose first page is the clip. */
class VideoPlayerDemoTest {

    @Test
    void demoRunsFromItsMain() throws Exception {
        // the demo's clip is a web address: its connection goes to a closed loopback proxy and fails there
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        Thread demo = new Thread(() -> VideoPlayerDemo.main(new String[0]));
        demo.start();
        Stage stage = null;
        for (long end = System.currentTimeMillis() + 20_000; stage == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            CompletableFuture<Stage> found = new CompletableFuture<>();
            try {
                Platform.runLater(() -> found.complete((Stage) Window.getWindows().stream()
                        .filter(w -> w.isShowing() && "测试".equals(((Stage) w).getTitle())).findFirst().orElse(null)));
                stage = found.get(5, TimeUnit.SECONDS);
            } catch (IllegalStateException notYetStarted) {
                // the toolkit is not up yet
            }
        }
        assertNotNull(stage);
        Stage shown = stage;
        CompletableFuture<Parent> carousel = new CompletableFuture<>();
        Platform.runLater(() -> carousel.complete((Parent) ((Parent) shown.getScene().getRoot()).getChildrenUnmodifiable().get(0)));
        Carousel pages = assertInstanceOf(Carousel.class, carousel.get(5, TimeUnit.SECONDS));
        assertEquals(0, pages.getCurrentIndex());
        assertInstanceOf(VideoPlayer.class, ((Parent) pages.getChildrenUnmodifiable().get(0)).getChildrenUnmodifiable().get(0));
        Platform.exit();
        demo.join(10_000);
        assertFalse(demo.isAlive());
    }
}
