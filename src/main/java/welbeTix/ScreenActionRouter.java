/*
 * Keeps one shared instance of each screen action and routes key input to whichever action's mode
 * is on. Capture and record actions are always created; pin and color actions are created only if
 * Features.extendedFeatures is true when the class initializes. getActiveAction picks one action
 * by a fixed priority, and the ignore, notify and key-check methods hand their input to that
 * action. The aggregate queries instead test all the actions together, stopping at the first that
 * answers true.
 */
package welbeTix;

import o0o003130F57A.ActionGuard;

import o0o003131E298.PinMode;
import o0o003131E298.ColorMode;

import syvoVik.PinAction;

import galmeVik.ColorAction;

import garvaTec.CaptureAction;
import garvaTec.CaptureMode;

import draroNia.RecordMode;
import draroNia.RecordAction;

import evveFen.Features;

import org.apache.log4j.Logger;

public class ScreenActionRouter {
    private static final Logger log = Logger.getLogger(ScreenActionRouter.class);

    private static CaptureAction captureAction = new CaptureAction();
    private static RecordAction recordAction = new RecordAction();
    /**
     * These two stay null unless the extended-features flag was true during static initialization,
     * so getPinAction and getColorAction can return null.
     */
    private static PinAction pinAction;
    private static ColorAction colorAction;

    static {
        if (Features.extendedFeatures) {
            pinAction = new PinAction();
            colorAction = new ColorAction();
        }
    }

    public static CaptureAction getCaptureAction() {
        return captureAction;
    }

    public static RecordAction getRecordAction() {
        return recordAction;
    }

    public static PinAction getPinAction() {
        return pinAction;
    }

    public static ColorAction getColorAction() {
        return colorAction;
    }

    /**
     * The first active mode wins, in the order capture, record, pin, color; if capture and record
     * modes are both on, the capture action is returned. Returns null when no mode is on.
     */
    public static ScreenAction getActiveAction() {
        if (CaptureMode.isCaptureActive()) {
            return captureAction;
        }
        if (RecordMode.isRecordActive()) {
            return recordAction;
        }
        // The flag test comes first, so when extended features are off, pin and color are never
        // chosen even if their modes report active.
        if (Features.extendedFeatures && PinMode.isPinActive()) {
            return pinAction;
        }
        if (Features.extendedFeatures && ColorMode.isColorActive()) {
            return colorAction;
        }
        return null;
    }

    /**
     * An action counts only if its mode is on and the action itself reports isActive. All four are
     * checked, not just the one getActiveAction would pick.
     */
    public static boolean isAnyActive() {
        ScreenAction captureActionRef = getCaptureAction();
        ScreenAction recordActionRef = getRecordAction();
        ScreenAction pinActionRef = getPinAction();
        ScreenAction colorActionRef = getColorAction();
        // Short-circuiting && means isActive is only called on the pin and color references when
        // the feature flag is true, which is the only case where they were created.
        if ((CaptureMode.isCaptureActive() && captureActionRef.isActive())
            || (RecordMode.isRecordActive() && recordActionRef.isActive())
            || (Features.extendedFeatures && PinMode.isPinActive() && pinActionRef.isActive())
            || (Features.extendedFeatures && ColorMode.isColorActive() && colorActionRef.isActive())) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isAnyActive, this ignores the modes and asks every available action whether it
     * accepts(true).
     */
    public static boolean isAcceptingOn() {
        ScreenAction captureActionRef = getCaptureAction();
        ScreenAction recordActionRef = getRecordAction();
        ScreenAction pinActionRef = getPinAction();
        ScreenAction colorActionRef = getColorAction();
        if (captureActionRef.accepts(true)
            || recordActionRef.accepts(true)
            || (Features.extendedFeatures && pinActionRef.accepts(true))
            || (Features.extendedFeatures && colorActionRef.accepts(true))) {
            return true;
        }
        return false;
    }

    /**
     * Same pattern as isAcceptingOn, asking each available action about ignores(false).
     */
    public static boolean isIgnoringOff() {
        ScreenAction captureActionRef = getCaptureAction();
        ScreenAction recordActionRef = getRecordAction();
        ScreenAction pinActionRef = getPinAction();
        ScreenAction colorActionRef = getColorAction();
        if (captureActionRef.ignores(false)
            || recordActionRef.ignores(false)
            || (Features.extendedFeatures && pinActionRef.ignores(false))
            || (Features.extendedFeatures && colorActionRef.ignores(false))) {
            return true;
        }
        return false;
    }

    /**
     * Same pattern, asking each available action about accepts(false).
     */
    public static boolean isAcceptingOff() {
        ScreenAction captureActionRef = getCaptureAction();
        ScreenAction recordActionRef = getRecordAction();
        ScreenAction pinActionRef = getPinAction();
        ScreenAction colorActionRef = getColorAction();
        if (captureActionRef.accepts(false)
            || recordActionRef.accepts(false)
            || (Features.extendedFeatures && pinActionRef.accepts(false))
            || (Features.extendedFeatures && colorActionRef.accepts(false))) {
            return true;
        }
        return false;
    }

    /**
     * Same pattern, asking each available action about blocks(false).
     */
    public static boolean isBlockingOff() {
        ScreenAction captureActionRef = getCaptureAction();
        ScreenAction recordActionRef = getRecordAction();
        ScreenAction pinActionRef = getPinAction();
        ScreenAction colorActionRef = getColorAction();
        if (captureActionRef.blocks(false) || recordActionRef.blocks(false)
            || (Features.extendedFeatures && pinActionRef.blocks(false))
            || (Features.extendedFeatures && colorActionRef.blocks(false))) {
            return true;
        }
        return false;
    }

    /**
     * True if any available action reports isBusy, whether or not its mode is on.
     */
    public static boolean isAnyBusy() {
        ScreenAction captureActionRef = getCaptureAction();
        ScreenAction recordActionRef = getRecordAction();
        ScreenAction pinActionRef = getPinAction();
        ScreenAction colorActionRef = getColorAction();
        if (captureActionRef.isBusy() || recordActionRef.isBusy()
            || (Features.extendedFeatures && pinActionRef.isBusy())
            || (Features.extendedFeatures && colorActionRef.isBusy())) {
            return true;
        }
        return false;
    }

    /**
     * With no active action this returns false, so the input is not ignored.
     */
    public static boolean isNeedIgnoreAction(final int code, final boolean pressed, final boolean isAutoRepeat) {
        log.debug("[屏幕拾取]isNeedIgnoreAction");
        //当前生效的动作
        ScreenAction currentAction = getActiveAction();
        if (currentAction == null)
            return false;
        return currentAction.isIgnoredAction(code, pressed, isAutoRepeat);
    }

    public static void notifyAction(final int code, final boolean pressed, final boolean isAutoRepeat) {
        log.debug("[屏幕拾色] notifyTBAction");
        // The guard is checked before the active action is looked up, so a guarded event reaches
        // no action at all.
        if (ActionGuard.isGuarded(pressed))
            return;
        //当前生效的动作
        ScreenAction currentAction = getActiveAction();
        if (currentAction == null)
            return;
        currentAction.notifyAction(code, pressed, isAutoRepeat);
    }

    /**
     * Returns false when no action is active, so every code counts as a non-action key then.
     */
    public static boolean isActionKey(final int code) {
        ScreenAction currentAction = getActiveAction();
        if (currentAction == null)
            return false;
        return currentAction.isActionKey(code);
    }

}
