/*
 * Tracks whether the target process is in front and switches panel, color and runtime features to
 * match. setSai2TopMost stores the requested state in sai2TopMost. On the lost-foreground path it
 * hides both panels, stops the color task and closes the Sai2DragCanvas runtime. A gain is first
 * confirmed against the foreground window through isSai2Target before panels and runtime are
 * refreshed. topMostPending marks an unconfirmed gain and feeds the next call's skip test, and
 * onPresetSwitched repeats the confirm-and-refresh step while sai2TopMost is set.
 */
package o0o003131E298;

import com.tourbox.model.ProcessInfo;

import o0o003130F57A.O0o003130F57B;

import o0o003131E291.ProcessNameUpgrader;

import o0o003131E2B3.O0o0031315EA7;

import o0o003131E2B9.O0o003131A62D;

import evveFen.O0o00313155FE;
import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;
import evveFen.O0o00313190E9;
import evveFen.O0o0031319C52;
import evveFen.O0o003131AB46;

import welbeTix.O0o003131C2E1;

import o0o003131E2CB.O0o00313128CD;

import o0o003131E2CC.O0o003131B695;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Sai2Foreground {

    private static final Logger LOG = LogManager.getLogger(Sai2Foreground.class);

    /**
     * Last state accepted by setSai2TopMost; read by isSai2TopMost and onPresetSwitched.
     */
    private static boolean sai2TopMost = false;

    /**
     * Set when a gain could not be confirmed against the foreground window, here or in
     * onPresetSwitched; cleared at the start of every setSai2TopMost call that is not skipped.
     */
    private static boolean topMostPending = false;

    public static boolean isSai2TopMost() {
        return sai2TopMost;
    }

    public static void setSai2TopMost(boolean isTopMost) {
        LOG.debug("into setSai2TopMost isTopMost = " + isTopMost);
        // A true request becomes false when the check on isForegroundSai2() holds, so the call
        // then takes the lost-foreground path.
        if (isTopMost && O0o003130F57B.o0o003130F69C(isForegroundSai2())) {
            LOG.info("[SAI2] foreground process is not sai2.exe (installer or similar), skip topmost");
            isTopMost = false;
        }
        // Skips only when the state is unchanged and the check on topMostPending holds; on this
        // path even the closing O0o003131B695 call does not run.
        if (sai2TopMost == isTopMost && O0o003130F57B.o0o003130F69C(topMostPending)) {
            return;
        }

        topMostPending = false;
        // Stored before the window check below, so sai2TopMost can be true while the gain is still
        // unconfirmed.
        sai2TopMost = isTopMost;

        if (O0o003130F57B.o0o003130F69C(isTopMost)) {
            LOG.info("[SAI2] SAI2 lost foreground, preserve runtime and auth dialog");
            O0o003131C2E1.o0o003131C045().hideAllPanels(false);
            O0o003131C2E1.o0o003131C045().stopColorGetTask();
            Sai2DragCanvas.closeRuntime();
            O0o003131B695.o0o003131B4D6().o0o003131A6D4();
            return;
        }

        // A null window or a failed isSai2Target marks the request pending and stops before any
        // panel or runtime refresh.
        O0o0031315B2B foreground = O0o003131718B.o0o0031316EFD();
        boolean foregroundIsSai2 = isSai2Target(foreground);
        if (foreground == null || O0o003130F57B.o0o003130F69C(foregroundIsSai2)) {
            topMostPending = true;
            O0o003131B695.o0o003131B4D6().o0o003131A6D4();
            return;
        }

        LOG.info("[SAI2] SAI2 became foreground");
        O0o003131C2E1.o0o003131C045().onTargetProcessChanged(O0o0031319C52.o0o00313191DF);

        // The true and false resident panels are refreshed separately, each only while
        // O0o00313155FE.o0o00313155AF is set.
        if (O0o00313155FE.o0o00313155AF && O0o003131C2E1.o0o003131C045().isResident(true)) {
            O0o003131C2E1.o0o003131C045().refreshPanel(true);
        }
        if (O0o00313155FE.o0o00313155AF && O0o003131C2E1.o0o003131C045().isResident(false)) {
            O0o003131C2E1.o0o003131C045().refreshPanel(false);
        }

        // The setting stored under O0o00313190B4 is converted with o0o003130F632, and
        // refreshSai2Runtime runs when the check on that result holds.
        boolean settingEnabled = O0o003130F57B.o0o003130F632(O0o003131AB46.o0o003131AA0A.get(O0o00313190E9.o0o00313190B4));
        if (O0o003130F57B.o0o003130F69C(settingEnabled)) {
            refreshSai2Runtime();
        }

        if (O0o00313155FE.o0o00313155AF) {
            O0o003131C2E1.o0o003131C045().onDraggingEnd();
        }
        // Every path past the early return ends with this call, including the pending and
        // lost-foreground paths.
        O0o003131B695.o0o003131B4D6().o0o003131A6D4();
    }

    /**
     * Acts only while sai2TopMost is set; the closing O0o003131B695 call runs on every path,
     * whether or not it is set.
     */
    public static void onPresetSwitched(int presetId) {
        if (sai2TopMost) {
            LOG.info("[SAI2] Preset switched while SAI2 is foreground, presetId=" + presetId);
            O0o0031315B2B foreground = O0o003131718B.o0o0031316EFD();
            boolean foregroundIsSai2 = isSai2Target(foreground);
            if (foreground == null || O0o003130F57B.o0o003130F69C(foregroundIsSai2)) {
                // Unlike setSai2TopMost, a failed confirmation here also hides panels and stops
                // the color task, while sai2TopMost stays true.
                topMostPending = true;
                O0o003131C2E1.o0o003131C045().hideAllPanels(false);
                O0o003131C2E1.o0o003131C045().stopColorGetTask();
                O0o003131B695.o0o003131B4D6().o0o003131A6D4();
                return;
            }
            refreshSai2Runtime();

            if (O0o00313155FE.o0o00313155AF && O0o003131C2E1.o0o003131C045().isResident(true)) {
                O0o003131C2E1.o0o003131C045().refreshPanel(true);
            }
            if (O0o00313155FE.o0o00313155AF && O0o003131C2E1.o0o003131C045().isResident(false)) {
                O0o003131C2E1.o0o003131C045().refreshPanel(false);
            }
        }
        O0o003131B695.o0o003131B4D6().o0o003131A6D4();
    }

    /**
     * A null name gives false; otherwise the result is that of o0o003130F58A on the literal and
     * the name.
     */
    private static boolean isForegroundSai2() {
        String processName = O0o0031315EA7.o0o0031315B23();
        if (processName != null && O0o003130F57B.o0o003130F58A("sai2", processName)) {
            return true;
        }
        return false;
    }

    /**
     * The color task and picker start when the runtime reports ready or the true-side panel is
     * resident; otherwise nothing changes.
     */
    private static void refreshSai2Runtime() {
        if (O0o003130F57B.o0o003130F69C(O0o00313155FE.o0o00313155AF)) {
            return;
        }
        boolean runtimeReady = O0o003131A62D.o0o0031319E65();
        if (runtimeReady || O0o003131C2E1.o0o003131C045().isResident(true)) {
            O0o003131C2E1.o0o003131C045().startColorGetTask();
            O0o003131C2E1.o0o003131C045().activateColorPicker();
        }
    }

    /**
     * Decided by the target's o0o0031315AE1: o0o0031312671 accepts at once, any value but
     * o0o0031312664 rejects, and only o0o0031312664 leads to a lookup by o0o0031315AE0 and a name
     * comparison.
     */
    private static boolean isSai2Target(O0o0031315B2B target) {
        if (target == null) {
            return false;
        }
        if (target.o0o0031315AE1 == O0o00313128CD.o0o0031312671) {
            return true;
        }
        if (target.o0o0031315AE1 != O0o00313128CD.o0o0031312664) {
            return false;
        }
        ProcessInfo process = O0o0031319C52.o0o00313191A2.get(target.o0o0031315AE0);
        // A missing process gives "" instead of calling normalizeName with nothing.
        String processName = process == null ? "" : ProcessNameUpgrader.normalizeName(process.getName());
        // String.equals is case-sensitive, so the normalized name must match SAI_2_NAME exactly.
        return ProcessNameUpgrader.SAI_2_NAME.equals(processName);
    }
}
