/*
 * Tracks whether the CSP process is the most recently activated one, and keeps the color-pick
 * panels, the socket connection and background monitors in step with that. setCSPTopMost is the
 * entry point. It reads the foreground record and takes either an unchanged path
 * (handleUnchangedState and its UDM helpers) or a changed path, which either closes all panels or
 * restores the resident and temp-fix panels and reconnects when needed. The static fields topMost,
 * udmChanged and needRego carry state between calls, and notifyPresetSwitch and activateForCSP
 * re-enter this logic on preset switches and activation. Reconnects and the waits for the
 * multi-window popup run on their own threads, and display work is handed over through asyncExec
 * or syncExec.
 */
package garvaTec;

import com.tourbox.model.ProcessInfo;

import java.util.concurrent.atomic.AtomicBoolean;

import o0o003130F57A.O0o003130F57B;

import norveRen.ColorDelegate;

import o0o003131E291.ProcessNameUpgrader;

import o0o003131E2B9.O0o003131A62D;

import brisaRia.ColorPickNewFeatureDialog;

import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;
import evveFen.O0o00313190E9;
import evveFen.O0o0031319C52;
import evveFen.CSPColorPickConfig;
import evveFen.O0o003131AB46;
import evveFen.O0o00313155FE;

import welbeTix.O0o003131C2E1;

import o0o003131E2CB.O0o00313128CD;

import o0o003131E2CC.O0o003131B695;

import o0o003131E2D0.O0o003131DE83;
import o0o003131E2D0.O0o003131DF9C;

import zalreDor.CspBuiltinPanel;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;

/**
 * CSP TopMost 行为处理器
 */
public class CspTopMostHandler {
    private static final Logger LOG = LogManager.getLogger(CspTopMostHandler.class);

    /**
     * Claimed with compareAndSet in handleConnectionAndShowPanels before a resident monitor
     * starts, and cleared in the finally block of either monitor thread. While it is held, no
     * further resident monitor is launched from that method.
     */
    private static final AtomicBoolean monitorRunning = new AtomicBoolean(false);

    /** CSP 是否最顶层（被最近 activate 的是否为 CSP）*/
    private static boolean topMost = false;

    /** UDM 状态是否被修改 */
    private static boolean udmChanged = false;

    /**
     * Set by setCSPTopMost and handleUnchangedState when needSkip holds, and cleared at the start
     * of the changed path. Its value feeds the unchanged-path test in setCSPTopMost, so it decides
     * whether a repeated call with the same state is handled as unchanged.
     */
    private static boolean needRego=false;

    /**
     * Reads the global config on every call, so toggling COMM logging affects the very next
     * message.
     */
    private static boolean isCommLogEnabled() {
        return CSPColorPickConfig.getGlobalConfig().isColorPickCommLogEnabled();
    }

    private static void logComm(String msg) {
        if (isCommLogEnabled()) LOG.info("[COMM]" + msg);
    }

    public static boolean isCSPTopMost(){
        return topMost;
    }
    // ==================== 核心逻辑 ====================

    public static void setCSPTopMost(boolean isCSPTopMost) {
        LOG.debug("into setCSPTopMost isCSPTopMost CSP = " + isCSPTopMost);
        logComm("setCSPTopMost(" + isCSPTopMost + ") TOP_MOST=" + topMost + " NEED_REGO=" + needRego);

        // Both flags default to false and are filled at this point only for the unchanged,
        // top-most case. The changed path reads them again further down.
        boolean earlyVisible = false;
        boolean earlyTempFix = false;
        // === 状态未变化且仍为最顶层时，记录当前面板可见状态 ===
        if (topMost == isCSPTopMost && isCSPTopMost) {
            // Read before resetColorPick runs below, so they describe the panels as they were
            // before this call did anything.
            earlyVisible = O0o003131C2E1.o0o003131C03B().isResident(true);
            earlyTempFix = O0o003131C2E1.o0o003131C03B().isResident(false);
            logComm("unchanged+topmost: wasVisible=" + earlyVisible + " wasTempModeTempFix=" + earlyTempFix + " (skip deactivate-refresh)");
        }

        // === 读取 FOREGROUND_PROCESS（保证 null 安全，仅判断是否 CSP 进程）===
        O0o0031315B2B current = O0o003131718B.o0o0031316EFD();
        // A null record yields false here, so for a null record needSkip is decided by the null
        // check on the next line, not by this value.
        boolean isCSPPreset = isCSPProcess(current);
        // needSkip is true when there is no foreground record or that record is not CSP; it is false
        // only for a known record that is CSP.
        boolean needSkip =current==null ? true:O0o003130F57B.o0o003130F69C(isCSPPreset);

        // resetColorPick runs whenever top-most is requested, before the choice between the
        // unchanged and changed paths.
        if(isCSPTopMost){
            O0o003131C2E1.o0o003131C03B().resetColorPick();
        }

        // 未变化 + 之前不需要 rego → 只处理未变化状态
        if (topMost == isCSPTopMost && O0o003130F57B.o0o003130F69C(needRego)) {
            // On this path topMost already equals the request, and the visibility flags come from
            // the capture at the start of the call, which only happens when top-most is requested.
            logComm("unchanged path: handleUnchangedState wasVisible=" + earlyVisible + " needSkip=" + needSkip);
            handleUnchangedState(isCSPTopMost,earlyVisible,earlyTempFix, needSkip);
            // === 未变化路径清除 pending rego（handleUnchangedState 已处理所有分支）===
            O0o003131C2E1.o0o003131C03B().clearRequestPending();

            // Returning here leaves topMost, udmChanged and needRego as handleUnchangedState set
            // them.
            return;
        }
        logComm("state changed path: isCSPTopMost=" + isCSPTopMost + " isCSPPreset=" + isCSPPreset + " needSkip=" + needSkip);
        // needRego and udmChanged are cleared and topMost is updated before any panel work, so the
        // helpers called below, and isCSPTopMost, already see the new state.
        needRego = false;
        topMost = isCSPTopMost;
        udmChanged = false;
        // UdmState.check runs only when becoming top-most, and its return value is not used here.
        if(isCSPTopMost)
            UdmState.check();

        // Only with a CSP record in front: the resident panel is shown again.
        if(isCSPTopMost && O0o003130F57B.o0o003130F69C(needSkip)){
            O0o003131C2E1.o0o003131C03B().onRuntimeReady();
            O0o003131C2E1.o0o003131C03B().onTargetProcessChanged(O0o0031319C52.o0o00313191DF);
        }

        // Losing top-most ends here: panels are closed and no reconnect is tried.
        if (O0o003130F57B.o0o003130F69C(isCSPTopMost)) {
            LOG.info("into setCSPTopMost isCSPTopMost CSP = " + isCSPTopMost + " CloseAll");

            // The color task is stopped before closeAll hides the panels.
            O0o003131C2E1.o0o003131C03B().stopColorGetTask();

            closeAll();
            return;
        }

        // CSP 重新获得激活 → 重新popup
        earlyVisible = O0o003131C2E1.o0o003131C03B().isResident(true);
        earlyTempFix = O0o003131C2E1.o0o003131C03B().isResident(false);
        // The same auto-switch read is used in handleUnchangedState and startResidentMonitor: the
        // o0o00313190B4 entry of o0o003131AA0A, passed through o0o003130F632.
        boolean isautoswt = O0o003130F57B.o0o003130F632(O0o003131AB46.o0o003131AA0A.get(O0o00313190E9.o0o00313190B4));
        if (O0o003130F57B.o0o003130F69C(isautoswt) && O0o003130F57B.o0o003130F69C(needSkip)) {
            refreshResidentPanel();
        } else if (earlyVisible || earlyTempFix) {
            LOG.debug("Auto switch is on, setCSPTopMost takes over resident panel re-rendering.");

            // UdmState.check runs only when the socket is not connected; needSkip always skips
            // showing.
            if((!ColorPickSocketClient.getInstance().isConnected() && !UdmState.check()) || !O0o003130F57B.o0o003130F69C(needSkip)){
                LOG.warn("CSP socket not connected or need skip, skip show resident panel.");
            }else {
                // onRuntimeReady runs before the refreshes. The resident panel is refreshed with
                // true and the temp-fix dialog with false, matching the isResident argument used
                // for each.
                O0o003131C2E1.o0o003131C03B().onRuntimeReady();
                // 恢复 resident panel 显示
                if (earlyVisible) {
                    O0o003131C2E1.o0o003131C03B().refreshPanel(true);
                }
                // 恢复 temp-fix dialog 显示
                if (earlyTempFix) {
                    O0o003131C2E1.o0o003131C03B().refreshPanel(false);
                }
            }
        }
        // With needSkip nothing is shown now; needRego is set and the next call with the same state
        // goes on through the changed path.
        if (O0o003130F57B.o0o003130F69C(needSkip))
            handleConnectionAndShowPanels(earlyVisible, earlyTempFix);
        else needRego=true;
    }

    /**
     * ColorDelegate starts only after three early-return checks: the o0o00313155A9 flag,
     * isResidentModeEnabled, and isFixPopupLogic being true. The only caller passes true and
     * false, so the isFixPopupLogic return never fires from there.
     */
    private static void refreshIfNeeded(boolean isResidentModeEnabled, boolean isFixPopupLogic) {
        if(O0o003130F57B.o0o003130F69C(O0o00313155FE.o0o00313155A9) || O0o003130F57B.o0o003130F69C(isResidentModeEnabled) || isFixPopupLogic){ return;}

        // UDM counts as present when the O0o003131A62D check holds or the resident panel is
        // visible.
        boolean isUDM = O0o003131A62D.o0o0031319E65() || O0o003131C2E1.o0o003131C03B().isResident(true);
        if (O0o003130F57B.o0o003130F69C(isUDM)) {
            return;
        }
        ColorDelegate.start();
    }


    private static void closeAll() {
        O0o003131C2E1.o0o003131C03B().hideAllPanels(false);
    }

    // ==================== Resident Panel 管理 ====================

    private static void showResident() {
        O0o003131C2E1.o0o003131C03B().refreshPanel(true);
    }

    /** 判断进程是不是 CSP */
    private static boolean isCSPProcess(O0o0031315B2B currentOwner) {
        // Two kinds of record can match. One whose o0o0031315AE1 equals o0o003131266B counts
        // directly. One equal to o0o0031312664 is resolved by looking up its o0o0031315AE0 key in
        // the process map and comparing the normalized name with CLIP_STUDIO_PAINT_NAME. A null
        // record or any other kind gives false.
        if(currentOwner == null)
            return false;
        if(currentOwner.o0o0031315AE1==O0o00313128CD.o0o003131266B)
            return true;
        else if(currentOwner.o0o0031315AE1==O0o00313128CD.o0o0031312664) {
            ProcessInfo process = O0o0031319C52.o0o00313191A2.get(currentOwner.o0o0031315AE0);
            // A missing process entry is handled here without calling normalizeName.
            String s = process == null ? "" : ProcessNameUpgrader.normalizeName(process.getName());

            return ProcessNameUpgrader.CLIP_STUDIO_PAINT_NAME.equals(s);
        }
        return false;
    }

    // ==================== Helper ====================

    /** 处理 CSP 未变化状态 */
    private static void handleUnchangedState(boolean isCSPTopMost,boolean wasResidentModeEnabled, boolean wasTempModeTempFix, boolean needSkip) {
        // While CSP stays behind only the flags change; no panel is shown.
        if (O0o003130F57B.o0o003130F69C(isCSPTopMost)) {
            udmChanged = false;
            if(needSkip) needRego=true;
            return;
        }
        // notifyPresetSwitch reads this flag, so setting it records that the unchanged path went
        // past the early return since the last state change.
        udmChanged = true;

        // 检查 UDM 状态变化
        boolean isLastCheckIsUDM = UdmState.lastCheck();
        boolean isUDM = UdmState.check();
        boolean isCSPConnected = ColorPickSocketClient.getInstance().isConnected();

        boolean isAutoSwt = O0o003130F57B.o0o003130F632(O0o003131AB46.o0o003131AA0A.get(O0o00313190E9.o0o00313190B4));
        LOG.info("[CSP]=>lastCheckIsUDM:" + isLastCheckIsUDM);
        LOG.info("[CSP]=>currentCheckIsUDM:" + isUDM);

        if (isLastCheckIsUDM == isUDM) {
            handleUdmStateUnchanged(wasResidentModeEnabled, wasTempModeTempFix, isUDM, isCSPConnected,needSkip, isAutoSwt);
        } else {
            // Panels are hidden before handleUdmChanged runs. The visibility flags passed along
            // were captured earlier by setCSPTopMost, so they still say which panels to bring
            // back.
            O0o003131C2E1.o0o003131C03B().hideAllPanels(false);
            handleUdmChanged(wasResidentModeEnabled, wasTempModeTempFix, isUDM, isCSPConnected, isAutoSwt);
        }
        // Set after either branch, whichever one ran.
        if(needSkip)
            needRego=true;
    }

    /** 处理 UDM 状态未变化的情况 */
    private static void handleUdmStateUnchanged(boolean isResidentModeEnabled,
                                                   boolean isFixModeEnabled,
                                                   boolean isUDM,
                                                   boolean isCSPConnected,boolean needSkip,
                                                   boolean isAutoSwt) {
        logComm("handleUDMStateUnchanged: wasVisible=" + isResidentModeEnabled + " isUDM=" + isUDM
                + " isConnected=" + isCSPConnected + " needSkip=" + needSkip + " switchByProcess=" + isAutoSwt);
        // Neither panel was visible, so there is nothing to restore.
        if (O0o003130F57B.o0o003130F69C(isResidentModeEnabled) && O0o003130F57B.o0o003130F69C(isFixModeEnabled)) return;

        // Panels are restored only when UDM is not detected and needSkip does not hold; otherwise
        // a refresh runs when UDM is detected and auto switch is off.
        boolean udmCanShow = O0o003130F57B.o0o003130F69C(isUDM) && O0o003130F57B.o0o003130F69C(needSkip);
        if (udmCanShow) {
            // When connected, each previously visible panel is refreshed directly. Otherwise
            // handleConnectionAndShowPanels tries a reconnect first.
            if (isCSPConnected) {
                if(isResidentModeEnabled)
                    O0o003131C2E1.o0o003131C03B().refreshPanel(true);
                if(isFixModeEnabled)
                    O0o003131C2E1.o0o003131C03B().refreshPanel(false);
            } else {
                handleConnectionAndShowPanels(isResidentModeEnabled, isFixModeEnabled);
            }
        } else if (isUDM && O0o003130F57B.o0o003130F69C(isAutoSwt)) {
            refreshResidentPanel();
        }
    }

    /** UDM 状态发生变化时的面板刷新 */
    private static void handleUdmChanged(boolean isResidentModeEnabled,
                                            boolean isFixModeEnabled,
                                            boolean isUDM,boolean needSkip,
                                            boolean isAutoSwt) {
        // There are three outcomes. Each previously visible panel may be refreshed directly, the
        // work may go through handleConnectionAndShowPanels, or refreshResidentPanel may run when
        // UDM is present and isAutoSwt passes its test.
        if (O0o003130F57B.o0o003130F69C(isUDM) && needSkip) {
            if(isResidentModeEnabled)
                O0o003131C2E1.o0o003131C03B().refreshPanel(true);
            if(isFixModeEnabled)
                O0o003131C2E1.o0o003131C03B().refreshPanel(false);
        } else if(O0o003130F57B.o0o003130F69C(needSkip)){
            handleConnectionAndShowPanels(isResidentModeEnabled, isFixModeEnabled);
        } else if (isUDM && O0o003130F57B.o0o003130F69C(isAutoSwt)) {
            refreshResidentPanel();
        }
    }

    /** 连接 CSP 并显示面板 */
    private static void handleConnectionAndShowPanels(boolean isResidentModeEnabled, boolean isFixModeEnabled) {
        logComm("handleCSPConnectionAndShowPanels: isUseAPI=" + CSPColorPickConfig.isCspAvailable()
                + " isConnected=" + ColorPickSocketClient.getInstance().isConnected()
                + " isResidentVisible=" + O0o003131C2E1.o0o003131C03B().isResident(true));
        if (CSPColorPickConfig.isCspAvailable()) {
            tryConnectToCSPKeepInfo();
            // The keep-info reconnect runs on its own thread, so this and the later isConnected
            // checks can still see the state from before it finished.
            if (O0o003130F57B.o0o003130F69C(ColorPickSocketClient.getInstance().isConnected())) {
                startMultiWindowMonitor();
            }
        }
        else if(O0o003131C2E1.o0o003131C03B().isResident(true) || O0o003131C2E1.o0o003131C03B().isResident(false)){
            // Without CSP available, an already visible panel means there is nothing to do here.
            return;
        }
        // Neither panel visible means there is nothing to show, in either mode.
        if(O0o003130F57B.o0o003130F69C(O0o003131C2E1.o0o003131C03B().isResident(true)) && O0o003130F57B.o0o003130F69C(O0o003131C2E1.o0o003131C03B().isResident(false))){
            LOG.debug("ColorPickerApp.getCSPInstance().isResident() = " + O0o003131C2E1.o0o003131C03B().isResident(true));
            return;
        }
        LOG.debug("if (ColorPickerApp.getCSPInstance().isResidentModeEnabled())");
        LOG.debug("CSPColorPickBuiltinHelper.tryConnectToCSP() = " + ColorPickerHelper.isMultiWindow());
        // When connected, each flagged panel is refreshed. When not connected, a resident monitor
        // is started unless monitorRunning is already held.
        if (ColorPickSocketClient.getInstance().isConnected()) {
            if(isResidentModeEnabled) {
                O0o003131C2E1.o0o003131C03B().refreshPanel(true);
            }
            if(isFixModeEnabled) {
                O0o003131C2E1.o0o003131C03B().refreshPanel(false);
            }
        }else{
            // compareAndSet claims the flag atomically, so two concurrent callers cannot both
            // start a resident monitor. The monitor clears the flag when it ends.
            if (monitorRunning.compareAndSet(false, true)) {
                startResidentMonitor();
            }
        }
    }

    /** 启动后台线程监控 CSP 多窗口状态 */
    private static void startMultiWindowMonitor() {
        // The thread runs waitForPopup, calls o0o003131DF91 with 1000, then retries the keep-info
        // reconnect depending on the socket state. Any exception is logged, and monitorRunning is
        // cleared in finally whatever the outcome.
        Thread monitor = new Thread(()->{
            try {
                // 等待多窗口弹出
                waitForPopup();
                O0o003131DF9C.o0o003131DF91(1000);
                // 多窗口关闭后重新连接
                if (O0o003130F57B.o0o003130F69C(ColorPickSocketClient.getInstance().isConnected())) {
                    tryConnectToCSPKeepInfo();
                }
            } catch (Exception ex) {
                LOG.error("MultiWindow monitor error", ex);
            } finally {
                monitorRunning.set(false);
            }
        }, "CSP-MultiWindow-Monitor");
        monitor.start();
    }

    /** 启动后台线程监控 CSP resident 状态 */
    private static void startResidentMonitor() {
        // Same shape as the multi-window monitor, but with 3000 passed to o0o003131DF91. The
        // auto-switch setting is read only after the waits, so a change made in the meantime is
        // seen.
        Thread monitor = new Thread(()->{
            try {
                // 等待多窗口弹出
                waitForPopup();
                O0o003131DF9C.o0o003131DF91(3000);
                boolean isAutoSwt = O0o003130F57B.o0o003130F632(O0o003131AB46.o0o003131AA0A.get(O0o00313190E9.o0o00313190B4));
                // 多窗口关闭后重新连接
                if (O0o003130F57B.o0o003130F69C(ColorPickSocketClient.getInstance().isConnected())) {
                    if (O0o003130F57B.o0o003130F69C(isAutoSwt)) {
                        // refreshResidentPanel is posted to the display's asyncExec instead of
                        // running on this worker, and the worker does not wait for it.
                        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(CspTopMostHandler::refreshResidentPanel);
                    }
                    if (CSPColorPickConfig.isCspAvailable()) {
                        LOG.debug("Resident to tryConnectToCSP");
                        // Unlike tryConnectToCSPKeepInfo, tryConnectToCSP can also start
                        // startConnectionFlow.
                        tryConnectToCSP();
                    }

                }
            } catch (Exception ex) {
                LOG.error("MultiWindow monitor error", ex);
            } finally {
                monitorRunning.set(false);
            }
        }, "CSP-MultiWindow-Monitor-Resident");
        monitor.start();

    }

    /** 等待 CSP 多窗口弹出再等待关闭 */
    private static void waitForPopup() {
        // When this first call returns true, the popup polling is skipped and only the close wait
        // runs.
        if (O0o003130F57B.o0o003130F69C(ColorPickerHelper.isMultiWindow())) {
            // 已有可见窗口 → 跳过等待
            if (ColorPickerHelper.hasCspWindows()) {
                LOG.debug("[CSP] CSP already has visible windows, skip wait");
                return;
            } else {
                // Each poll calls tryConnect again; the wait ends when it returns true or after
                // 10 polls of 1000 ms, about 10 s. If it still returns false then, the close wait
                // below is skipped.
                LOG.debug("[CSP] CSP has no windows yet, polling for popup...");
                // 轮询最多 10 秒
                for (int i = 0; O0o003130F57B.o0o003130F69C(ColorPickerHelper.isMultiWindow()) && i < 10; i++) {
                    O0o003131DF9C.o0o003131DF91(1000);
                }
                if (O0o003130F57B.o0o003130F69C(ColorPickerHelper.isMultiWindow())) {
                    LOG.debug("[CSP] Timeout waiting for popup");
                    return;
                }
            }
        }

        // Reached unless one of the two early returns above fired.
        LOG.debug("[CSP] Start monitoring multi-window...");
        // 监控多窗口状态
        // 等待关闭，最多 60 秒
        for (int i = 0; ColorPickerHelper.isMultiWindow() && i < 30; i++) {
            LOG.debug("[CSP] sleeping");
            O0o003131DF9C.o0o003131DF91(2000);
        }

        // Logged both after the window closes and after the 30-pass limit, since the method does
        // not tell the two apart.
        LOG.debug("[CSP] Multi-window closed, re-activating...");
    }

    /**
     * 预设切换通知
     */
    public static void notifyPresetSwitch(int currentPresetId) {
        logComm("notifyPresetSwitch: presetId=" + currentPresetId + " TOP_MOST=" + topMost
                + " CSP_UDM_CHANGE=" + udmChanged + " isResidentModeEnabled=" + O0o003131C2E1.o0o003131C03B().isResident(true));
        // Negative ids are ignored, as are records not identified as CSP.
        if (currentPresetId >= 0
                && !O0o003130F57B.o0o003130F69C(isCSPProcess(O0o003131718B.o0o0031317015(currentPresetId)))) {
            // refreshResidentPanel runs before the visibility check below, so that check sees the
            // panels after the refresh.
            refreshResidentPanel();

            // 预设切换 → Resident 刷新 + PresetRefresher 通知
            if ((O0o003131C2E1.o0o003131C03B().isResident(true) || O0o003131C2E1.o0o003131C03B().isResident(false)) && O0o003130F57B.o0o003130F69C(udmChanged)) {
                LOG.debug("notifyPresetSwitch");
                // Reapplies the current state; it takes the unchanged path only if needRego is
                // not set.
                setCSPTopMost(topMost);

            }
            // Runs for every accepted preset id, whether or not setCSPTopMost was re-applied.
            O0o003131B695.o0o003131B4D6().o0o003131A6D4();
        }
    }

    /**
     * restoreAllPanels runs before refreshPanelState, and the resident refresh follows only while
     * topMost is set. Any exception is caught and logged, so the caller carries on.
     */
    public static void activateForCSP() {
        try {
            // 恢复托盘并重新应用 AlwaysOnTop
            O0o003131C2E1.o0o003131C03B().restoreAllPanels();
            O0o003131C2E1.o0o003131C03B().refreshPanelState();
            if(topMost)
                refreshResidentPanel();
        } catch (Exception ex) {
            LOG.error("activateForCSP rerror",ex);
        }
    }

    /**
     * 刷新 Resident 面板
     */
    private static void refreshResidentPanel() {
        // The o0o003131A6D4 notification comes first, then the dialog is queued on the display
        // thread. The UDM check and the color task start then run on the calling thread without
        // waiting for the dialog.
        O0o003131B695.o0o003131B4D6().o0o003131A6D4();
        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(()->{
            new ColorPickNewFeatureDialog(CspBuiltinPanel.CSP_COLOR_PICKER_TEMP, true).o0o003131E200();
        }

        );
        boolean isUDM = isUdmSafe();
        if (isUDM || O0o003131C2E1.o0o003131C03B().isResident(true)) {
            // startColorGetTask runs before activateColorPicker, and refreshIfNeeded(true, false)
            // may then start ColorDelegate.
            O0o003131C2E1.o0o003131C03B().startColorGetTask();
            O0o003131C2E1.o0o003131C03B().activateColorPicker();

            refreshIfNeeded(true, false);
        }
    }

    /** 在 UI 线程检测 UDM: display==null or disposed → false */
    private static boolean isUdmSafe() {
        // A null or disposed display gives false without calling the detector. On the display's
        // own thread the detector is called directly. From any other thread, syncExec blocks until
        // the UI thread has run it, and the one-element array carries the result out of the
        // lambda, which cannot assign a local.
        Display d = O0o0031319C52.o0o003131916D.o0o003131B470();
        if (d == null || d.isDisposed()) return false;
        if (d.getThread() == Thread.currentThread())return O0o003131A62D.o0o0031319E65();
        final boolean[] result = new boolean[1];
        d.syncExec(() -> result[0] = O0o003131A62D.o0o0031319E65());
        return result[0];
    }

    /**
     * 当 CSP 连接断开时，在后台线程重连
     */
    private static void tryConnectToCSP() {
        logComm("tryConnectToCSP: hasConnectInfo=" + O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(CSPColorPickConfig.getCspColorPickConnectInfo()))
                + " isConnected=" + ColorPickSocketClient.getInstance().isConnected() + " isResidentModeEnabled=" + O0o003131C2E1.o0o003131C03B().isResident(true)
                + " isCSPTopMost=" + isCSPTopMost());


        // A reconnect is attempted only when CSP is available, the connect-info test passes and
        // the socket is not connected. isConnecting is claimed with compareAndSet, and if another
        // attempt already holds it the method returns, which also skips the startConnectionFlow
        // check below.
        if (CSPColorPickConfig.isCspAvailable()
                && O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(CSPColorPickConfig.getCspColorPickConnectInfo()))
                && O0o003130F57B.o0o003130F69C(ColorPickSocketClient.getInstance().isConnected())) {

            if(O0o003130F57B.o0o003130F69C(ColorPickerHelper.isConnecting.compareAndSet(false, true))) {
                LOG.debug("compareAndSet");
                return;
            }
            // 执行重连
            LOG.debug("Attempting auto-reconnect with existing info...:" + CSPColorPickConfig.getCspColorPickConnectInfo());
            // startSocketConnection runs on a separate thread so the caller, which can be the
            // resident monitor thread, does not block. Failures are only logged.
            new Thread(() -> {
                try {
                    ColorPickerHelper.startSocketConnection(CSPColorPickConfig.getCspColorPickConnectInfo(), true);
                } catch (Exception ex) {
                    LOG.error("Auto-reconnect failed",ex);
                }
            }, "CSP-Auto-Reconnect").start();
        }
        // This check is separate from the reconnect above and also requires the resident panel to
        // be visible.
        if (O0o003131DE83.o0o003131DE78(CSPColorPickConfig.getCspColorPickConnectInfo())
                        && O0o003130F57B.o0o003130F69C(ColorPickSocketClient.getInstance().isConnected())
                        && O0o003131C2E1.o0o003131C03B().isResident(true)) {
            ColorPickerHelper.startConnectionFlow();
        }
    }


    /**
     * 启用API 时尝试重新连接CSP，不清零连接信息
     */
    public static void tryConnectToCSPKeepInfo() {
        // Same guard and isConnecting claim as tryConnectToCSP, but this method calls
        // connectSocket with true and false and never runs startConnectionFlow.
        if (CSPColorPickConfig.isCspAvailable()
                && O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(CSPColorPickConfig.getCspColorPickConnectInfo()))
                && O0o003130F57B.o0o003130F69C(ColorPickSocketClient.getInstance().isConnected())) {
            if(O0o003130F57B.o0o003130F69C(ColorPickerHelper.isConnecting.compareAndSet(false, true))) {
                LOG.debug("compareAndSet blocked in tryConnectToCSPKeepInfo");
                return;
            }
            LOG.debug("Attempting keep-info reconnect with existing info...:" + CSPColorPickConfig.getCspColorPickConnectInfo());
            new Thread(() -> {
                try {
                    ColorPickerHelper.connectSocket(CSPColorPickConfig.getCspColorPickConnectInfo(), true, false);
                } catch (Exception ex) {
                    LOG.error("Keep-info auto-reconnect failed",ex);
                }
            }, "CSP-Auto-Reconnect-KeepInfo").start();
        }
    }
}
