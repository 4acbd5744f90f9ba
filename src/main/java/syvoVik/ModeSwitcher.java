/*
 * Drives the shared panel service returned by O0o003131C2E1.o0o003131C041() through select,
 * refresh and close steps, depending on the hyper flag and a type code. applyState and clearState
 * branch on hyper. refreshState resets the colour pick, selects, and falls back to applyState.
 */
package syvoVik;

import o0o003130F57A.O0o003130F57B;

import evveFen.O0o0031319C52;
import evveFen.CSPColorPickConfig;

import welbeTix.ScreenColorPicker;
import welbeTix.O0o003131C2E1;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Handles switching the mode state.
 */
public class ModeSwitcher {
    private static final Logger LOGGER = LogManager.getLogger(ModeSwitcher.class);

    /**
     * When hyper is true, the branch taken depends on the guarded isPanelActive check, and the
     * O0o0031319C52 call then runs after either branch.
     */
    public static void applyState(boolean hyper, int type) {
        if (hyper) {
            if (O0o003130F57B.o0o003130F69C(O0o003131C2E1.o0o003131C041().isPanelActive(true))) {
                O0o003131C2E1.o0o003131C041().setPanelSelection(hyper, type, true);
                O0o003131C2E1.o0o003131C041().refreshPanel(true);
            } else {
                CSPColorPickConfig.resetDcp();
                O0o003131C2E1.o0o003131C041().closePanel(hyper);
            }

            O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131C075().o0o003131A565();
        } else {
            // In the non-hyper path, refreshPanel receives hyper, which is false here, while the
            // hyper path passes true.
            ScreenColorPicker.sendKeyDown();
            O0o003131C2E1.o0o003131C041().setPanelSelection(hyper, type, true);
            O0o003131C2E1.o0o003131C041().refreshPanel(hyper);
        }
    }

    public static void refreshState(boolean hyper, int type) {

        Sai1ColorPanel fcpService = O0o003131C2E1.o0o003131C041();
        // The colour pick is reset before the selection is applied, so the runtime check sees a
        // fresh selection.
        fcpService.resetColorPick();
        fcpService.setPanelSelection(hyper, type, true);
        if (O0o003130F57B.o0o003130F69C(fcpService.ensureRuntimeReady()))
            return;

        // Reached only when the check fails; applyState then calls setPanelSelection again with the
        // same arguments.
        applyState(hyper, type);
    }

    public static void clearState(boolean hyper, int type) {
        // Unlike the other two methods, this passes false as the third argument to
        // setPanelSelection.
        O0o003131C2E1.o0o003131C041().setPanelSelection(hyper, type, false);
        // The remaining work runs only when hyper is false.
        if (O0o003130F57B.o0o003130F69C(hyper)) {
            ScreenColorPicker.sendKeyUp();
            if (O0o003130F57B.o0o003130F69C(O0o003131C2E1.o0o003131C041().isResident(false))) {
                CSPColorPickConfig.resetDcp();
                O0o003131C2E1.o0o003131C041().closePanel(hyper);
            }
        }
    }
}
