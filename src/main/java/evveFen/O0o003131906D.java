package evveFen;

import com.tourbox.model.BuildIn;

import o0o003131E27F.O0o0031312E63;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Runs built-in functions for the Lightroom panels: a turn, a press, a value, a reset of the built-in with the id.
 * A Lightroom develop setting gets the step or value itself; any other built-in gets a key press and release. An
 * unknown id does nothing.
 */
public class O0o003131906D {
    private static final Logger LOG = LogManager.getLogger(O0o003131906D.class);

    private static BuildIn find(int builtinId) {
        BuildIn builtIn = O0o0031319C52.o0o003131920F(builtinId);
        if (builtIn == null || builtIn.object == null) {
            LOG.info("built-in " + builtinId + " has no function here");
            return null;
        }
        return builtIn;
    }

    private static void press(BuildIn builtIn, int pos, boolean reverse) {
        builtIn.object.o0o00313148CF(pos, false, reverse, false, false);
        builtIn.object.o0o00313148CF(pos, true, reverse, false, false);
    }

    /** the panel's built-ins stop: the adjustment in progress ends */
    public static void o0o003131905E(int panelId) {
        LOG.info("built-ins of panel " + panelId + " stop");
    }

    /** a turn of the built-in by one step (up with reverse) */
    public static void o0o0031318E5C(int pos, boolean reverse, int builtinId) {
        BuildIn builtIn = find(builtinId);
        if (builtIn != null && builtIn.object instanceof O0o0031312E63) {
            ((O0o0031312E63) builtIn.object).o0o0031312B63(reverse ? "+1" : "-1");
        } else if (builtIn != null) {
            press(builtIn, pos, reverse);
        }
    }

    /** a press of the built-in (at position -1: a reset of it) */
    public static void o0o0031318EEC(int pos, boolean reverse, int builtinId) {
        BuildIn builtIn = find(builtinId);
        if (builtIn != null) {
            press(builtIn, pos, reverse);
        }
    }

    /** sets the built-in to the value */
    public static void o0o0031318E93(int builtinId, double value) {
        BuildIn builtIn = find(builtinId);
        if (builtIn != null && builtIn.object instanceof O0o0031312E63) {
            ((O0o0031312E63) builtIn.object).o0o0031312B79((int) Math.round(value));
        }
    }

    /** resets the built-in (an extended one: its parameter, the key) */
    public static void o0o0031318E1D(int builtinId, String key) {
        BuildIn builtIn = find(builtinId);
        if (builtIn != null) {
            LOG.info("reset built-in " + builtinId + " " + key);
            press(builtIn, -1, false);
        }
    }
}
