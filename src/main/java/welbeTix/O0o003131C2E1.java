package welbeTix;

import java.util.function.Consumer;

import draroNia.PhotoshopColorBridge;

import o0o003131E2B3.O0o0031315EA7;

import evveFen.KeySignalListeners;
import evveFen.O0o0031319C52;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The colour-pick controllers of the drawing apps, created once at start (each one's panels then follow the
 * Electron session), and the device input that goes to the current app's controller.
 */
public class O0o003131C2E1 {
    private static final Logger LOG = LogManager.getLogger(O0o003131C2E1.class);

    private static PhotoshopColorBridge photoshop;
    private static garvaTec.ScreenColorPicker clipStudio;

    /** creates the controllers and routes the device's keys and axes to the current one */
    public static synchronized void start() {
        if (photoshop != null) {
            return;
        }
        photoshop = new PhotoshopColorBridge();
        clipStudio = new garvaTec.ScreenColorPicker();
        KeySignalListeners.addListener(new KeySignalListeners.Listener() {
            @Override
            public void onKey(int keyId, boolean pressed, long timeMs) {
                onUiThread(controller -> {
                    // the key path hands over the position, whether it is a release, and no direction
                    boolean consumed = controller.handleKey(keyId, !pressed, false);
                    if (!pressed) {
                        controller.onKeyReleased(keyId, true, false);
                    }
                    LOG.debug("key " + keyId + (pressed ? " down" : " up") + " consumed=" + consumed);
                });
            }

            @Override
            public void onAxis(int axisId, double value) {
                // a turn is a press whose direction is the sign of the value
                onUiThread(controller -> controller.handleKey(axisId, false, value < 0));
            }
        });
    }

    /** the current app's controller takes the device input on the display thread (its timers run there) */
    private static void onUiThread(Consumer<ColorPickController> input) {
        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
            ColorPickController controller = o0o003131C048();
            if (controller != null) {
                input.accept(controller);
            }
        });
    }

    /** the Clip Studio Paint controller */
    public static garvaTec.ScreenColorPicker o0o003131C03B() {
        return clipStudio;
    }


    /** the controller of the app in the foreground (by its process name), null when it is none of theirs */
    public static ColorPickController o0o003131C048() {
        String process = O0o0031315EA7.o0o0031315B23().toLowerCase();
        if (process.contains("photoshop")) {
            return photoshop;
        }
        if (process.contains("clipstudio")) {
            return clipStudio;
        }
        return null;
    }
}
