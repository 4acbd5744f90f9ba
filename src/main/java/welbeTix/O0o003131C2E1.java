package welbeTix;

import draroNia.PhotoshopColorBridge;

import galmeVik.Sai2DcpColorSync;

import o0o003131E298.BallMouseSai1DragCanvas;
import o0o003131E298.Sai2DragCanvas;

import o0o003131E2BC.O0o003131491F;

import syvoVik.Sai1ColorPanel;

import o0o003131E2B3.O0o0031315EA7;

import evveFen.KeySignalListeners;
import evveFen.O0o0031319C52;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

import standin.DeviceDriverStandIn;

/**
 * The colour-pick controllers of the drawing apps, created once at start (each one's panels then follow the
 * Electron session), and the device input that goes through the screen actions to the current app's controller.
 */
public class O0o003131C2E1 {
    private static final Logger LOG = LogManager.getLogger(O0o003131C2E1.class);

    private static PhotoshopColorBridge photoshop;
    private static garvaTec.ScreenColorPicker clipStudio;
    private static Sai1ColorPanel sai1;
    private static Sai2DcpColorSync sai2;
    /** the apps' drag canvases, the driver's canvas listener while their app is in the foreground */
    private static O0o003131491F sai1Canvas;
    private static O0o003131491F sai2Canvas;

    /** creates the controllers and routes the device's keys and axes to the current one */
    public static synchronized void start() {
        if (photoshop != null) {
            return;
        }
        photoshop = new PhotoshopColorBridge();
        clipStudio = new garvaTec.ScreenColorPicker();
        sai1 = new Sai1ColorPanel();
        sai2 = new Sai2DcpColorSync();
        sai1Canvas = new BallMouseSai1DragCanvas();
        sai2Canvas = new Sai2DragCanvas();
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

    /** the SAI 1 controller */
    public static Sai1ColorPanel o0o003131C041() {
        return sai1;
    }

    /** the SAI 2 controller */
    public static Sai2DcpColorSync o0o003131C045() {
        return sai2;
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
        if (process.contains("sai2")) {
            return sai2;
        }
        if (process.contains("sai")) {
            return sai1;
        }
        return null;
    }

    /** the foreground app changed: SAI's drag canvas is the driver's canvas listener while SAI is in the foreground */
    public static void foregroundChanged() {
        String process = O0o0031315EA7.o0o0031315B23().toLowerCase();
        DeviceDriverStandIn.setCanvasListener(process.contains("sai2") ? sai2Canvas : process.contains("sai") ? sai1Canvas : null);
    }
}
