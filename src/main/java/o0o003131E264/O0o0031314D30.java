package o0o003131E264;

import com.tourbox.model.BuildIn;
import com.tourbox.model.jna.LRNativeLib;

import bridaRio.LrwMenuPanel;

import evveFen.KeySignalListeners;
import evveFen.O0o0031318A76;
import evveFen.O0o0031319C52;

import o0o003131E27F.O0o0031312E63;

import o0o003131E2CB.O0o00313128CD;

import o0o003131E2D0.O0o003131DF9C;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;

/**
 * Lightroom Classic: commands to it through its native library, and the state it reports ("name=value") handed to
 * the floating menu panel, for both Lightroom applications.
 */
public class O0o0031314D30 {
    private static final Logger LOG = LogManager.getLogger(O0o0031314D30.class);

    /** kept in a field so that the native side never points at a collected object */
    private static final LRNativeLib.StateCallBack STATE = state -> onState(O0o00313128CD.o0o0031312672, state);

    /** the device's keys and turns, for the floating panel */
    private static final KeySignalListeners.Listener DEVICE = new KeySignalListeners.Listener() {
        @Override
        public void onKey(int keyId, boolean pressed, long timeMs) {
            control(O0o0031318A76.o0o003131815E(keyId), !pressed, false, 0);
        }

        @Override
        public void onAxis(int axisId, double value) {
            // a turn is a press and release whose direction is the sign of the value
            String key = O0o0031318A76.o0o003131815E(axisId);
            control(key, false, value < 0, (int) Math.abs(value));
            control(key, true, value < 0, (int) Math.abs(value));
        }
    };

    /**
     * listens to the states Lightroom Classic reports, and hands the device's keys and turns to the floating panel
     * (or its host in the main window) while it shows and takes them
     */
    public static void init() {
        KeySignalListeners.addListener(DEVICE);
        try {
            LRNativeLib.INSTANCE.setStateCallBack(STATE);
        } catch (Exception | LinkageError e) {
            LOG.warn("Lightroom Classic library not loaded: " + e);
        }
    }

    private static void control(String key, boolean up, boolean reverse, int step) {
        Display display = O0o003131DF9C.o0o003131DF9A();
        if (display == null || key == null) {
            return;
        }
        display.asyncExec(() -> {
            LrwMenuPanel panel = LrwMenuPanel.getInstance();
            if ((panel.isActive() || panel.isHostActive()) && panel.handleControlKey(key, up, false, 0)) {
                panel.onControlChanged(key, up, reverse, step);
            }
        });
    }

    private static void send(String command, String key, String value) {
        try {
            LRNativeLib.INSTANCE.lrcSend(command, key, value);
        } catch (Exception | LinkageError e) {
            LOG.warn("Lightroom Classic command not sent: " + command + " " + key + ": " + e);
        }
    }

    /** sets the points of a tone curve channel */
    public static void o0o0031313EC8(String curve, String points) {
        send("curves", curve, points);
    }

    /** sets the crop's aspect ratio ("1.5000", "asshot", "original") */
    public static void o0o0031313EA4(String ratio) {
        send("crop-ratio", "", ratio);
    }

    /** resets a colour-grading wheel ("shadow", "3-way", ...) */
    public static void o0o0031314955(String wheel) {
        send("reset-wheel", "", wheel);
    }

    /** sets a colour-grading value */
    public static void o0o0031313F58(String key, String value) {
        send("set", key, value);
    }

    /** shows or hides Lightroom Classic's own menu of the panel's items */
    public static void o0o0031314767(boolean show) {
        send("menu", "", String.valueOf(show));
    }

    /** resets the native menu's item, or shows its tooltip */
    public static void o0o0031314782(boolean reset, String key) {
        send(reset ? "menu-reset" : "tooltip", key, "");
    }

    /** sets the native menu's item to the value */
    public static void o0o00313147DB(String key, float value) {
        send("menu-value", key, String.valueOf(value));
    }

    /**
     * A state reported by the Lightroom of the panel (its panel id): the open tool ("tool=masking"), the masking
     * state with its two values ("masking=1\tsize=25\tfeather=50"), the remove/heal brush size ("dust=30"), a
     * cancelled tool panel ("cancel="), a develop value the user changed ("value=Exposure2012\t0.5"). It reaches the
     * floating panel on the display thread.
     */
    public static void onState(int panelId, String state) {
        LOG.info("[Lightroom " + panelId + "] " + state);
        Display display = O0o003131DF9C.o0o003131DF9A();
        int split = state.indexOf('=');
        if (display == null || split < 0) {
            return;
        }
        String name = state.substring(0, split);
        String[] values = state.substring(split + 1).split("\t");
        display.asyncExec(() -> {
            LrwMenuPanel panel = LrwMenuPanel.getInstance();
            switch (name) {
                case "tool":
                    panel.onPanelTypeChanged(panelId, values[0]);
                    break;
                case "masking":
                    panel.applyPanelState(panelId, Integer.valueOf(values[0]), values.length > 2 ? values[1] : null,
                            values.length > 2 ? values[2] : null);
                    break;
                case "dust":
                    panel.applyDustPanel(panelId, Integer.valueOf(values[0]));
                    break;
                case "cancel":
                    panel.onPanelCancelled();
                    break;
                case "value":
                    int kind = panelId == O0o00313128CD.o0o0031312672 ? 1 : 2;
                    for (BuildIn builtIn : O0o0031319C52.o0o003131919F.values()) {
                        if (builtIn.object instanceof O0o0031312E63
                                && builtIn.object.toString().equals(values[0] + "\t" + kind)) {
                            panel.onBuiltinChanged(builtIn, values[1]);
                        }
                    }
                    panel.onColorGradeChanged(values[0], values[1]);
                    break;
                default:
                    break;
            }
        });
    }
}
