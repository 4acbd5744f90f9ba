package fennoRa;

import static evveFen.ProgramUi.device;
import static evveFen.ProgramUi.await;
import static evveFen.ProgramUi.controls;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javafx.embed.swt.FXCanvas;
import javafx.scene.layout.StackPane;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tourbox.model.TourMenuBox;

import evveFen.O0o003131718B;
import evveFen.O0o003131CAB3;
import evveFen.O0o0031319C52;
import evveFen.ProgramUi;
import evveFen.UiHost;
import vallaLio.O0o003131D6B5;

/**
 * The Lightroom key-binding panel from the main window's menu, with the device driver stand-in: keys pressed on the
 * device go to the selected row and into the menu box, the feel of a primary row goes to the device, closing
 * restores the device.
 */
class TourMenuPanelTest {
    private static final int DEVICE_PORT = 19870;
    private static final int TABLE = 4;

    @TempDir
    static Path data;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("console.device.port", "" + DEVICE_PORT);
        System.setProperty("console.electron.host", "127.0.0.2");
        System.setProperty("console.data.dir", data.toString());
        UiHost.loadSettings();
        ProgramUi.start(true);
        ProgramUi.connectDevice(DEVICE_PORT);
        assertEquals("ok", device("connect dev-1"));
        O0o003131718B.o0o0031316D3E = TABLE;
    }

    @AfterAll
    static void stop() throws Exception {
        ProgramUi.closeDevice();
        ProgramUi.stop();
    }

    private static TourMenuBox stored() throws Exception {
        return O0o0031319C52.o0o00313191DD.fromJson(Files.readString(data.resolve("menubox").resolve("" + TABLE)),
                TourMenuBox.class).panels.get(16);
    }

    /** the drawn items whose first part shows the text or image; on the display thread */
    private static O0o003131D6B5 item(Shell shell, String textOrImage) {
        return controls(shell, O0o003131D6B5.class, c -> {
            O0o003131D6B5.O0o003131D6B8 part = c.o0o003131BB21().o0o003131B658.get(0);
            return textOrImage.equals(part.o0o003131B664) || textOrImage.equals(part.o0o003131B65D);
        }).get(0);
    }

    private static void click(Control control, Point at) throws Exception {
        ui(() -> {
            ProgramUi.click(control, at);
            return null;
        });
    }

    private static void clickPart(O0o003131D6B5 item, int part) throws Exception {
        Rectangle bounds = ui(() -> item.o0o003131C4AF(part));
        click(item, new Point(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2));
    }

    private static Shell open() throws Exception {
        Shell main = ProgramUi.mainShell();
        Shell panel = ui(() -> {
            MenuItem item = Arrays.stream(ProgramUi.contextMenu().getItems())
                    .filter(i -> i.getText().equals("fennoRa.TourMenuPanel")).findFirst().get();
            item.notifyListeners(SWT.Selection, new Event());
            return main.getShells()[main.getShells().length - 1];
        });
        // wholly on the screen, though it is larger than the main window it is centred on
        Rectangle screen = ui(() -> panel.getDisplay().getClientArea());
        assertEquals(screen, ui(() -> screen.union(panel.getBounds())));
        return panel;
    }

    /** the shell (of the display) that holds an item showing the text */
    private static Shell shellWith(String text) throws Exception {
        return ui(() -> Arrays.stream(ProgramUi.mainShell().getDisplay().getShells())
                .filter(s -> !s.isDisposed() && s.isVisible() && !controls(s, O0o003131D6B5.class,
                        c -> text.equals(c.o0o003131BB21().o0o003131B658.get(0).o0o003131B664)).isEmpty())
                .findFirst().orElse(null));
    }

    /** chooses the option of the settings row's part (vibrate 0, speed 1, reverse 2) in the value bubble */
    private static void choose(O0o003131D6B5 settings, int part, String option) throws Exception {
        clickPart(settings, part);
        Shell bubble = shellWith(option);
        assertNotNull(bubble, "value bubble with " + option);
        click(ui(() -> item(bubble, option)), new Point(1, 1));
    }

    /** the key the row of the label id shows; on the display thread */
    private static String rowKey(Shell panel, String label) {
        return (String) item(panel, label).getData("key");
    }

    private static void keys(String... commands) throws Exception {
        for (String command : commands) {
            assertEquals("ok", device(command));
        }
    }

    @Test
    void deviceKeysGoToTheSelectedRowAndTheBoxFeelToTheDeviceClosingRestoresIt() throws Exception {
        device("sent");
        Shell panel = open();
        assertTrue(ui(panel::isVisible));
        assertEquals("ok feedback mode 2 | feedback clear", device("sent"));

        // the select row (selected first) takes the knob turned on the device, the box on disk holds it
        keys("key 1 down", "key 1 up");
        await("knob in the select row", () -> "KNOB".equals(rowKey(panel, "id3182")));
        assertEquals("KNOB", stored().select);
        assertEquals("ok feedback clear | feedback 1 vibrance=1 speed=1", device("sent"));

        // the feel of the primary row goes to the box and the device
        O0o003131D6B5 settings = ui(() -> item(panel, "menu/vibrate0.png"));
        choose(settings, 1, "id3264");
        assertEquals(2, stored().selectSpeed);
        assertEquals("ok feedback clear | feedback 1 vibrance=1 speed=3", device("sent"));
        choose(settings, 0, "id3260");
        assertEquals("ok feedback clear | feedback 1 vibrance=3 speed=3", device("sent"));
        choose(settings, 2, "id3862");
        assertEquals(1, stored().selectReverse);
        assertEquals("ok feedback clear | feedback 1 vibrance=3 speed=3", device("sent"));

        // with the switch on (kept in the preferences), the hovered row's clip plays beside the panel
        clickPart(ui(() -> item(panel, "switch_off.png")), 0);
        assertTrue(evveFen.O0o003131AB46.o0o003131AA20(evveFen.O0o00313190E9.o0o00313190D2));
        O0o003131D6B5 adjust = ui(() -> item(panel, "id3185"));
        ui(() -> {
            adjust.notifyListeners(SWT.MouseEnter, new Event());
            return null;
        });
        await("adjust clip playing", () -> {
            MediaPlayer player = Arrays.stream(panel.getDisplay().getShells()).filter(Shell::isVisible)
                    .flatMap(s -> controls(s, FXCanvas.class, c -> true).stream())
                    .map(c -> ((MediaView) ((StackPane) c.getScene().getRoot()).getChildren().get(0)).getMediaPlayer())
                    .findFirst().orElse(null);
            return player != null && player.getStatus() == MediaPlayer.Status.PLAYING
                    && player.getMedia().getSource().endsWith("appex/video/basic_adjust.mp4");
        });

        click(ui(() -> item(panel, "id1865")), new Point(1, 1));
        await("panel closed", panel::isDisposed);
        assertEquals("ok feedback mode 0 | feedback restore", device("sent"));
    }

    @Test
    void keyPicksFollowTheRowRules() throws Exception {
        Shell panel = open();
        // a single key moves from the row that holds it to the selected row
        click(ui(() -> item(panel, "id3183")), new Point(1, 1));
        keys("key 3 down", "key 3 up");
        await("A in the ok row", () -> "A".equals(rowKey(panel, "id3183")));
        click(ui(() -> item(panel, "id3184")), new Point(1, 1));
        keys("key 3 down", "key 3 up");
        await("A moved to the close row", () -> "A".equals(rowKey(panel, "id3184")) && "".equals(rowKey(panel, "id3183")));
        assertEquals("", stored().ok);
        assertEquals("A", stored().close);

        // the crop tab: its angle row (a turning one) shows a pressed key alone as pending, until it is released
        O0o003131D6B5 tabs = ui(() -> controls(panel, O0o003131D6B5.class,
                c -> c.o0o003131BB21().o0o003131B658.get(0).o0o003131B65C != null).get(0));
        clickPart(tabs, 2);
        O0o003131D6B5 angle = ui(() -> item(panel, "id1367"));
        keys("key 3 down");
        await("A pending", () -> angle.o0o003131BB21().o0o003131B63E == O0o003131CAB3.o0o003131CA94 && "A".equals(angle.getData("key")));
        assertNull(stored().lrSetup.cropAngle);
        keys("key 3 up");
        await("row restored", () -> angle.o0o003131BB21().o0o003131B63E == O0o003131CAB3.o0o003131CA8B && "".equals(angle.getData("key")));
        // a key held and the knob turned go to the row together
        keys("key 3 down", "key 1 down", "key 1 up", "key 3 up");
        await("A+KNOB in the angle row", () -> "A+KNOB".equals(angle.getData("key")));
        assertEquals("A+KNOB", stored().lrSetup.cropAngle);

        // a row of presses refuses a turning key
        click(ui(() -> item(panel, "id4745")), new Point(1, 1));
        keys("key 1 down", "key 1 up");
        // the pick is handled on the display thread before this look
        assertNull(ui(() -> rowKey(panel, "id4745")));
        assertNull(stored().lrSetup.cropResetPhoto);

        click(ui(() -> item(panel, "id1865")), new Point(1, 1));
        await("panel closed", panel::isDisposed);
    }
}
