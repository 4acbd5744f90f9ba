/*
 * Drives panel selection for a hardware or non-hardware source through the object returned by
 * O0o003131C2E1.o0o003131C045(). switchMode resets the color pick, records the selection, asks
 * ensureRuntimeReady and may stop there or go on into applyMode. applyMode either selects and
 * refreshes the panel or resets the pick config and closes it. releaseMode clears the selection
 * and may close the panel.
 */
package galmeVik;

import o0o003130F57A.O0o003130F57B;

import evveFen.O0o0031319C52;
import evveFen.CSPColorPickConfig;

import welbeTix.ScreenColorPicker;
import welbeTix.O0o003131C2E1;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ModeSwitcher {
    private static final Logger LOG = LogManager.getLogger(ModeSwitcher.class);

    public static void applyMode(boolean hardware, int mode) {
        // The non-hardware path sends key-down, selects and refreshes, then returns before the
        // final chained call, which only the hardware path reaches.
        if (!hardware) {
            ScreenColorPicker.sendKeyDown();
            O0o003131C2E1.o0o003131C045().setPanelSelection(hardware, mode, true);
            O0o003131C2E1.o0o003131C045().refreshPanel(hardware);
            return;
        }
        // On hardware, the check on isPanelActive picks between reselecting and refreshing the
        // panel and resetting the pick config before closing it.
        if (O0o003130F57B.o0o003130F69C(O0o003131C2E1.o0o003131C045().isPanelActive(hardware))) {
            O0o003131C2E1.o0o003131C045().setPanelSelection(hardware, mode, true);
            O0o003131C2E1.o0o003131C045().refreshPanel(hardware);
        } else {
            CSPColorPickConfig.resetDcp();
            O0o003131C2E1.o0o003131C045().closePanel(hardware);
        }
        O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131C075().o0o003131A565();
    }

    public static void switchMode(boolean hardware, int mode) {
        // setPanelSelection runs here and again inside applyMode with the same arguments, so it is
        // called twice whenever applyMode is reached.
        Sai2DcpColorSync auth = O0o003131C2E1.o0o003131C045();
        auth.resetColorPick();
        auth.setPanelSelection(hardware, mode, true);
        boolean licensed = auth.ensureRuntimeReady();
        // Depending on the check of the ready result, the switch can end here with the selection
        // already recorded but applyMode never run.
        if (O0o003130F57B.o0o003130F69C(licensed)) {
            return;
        }
        applyMode(hardware, mode);
    }

    public static void releaseMode(boolean hardware, int mode) {
        O0o003131C2E1.o0o003131C045().setPanelSelection(hardware, mode, false);
        // Key-up and any closing happen only on the hardware path, and closing further depends on
        // the isResident(false) check.
        if (O0o003130F57B.o0o003130F69C(hardware)) {
            ScreenColorPicker.sendKeyUp();
            if (O0o003130F57B.o0o003130F69C(O0o003131C2E1.o0o003131C045().isResident(false))) {
                CSPColorPickConfig.resetDcp();
                O0o003131C2E1.o0o003131C045().closePanel(hardware);
            }
        }
    }

}
