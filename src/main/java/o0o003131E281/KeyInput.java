package o0o003131E281;

import bridaRio.LrwMenuPanel;

import evveFen.KeySignalListeners;
import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;

import garvaTec.ColorPickerHelper;

import o0o003131E291.ProcessNameUpgrader;

import o0o003131E2B3.O0o0031315EA7;

import o0o003131E2D0.O0o003131DF9C;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

import welbeTix.ColorPickController;
import welbeTix.O0o003131C2E1;

import zalreDor.BuiltinIds;

public class KeyInput {
    private static final Logger LOG = LogManager.getLogger(KeyInput.class);

    public void pressSpace() {
        KeySignalListeners.notifyReset(' ');
    }

    /**
     * A zero duration is passed here; sendKeyWithDuration forwards a caller-chosen duration in
     * milliseconds instead.
     */
    public void sendKey(int keyCode, boolean down) {
        KeySignalListeners.notifyKey(keyCode, down, 0);
    }

    public void sendKeyWithDuration(int keyCode, boolean down, long durationMs) {
        runBuiltin(keyCode, down);
        KeySignalListeners.notifyKey(keyCode, down, durationMs);
    }

    public void setAxis(int axisCode, double value) {
        KeySignalListeners.notifyAxis(axisCode, value);
    }

    /**
     * A key whose record in the current mapping table carries the built-in flag runs that built-in as it goes down
     * and up, with the key as its position, on the display thread: a colour-pick built-in of the app in the
     * foreground goes to that app's pick-key handler, and with Lightroom in front a built-in goes to its menu panel
     * as the key goes down. Other built-ins are only logged.
     */
    private static void runBuiltin(int key, boolean down) {
        O0o0031315B2B table = O0o003131718B.o0o0031316EFD();
        byte[] record = table == null || key < 0 || key >= table.o0o0031315AE3.size() ? null : table.o0o0031315AE3.get(key);
        if (record == null || record.length < 5 || (record[2] & O0o003131DF9C.o0o003131DF54) == 0) {
            return;
        }
        int builtinId = BuiltinIds.readBuiltinId(record);
        boolean resident = BuiltinIds.isResidentColorPicker(builtinId);
        String app = ProcessNameUpgrader.normalizeName(O0o0031315EA7.o0o0031315B23());
        UiThread.runAsync(() -> {
            if (ProcessNameUpgrader.CLIP_STUDIO_PAINT_NAME.equals(app) && BuiltinIds.isCspColorPicker(builtinId)) {
                if (down) {
                    ColorPickerHelper.handleDownAction(resident, key);
                } else {
                    ColorPickerHelper.handleUpAction(resident, key);
                }
            } else if (ProcessNameUpgrader.SAI_1_2_5_NAME.equals(app) && BuiltinIds.isSai1ColorPicker(builtinId)) {
                if (down) {
                    syvoVik.ModeSwitcher.refreshState(resident, key);
                } else {
                    syvoVik.ModeSwitcher.clearState(resident, key);
                }
            } else if (ProcessNameUpgrader.SAI_2_NAME.equals(app) && BuiltinIds.isSai2ColorPicker(builtinId)) {
                if (down) {
                    galmeVik.ModeSwitcher.switchMode(resident, key);
                } else {
                    galmeVik.ModeSwitcher.releaseMode(resident, key);
                }
            } else if (ProcessNameUpgrader.PHOTOSHOP_NAME.equals(app) && BuiltinIds.isPsColorPicker(builtinId)) {
                photoshopPick(O0o003131C2E1.o0o003131C048(), resident, key, down);
            } else if (ProcessNameUpgrader.LIGHTROOM_CLASSIC_NAME.equals(app) || ProcessNameUpgrader.LIGHTROOM_NAME.equals(app)) {
                if (down) {
                    LrwMenuPanel.getInstance().onBuiltinAction(builtinId, key);
                }
            } else {
                LOG.info("built-in " + builtinId + " of key " + key + (down ? " down" : " up") + " in " + app);
            }
        });
    }

    /** Photoshop has no pick-key helper: its controller's steps, in the order the SAI switchers take them */
    private static void photoshopPick(ColorPickController photoshop, boolean resident, int key, boolean down) {
        if (down) {
            photoshop.resetColorPick();
            photoshop.setPanelSelection(resident, key, true);
            if (!resident || !photoshop.isPanelActive(true)) {
                photoshop.refreshPanel(resident);
            } else {
                photoshop.closePanel(resident);
            }
        } else {
            photoshop.setPanelSelection(resident, key, false);
            if (!resident && !photoshop.isResident(false)) {
                photoshop.closePanel(resident);
            }
        }
    }
}
