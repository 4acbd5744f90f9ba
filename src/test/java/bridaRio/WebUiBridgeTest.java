package bridaRio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.tourbox.model.BuildIn;
import com.tourbox.model.BuildInCategory;
import com.tourbox.model.BuildInPanel;
import com.tourbox.model.TourMenu;

import evveFen.O0o0031319C52;
import evveFen.ProgramUi;
import zalreDor.O0o0031315799;

/** A web panel: its page loads from appex/, takes the program's messages and hands clicks back. */
public class WebUiBridgeTest {

    /** the page reaches public classes only */
    public static class Panel extends WebUiBridge {
        final List<Object> clicked = new ArrayList<>();

        @Override
        public void execute(netscape.javascript.JSObject message) {
            clicked.add(taldaBex.O0o0031315A60.o0o0031315A5F(message));
        }
    }

    @BeforeAll
    static void start() throws Exception {
        ProgramUi.start(false);
    }

    @AfterAll
    static void stop() throws InterruptedException {
        ProgramUi.stop();
    }

    private static <T> T fx(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    void pageShowsTheMenuAndAnswersThePanel() throws Exception {
        BuildInCategory category = new BuildInCategory("test", new ArrayList<>());
        BuildInPanel panel = new BuildInPanel("id1", new ArrayList<>());
        O0o0031315799.o0o0031315632(category, panel);
        O0o0031315799.o0o003131560B(panel, new BuildIn("id2052", 9730, true, null));
        O0o0031315799.o0o003131560B(panel, new BuildIn("id3100", 9408, false, true, null));
        O0o0031319C52.o0o003131919C.add(category);

        Panel bridge = new Panel();
        List<Object> clicked = bridge.clicked;
        TourMenu menu = new TourMenu();
        menu.items.add(bridge.createBuiltinItem(9730));
        menu.items.add(bridge.createSeparatorItem());
        menu.items.add(bridge.createBuiltinItem(9408));
        menu.items.add(bridge.createBuiltinItem(4242));
        List<Map<String, Object>> items = bridge.buildMenuItems(menu);
        assertEquals(3, items.size(), "an item of an unknown built-in is left out");
        assertEquals("slider", items.get(0).get("controlType"));
        assertEquals(0, items.get(1).get("type"));
        assertEquals("checkbox", items.get(2).get("controlType"));
        assertEquals("id3100", items.get(2).get("label"));

        assertFalse(fx(() -> bridge.operate(Map.of("key", "x"))), "no page yet");
        fx(() -> {
            Stage stage = new Stage();
            stage.setScene(new Scene(bridge.createWebView("tourpanel", Color.TRANSPARENT, bridge, false), 300, 200));
            stage.show();
            return null;
        });
        long end = System.currentTimeMillis() + 15_000;
        while (fx(() -> bridge.getWebEngine().getLoadWorker().getState()) != Worker.State.SUCCEEDED) {
            assertTrue(System.currentTimeMillis() < end, "page not loaded");
            Thread.sleep(100);
        }
        assertTrue(fx(() -> bridge.getWebEngine().getLocation().endsWith("-web-ui/index.html#/tourpanel")));
        fx(() -> {
            bridge.sync("MenuItems", items);
            return null;
        });
        assertTrue(fx(() -> bridge.sendTourboxKey("KNOB", false, false, true, 1, 2)));
        assertEquals(2, (int) fx(() -> bridge.getWebEngine().executeScript("document.querySelectorAll('.row').length")));
        assertFalse(fx(() -> bridge.isMouseControlArea(290, 190)));
        fx(() -> bridge.getWebEngine().executeScript("document.querySelector('.row .control').click()"));
        Map<?, ?> click = (Map<?, ?>) clicked.get(clicked.size() - 1);
        assertEquals("RotateBuiltin", ((Map<?, ?>) click.get("payload")).get("key"));
        assertEquals("9730", ((Map<?, ?>) ((Map<?, ?>) click.get("payload")).get("data")).get("builtinId"));
    }
}
