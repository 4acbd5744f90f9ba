/*
 * Receives notifications from outside the UI (device opcodes, foreground process changes, release
 * and suspend, keys, indexes, key-value lookups) and passes them on to shared singletons and to
 * the static fields of O0o0031319C52, gated by feature flags in O0o00313155FE and O0o003131B794.
 * Process changes arrive in pairs. processChangePreNotify may call savePendingPosition, which
 * parks a TourMenuRuntimeInfo in the O0o0031319C52 slot keyed by O0o003131718B.o0o0031316D3E.
 * processChangeAfterNotify may then call applyPendingPosition, which restores from that slot and
 * clears it. Work that touches widgets goes through UiThread; it runs asynchronously everywhere
 * except updateFlag, which waits for it.
 */
package o0o003131E281;

import java.io.File;

import o0o003130F57A.O0o003130F57B;

import o0o003131E291.ProcessNameUpgrader;
import o0o003131E291.TourMenuRuntimeInfo;

import o0o003131E298.Sai1TopMostController;
import o0o003131E298.Sai2Foreground;

import o0o003131E2A8.O0o0031315E9F;

import garvaTec.CspTopMostHandler;

import o0o003131E2B3.O0o0031315EA7;

import draroNia.O0o003131D275;

import o0o003131E2B9.O0o003131C885;
import o0o003131E2B9.O0o003131D9B8;

import brisaRia.AimingSightManager;
import brisaRia.O0o003131BBC1;

import vallaLio.O0o003131815C;
import vallaLio.O0o003131DBBA;

import o0o003131E2BF.O0o00313173D1;
import o0o003131E2BF.O0o0031318A74;

import evveFen.O0o00313155FE;
import evveFen.O0o003131718B;
import evveFen.O0o0031319C52;
import evveFen.O0o003131AB46;
import evveFen.O0o003131B794;

import o0o003131E2C5.O0o00313167C0;

import sytaVia.O0o003131834F;

import bridaRio.LrwMenuPanel;
import bridaRio.O0o0031317E4B;
import bridaRio.O0o003131D9B1;

import o0o003131E2CC.O0o003131B695;

import o0o003131E2D0.O0o0031316241;

import taldaBex.O0o00313138CF;
import taldaBex.CurrentAppPanel;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Point;

public class AppEventHandler {
    private static final Logger LOG = LogManager.getLogger(AppEventHandler.class);

    /**
     * 处理设备事件。
     */
    public void handleDeviceEvent(int opcode) {
        // This runs before the window check, so it still happens when no window exists.
        O0o0031316241.o0o00313159E8();
        // With no window chain, none of the preset notifications below are sent.
        if (!UiThread.hasActiveWindow()) {
            return;
        }
        // The controller may be absent; the opcode is then only seen by the flag-gated handlers
        // that follow.
        O0o003131C885 deviceController = O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131BE7B();
        if (deviceController != null) {
            deviceController.o0o003131C878(opcode, true);
        }

        if (O0o00313155FE.o0o00313155A9) {
            CspTopMostHandler.notifyPresetSwitch(opcode);
        }
        if (O0o00313155FE.o0o00313155AA) {
            O0o003131D275.o0o003131D274(opcode);
        }
        boolean enableHandWebcam = O0o003131B794.o0o003131AC9E && O0o00313155FE.o0o00313155AF;
        if (enableHandWebcam) {
            Sai1TopMostController.onPresetChanged(opcode);
        }
        // This is the same condition as enableHandWebcam, so the SAI 1 and SAI 2 handlers get the
        // opcode together or not at all.
        if (O0o003131B794.o0o003131AC9E && O0o00313155FE.o0o00313155AF) {
            Sai2Foreground.onPresetSwitched(opcode);
        }
    }

    /**
     * 刷新状态。
     */
    public void refreshState() {
        // This is the same test as UiThread.hasActiveWindow, written out inline.
        if (O0o0031319C52.o0o003131916D != null && O0o0031319C52.o0o003131916D.o0o003131B1F7() != null) {
            O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131C043();
        }
    }

    /**
     * 释放资源。
     */
    public void release() {
        if (O0o00313155FE.o0o0031315595) {
            O0o003131B695.o0o003131B4D6().o0o003131B134();
        }
        // Unlike refreshState, this dereferences O0o003131916D without a null test, so release
        // needs it set. This call and the next one run whatever the flags are.
        O0o0031319C52.o0o003131916D.o0o003131B1E3().o0o00313195F9();
        O0o003131834F.o0o0031316EE9().o0o0031317CE1();
        if (O0o00313155FE.o0o0031315599) {
            AimingSightManager.getInstance().destroyShells();
        }
        if (O0o00313155FE.o0o003131559B) {
            O0o0031315E9F.o0o00313154C9().o0o0031315C79();
        }
    }

    /**
     * 挂起资源。
     */
    public void suspend() {
        // These are the objects that release handles, but here O0o003131B695 is called without the
        // O0o0031315595 flag check.
        O0o0031319C52.o0o003131916D.o0o003131B1E3().o0o003131976F();
        O0o003131834F.o0o0031316EE9().o0o0031317CA2();
        O0o003131B695.o0o003131B4D6().o0o003131B47B();
    }

    /**
     * 处理变更前通知。
     */
    public void processChangePreNotify(String processName) {
        O0o0031316241.o0o00313159E8();
        LOG.info("processChangePreNotify=" + processName);
        // When this check passes, switching to "TourBox Console" is ignored completely, before the
        // mask, top-most and position steps.
        if (O0o003130F57B.o0o003130F69C(O0o003131B794.o0o003131AC9D)) {
            if ("TourBox Console".equals(processName)) {
                // do nothing
                return;
            }
        }

        // The mask shell is hidden and closed only if it is visible. A mask that is already hidden
        // stays open.
        UiThread.runAsync(() -> {
            if (O0o0031319C52.o0o003131916D.o0o003131B540() != null) {
                O0o00313167C0 shContMask = O0o0031319C52.o0o003131916D.o0o003131B540().o0o0031319F5F();
                if (shContMask != null && !shContMask.isDisposed()) {
                    if (shContMask.getVisible()) {
                        shContMask.setVisible(false);
                        shContMask.close();
                    }
                }
            }
        });

        if (ProcessNameUpgrader.LIGHTROOM_CLASSIC_NAME.equals(processName) && O0o00313155FE.o0o00313155A5) {
            if (O0o0031319C52.o0o003131968B()) {
                UiThread.runAsync(() -> new O0o003131BBC1().o0o003131E200());
            }
        }

        // bENable is recomputed for each target app as a name match combined with O0o003131968B,
        // so a non-matching app gets false. For example, a switch to the Photoshop name gives
        // 6CF5(false), setCSPTopMost(false) when O0o00313155A9 holds, and D207(true).
        boolean bENable = ProcessNameUpgrader.LIGHTROOM_CLASSIC_NAME.equals(processName) && O0o0031319C52.o0o003131968B();
        O0o0031317E4B.o0o003131623C().o0o0031316CF5(bENable);

        if (O0o00313155FE.o0o00313155A9) {
            bENable = ProcessNameUpgrader.CLIP_STUDIO_PAINT_NAME.equals(processName) && O0o0031319C52.o0o003131968B();
            CspTopMostHandler.setCSPTopMost(bENable);
        }
        bENable = ProcessNameUpgrader.PHOTOSHOP_NAME.equals(processName) && O0o0031319C52.o0o003131968B();
        O0o003131D275.o0o003131D207(bENable);

        // Both SAI blocks test O0o00313155AE, whereas handleDeviceEvent tests O0o00313155AF.
        if (O0o003131B794.o0o003131AC9E) {
            boolean enableHandWebcam = O0o00313155FE.o0o00313155AE;
            if (enableHandWebcam) {
                bENable = ProcessNameUpgrader.SAI_1_2_5_NAME.equals(processName) && O0o0031319C52.o0o003131968B();
                Sai1TopMostController.setSai1TopMost(bENable);
            }
        }

        if (O0o003131B794.o0o003131AC9E) {
            boolean enableHandWebcam = O0o00313155FE.o0o00313155AE;
            if (enableHandWebcam) {
                bENable = ProcessNameUpgrader.SAI_2_NAME.equals(processName) && O0o0031319C52.o0o003131968B();
                Sai2Foreground.setSai2TopMost(bENable);
            }
        }

        // The position is saved when o0o003131799F holds and the name test, wrapped in
        // o0o003130F69C, passes together with the current Lightroom panel type. The after-notify
        // uses the same test without the wrappers before it restores.
        if (O0o003131834F.o0o0031316EE9().o0o003131799F()) {
            if ((O0o003130F57B.o0o003130F69C(ProcessNameUpgrader.LIGHTROOM_CLASSIC_NAME.equals(processName))
                    && CurrentAppPanel.isLightroomClassicPanel())
                    || (O0o003130F57B.o0o003130F69C(ProcessNameUpgrader.LIGHTROOM_NAME.equals(processName))
                    && CurrentAppPanel.isLightroomPanel())) {

                savePendingPosition();
            }
        }
    }

    /**
     * 处理变更后通知。
     */
    public void processChangeAfterNotify(String processName) {
        LOG.info("processChangeAfterNotify=" + processName);
        // The same "TourBox Console" skip as in the pre-notify, so neither half of the pair acts
        // on it.
        if (O0o003130F57B.o0o003130F69C(O0o003131B794.o0o003131AC9D)) {
            if ("TourBox Console".equals(processName)) {
                // do nothing
                return;
            }
        }
        if (O0o0031319C52.o0o003131916D != null) {
            O0o0031319C52.o0o003131916D.o0o003131B691();
        }
        if (O0o003130F57B.o0o003130F69C(O0o0031315EA7.o0o0031315C5B())) {
            O0o003131815C.o0o003131815B();
        }
        UiThread.runAsync(() -> {
            O0o00313138CF.o0o00313130F1().o0o0031313121(O0o0031319C52.o0o00313191E3);
            LrwMenuPanel.getInstance().onKeyEvent(processName);
        });

        // O0o0031315C5B is tested both wrapped above and unwrapped here, so the O0o003131815C step
        // and these two steps depend on opposite uses of the same value.
        if (O0o0031315EA7.o0o0031315C5B()) {
            O0o00313173D1.o0o0031316A29().o0o0031316CFD();
            O0o0031318A74.o0o0031317F70().o0o00313180A9();
        }

        // LR特殊处理
        if (processName.indexOf("Lightroom") != -1) {
            // 启动守护进程
            if (O0o003131B794.o0o003131AC9D) {
                // The path is relative to the working directory; the log shows what it resolves to
                // there.
                File localDaemon = new File("./osxlibs/lrccws-daemon");
                LOG.info("Daemon: " + localDaemon.getAbsolutePath());
                String[] args = new String[3];
                args[0] = "/bin/sh";
                args[1] = "-c";
                // The trailing & makes the shell put the daemon in the background and return, so
                // start does not wait on the daemon.
                args[2] = "./osxlibs/lrccws-daemon &";
                try {
                    ProcessBuilder pb = new ProcessBuilder(args);
                    // Nothing reads the child's output, so it is discarded rather than left in a
                    // pipe.
                    pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
                    pb.redirectError(ProcessBuilder.Redirect.DISCARD);
                    pb.redirectInput(ProcessBuilder.Redirect.PIPE);
                    pb.start();
                } catch (Exception ex) {
                    // Only the message is logged and the rest of the method still runs.
                    LOG.error(ex.getMessage());
                }
            }
        }

        if (O0o003130F57B.o0o003130F69C(O0o003131834F.o0o0031316EE9().o0o003131799F())) {
            if ((ProcessNameUpgrader.LIGHTROOM_CLASSIC_NAME.equals(processName)
                    && CurrentAppPanel.isLightroomClassicPanel())
                    || (ProcessNameUpgrader.LIGHTROOM_NAME.equals(processName)
                    && CurrentAppPanel.isLightroomPanel())) {

                applyPendingPosition();
            }
        }
    }

    private void applyPendingPosition() {
        // Restoring happens only when the O0o0031315C5B check passes. Otherwise the saved entry
        // stays in the slot.
        if (O0o003130F57B.o0o003130F69C(O0o0031315EA7.o0o0031315C5B())) {
            TourMenuRuntimeInfo panyBD = O0o0031319C52.o0o0031319954(O0o003131718B.o0o0031316D3E);
            if (panyBD != null) {
                // instanceof is false for a null pos, so an entry saved without a Point goes to
                // o0o0031317017 with only its id.
                if (panyBD.pos instanceof Point) {
                    O0o003131834F.o0o0031316EE9().o0o0031316EFB(panyBD.id, panyBD.pos);
                } else {
                    O0o003131834F.o0o0031316EE9().o0o0031317017(panyBD.id);
                }
                // The slot is cleared so that a later after-notify cannot apply the same entry
                // again.
                O0o0031319C52.o0o00313198C4(O0o003131718B.o0o0031316D3E, null);
            } else {
                // With nothing saved, o0o0031318085 runs instead, but only when isAnyLightroomPanel
                // holds.
                if (CurrentAppPanel.isAnyLightroomPanel()) {
                    O0o003131834F.o0o0031316EE9().o0o0031318085();
                }
            }
        }
    }

    private void savePendingPosition() {
        O0o003131834F controller = O0o003131834F.o0o0031316EE9();
        TourMenuRuntimeInfo panyBD = controller.o0o003131779C();
        // A null result leaves any earlier saved entry in place, but o0o00313173C5 still runs.
        if (panyBD != null) {
            O0o0031319C52.o0o00313198C4(O0o003131718B.o0o0031316D3E, panyBD);
        }
        controller.o0o00313173C5();
    }

    /**
     * 更新标志位。
     */
    public void updateFlag(boolean enable) {
        // runSync blocks the caller until the block finishes, or skips it entirely when the UI
        // guard fails.
        UiThread.runSync(() -> {
            if (enable) {
                // The position is saved before the flag is pushed to the touch bar and main
                // window.
                savePendingPosition();
            }
            // Like release, this needs O0o003131916D and its o0o003131B1F7 result to be non-null.
            O0o003131D9B8 touchBarService = O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131BBEA();
            if (touchBarService != null) {
                touchBarService.o0o003131D96A(enable);
            }
            O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131B4D7(enable);
        });
    }

    /**
     * 通知对话框关闭。
     */
    public void notifyDialogClosed() {
        // Queued for the UI thread, so the caller returns before o0o003131DB81 runs.
        UiThread.runAsync(() -> O0o003131DBBA.o0o003131DB81());
    }

    /**
     * 通知按键。
     */
    public void notifyKey(String keyValue) {
        LOG.info("notifyRapeKey key=" + keyValue);
        O0o003131D9B1.o0o003131D95A().o0o003131D9B0(keyValue);
    }

    /**
     * 通知索引。
     */
    public void notifyIndex(int index) {
        // An index that arrives while o0o00313191A4 is null is dropped.
        if (O0o0031319C52.o0o00313191A4 != null) {
            O0o0031319C52.o0o00313191A4.o0o0031312B50(index);
        }
    }

    /**
     * 查找值。
     */
    public String lookupValue(String key) {
        return O0o003131AB46.o0o003131AA97(key);
    }

    /**
     * 存储值。
     */
    public void storeValue(String key, String value) {
        O0o003131AB46.o0o003131AB3B(key, value);
    }
}
