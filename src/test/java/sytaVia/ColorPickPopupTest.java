package sytaVia;

import static evveFen.ProgramUi.device;
import static evveFen.ProgramUi.await;
import static evveFen.ProgramUi.controls;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;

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

import evveFen.ProgramUi;
import evveFen.UiHost;
import vallaLio.O0o003131D6B5;

/**
 * The key-setting popup as the colour-pick settings panel opens it, with the device driver stand-in: a key pressed
 * on the device goes to the selected slot, vibration and speed go to the device, closing restores the device.
 */
class ColorPickPopupTest {
    private static final int DEVICE_PORT = 19830;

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
    }

    @AfterAll
    static void stop() throws Exception {
        ProgramUi.closeDevice();
        ProgramUi.stop();
    }

    /** the drawn item whose first part shows the text or image; on the display thread */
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

    /** the shell (of the display) that holds an item showing the text */
    private static Shell shellWith(String text) throws Exception {
        return ui(() -> Arrays.stream(ProgramUi.mainShell().getDisplay().getShells())
                .filter(s -> !s.isDisposed() && !controls(s, O0o003131D6B5.class,
                        c -> text.equals(c.o0o003131BB21().o0o003131B658.get(0).o0o003131B664)).isEmpty())
                .findFirst().orElse(null));
    }

    /** chooses the option of the mode row's part (vibrate 0, speed 1, reverse 2) in the value bubble */
    private static void choose(O0o003131D6B5 modeRow, int part, String option) throws Exception {
        Rectangle bounds = ui(() -> modeRow.o0o003131C4AF(part));
        click(modeRow, new Point(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2));
        Shell bubble = shellWith(option);
        assertNotNull(bubble, "value bubble with " + option);
        click(ui(() -> item(bubble, option)), new Point(1, 1));
    }

    @Test
    void deviceKeyGoesToTheSelectedSlotFeelGoesToTheDeviceAndClosingRestoresIt() throws Exception {
        assertEquals("ok", device("connect dev-1"));
        Shell main = ProgramUi.mainShell();
        Shell dialog = ui(() -> {
            MenuItem item = Arrays.stream(ProgramUi.contextMenu().getItems()).filter(i -> i.getText().equals("CspSettingPanel"))
                    .findFirst().get();
            item.notifyListeners(SWT.Selection, new Event());
            return main.getShells()[main.getShells().length - 1];
        });
        device("sent");
        // the expand row opens the popup
        click(ui(() -> item(dialog, "id4459").getParent().getParent()), new Point(1, 1));
        await("popup shown", ColorPickPopup::isActiveShowing);
        Shell popup = shellWith("id4460");
        assertEquals("ok feedback clear | feedback 0 vibrance=2 speed=2 | feedback 1 vibrance=2 speed=2"
                + " | feedback 2 vibrance=2 speed=2", device("sent"));

        // slot 0 (the slider) takes the wheel pressed on the device
        click(ui(() -> item(popup, "id4460")), new Point(1, 1));
        assertEquals("ok", device("key 2 down"));
        assertEquals("ok", device("key 2 up"));
        await("wheel in the slider slot",
                () -> "key/wheel_colorful.png".equals(item(popup, "id4460").o0o003131BB21().o0o003131B658.get(1).o0o003131B65D));

        O0o003131D6B5 modeRow = ui(() -> item(popup, "menu/vibrate1.png"));
        assertTrue(ui(modeRow::isVisible));
        choose(modeRow, 0, "id3260");
        assertEquals("ok feedback clear | feedback 0 vibrance=2 speed=2 | feedback 1 vibrance=3 speed=2"
                + " | feedback 2 vibrance=3 speed=2", device("sent"));
        choose(modeRow, 1, "id3262");
        assertEquals("ok feedback clear | feedback 0 vibrance=2 speed=2 | feedback 1 vibrance=3 speed=1"
                + " | feedback 2 vibrance=3 speed=1", device("sent"));
        choose(modeRow, 2, "id3862");
        assertEquals("menu/reverse1.png", ui(() -> modeRow.o0o003131BB21().o0o003131B658.get(2).o0o003131B65D));

        click(ui(() -> item(popup, "id1865")), new Point(1, 1));
        await("popup closed", popup::isDisposed);
        assertEquals("ok feedback restore", device("sent"));
    }
}
