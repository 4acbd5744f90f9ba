package bridaRio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/** A screen picker's control picks on a mouse release, of any button. */
class PickAdapterTest {

    @Test
    void mouseUpOnTheControlPicks() {
        Display display = new Display();
        try {
            Canvas control = new Canvas(new Shell(display), SWT.NONE);
            AtomicInteger picks = new AtomicInteger();
            control.addMouseListener(new PickAdapter(new ScreenPicker(), picks::incrementAndGet));
            Event event = new Event();
            event.button = 3;
            control.notifyListeners(SWT.MouseDown, event);
            assertEquals(0, picks.get());
            control.notifyListeners(SWT.MouseUp, event);
            assertEquals(1, picks.get());
        } finally {
            display.dispose();
        }
    }
}
