package welbeTix;

import draroNia.PhotoshopColorBridge;

import o0o003131E2B3.O0o0031315EA7;

import evveFen.KeySignalListeners;
import evveFen.O0o0031319C52;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The colour-pick controllers of the drawing apps, created once at start (each one's panels then follow the
 * Electron session), and the device input that goes through the screen actions to the current app's controller.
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
                onUiThread(keyId, pressed, false);
            }

            @Override
            public void onAxis(int axisId, double value) {
                // a turn is a press whose direction is the sign of the value
                onUiThread(axisId, true, value < 0);
            }
        });
    }

    /** the screen actions take the device input on the display thread (the controllers' timers run there) */
    private static void onUiThread(int code, boolean pressed, boolean direction) {
        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
            boolean consumed = ScreenActionRouter.isNeedIgnoreAction(code, pressed, direction);
            ScreenActionRouter.notifyAction(code, pressed, direction);
            LOG.debug("input " + code + (pressed ? " down" : " up") + " consumed=" + consumed);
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
