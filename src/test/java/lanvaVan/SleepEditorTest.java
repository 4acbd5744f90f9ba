package lanvaVan;

import static evveFen.ProgramUi.controls;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.tourbox.model.MacroGroupElement;
import com.tourbox.model.Operator;

import evveFen.O0o003131CAB3;
import evveFen.ProgramUi;
import vallaLio.O0o003131D6B5;

/** The sleep step's editor in its host dialog: the delay's bounds, the presets and the resulting step. */
class SleepEditorTest {

    @BeforeAll
    static void start() throws Exception {
        ProgramUi.start(false);
    }

    @AfterAll
    static void stop() throws InterruptedException {
        ProgramUi.stop();
    }

    private static O0o003131D6B5 button(Shell shell, String text) {
        return controls(shell, O0o003131D6B5.class, c -> text.equals(c.o0o003131BB21().o0o003131B658.get(0).o0o003131B664)).get(0);
    }

    /** the texts of the highlighted presets: those drawn in the selected background */
    private static List<String> highlighted(Shell shell) {
        return controls(shell, O0o003131D6B5.class, c -> c.getData("delay") != null).stream().filter(c -> {
            Image image = new Image(c.getDisplay(), c.getSize().x, c.getSize().y);
            GC gc = new GC(image);
            c.print(gc);
            gc.dispose();
            ImageData data = image.getImageData();
            RGB corner = data.palette.getRGB(data.getPixel(1, 1));
            image.dispose();
            return corner.equals(O0o003131CAB3.o0o003131CA93.getRGB());
        }).map(c -> c.o0o003131BB21().o0o003131B658.get(0).o0o003131B664).toList();
    }

    @Test
    void delayIsTypedOrPickedWithinItsBoundsAndGivesASleepStep() throws Exception {
        Shell main = ProgramUi.mainShell();
        MacroGroupElement sleep = new MacroGroupElement();
        sleep.operator = Operator.sleep;
        O0o003131D018 host = ui(() -> new O0o003131D018(main, sleep));
        Shell dialog = ui(() -> {
            host.o0o003131E200();
            return host.o0o0031319F5F();
        });
        Text field = ui(() -> controls(dialog, Text.class, t -> true).get(0));
        O0o003131D6B5 ok = ui(() -> button(dialog, "id4181"));

        for (String bad : new String[] {"", "0", "10001"}) {
            ui(() -> {
                field.setText(bad);
                return null;
            });
            assertFalse(ui(ok::isEnabled), "'" + bad + "' is invalid");
        }
        for (String good : new String[] {"1", "10000"}) {
            ui(() -> {
                field.setText(good);
                return null;
            });
            assertTrue(ui(ok::isEnabled), good + " is valid");
        }

        // a typed value that is a preset highlights it; one that is none highlights nothing
        ui(() -> {
            field.setText("500");
            return null;
        });
        assertEquals(List.of("500ms"), ui(() -> highlighted(dialog)));
        ui(() -> {
            field.setText("499");
            return null;
        });
        assertEquals(List.of(), ui(() -> highlighted(dialog)));

        // a preset sets the value
        ui(() -> {
            ProgramUi.click(button(dialog, "5s"), new Point(1, 1));
            return null;
        });
        assertEquals("5000", ui(field::getText));
        assertEquals(List.of("5s"), ui(() -> highlighted(dialog)));

        ui(() -> {
            ProgramUi.click(ok, new Point(1, 1));
            return null;
        });
        assertTrue(ui(dialog::isDisposed));
        MacroGroupElement step = host.getResult();
        assertEquals(Operator.sleep, step.operator);
        assertEquals(5000, step.sleepTime);
    }
}
