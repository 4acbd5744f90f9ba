/*
 * Coordinates screen color picking across hotkey events, on-screen QR detection and a socket link
 * to the target application. Key down and up events record a per-mode PickState (temporary or
 * resident). They then either show the color panel over an existing ColorPickSocketClient
 * connection, or start a connection flow. That flow scans windows matching
 * ProcessNameUpgrader.CLIP_STUDIO_PAINT_NAME for a QR code and hands its text to connectSocket.
 * The static isConnecting flag is claimed by compare-and-set in startConnectionFlow and released
 * by the socket listener callbacks or the failure routes, and once connected any key still held is
 * replayed through showColorPickerPanelIfPressed.
 */
package garvaTec;

import com.sun.jna.platform.win32.WinDef;
import com.tourbox.model.csp.ColorInfo;
import com.tourbox.model.csp.WindowInfo;
import com.tourbox.model.jna.GuideUser32;
import com.tourbox.model.jna.LibA;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import o0o003130F57A.O0o003130F57B;

import o0o003131E287.O0o00313184CE;

import o0o003131E288.O0o003131A539;

import o0o003131E291.ProcessNameUpgrader;

import brisaRia.O0o003131AE35;

import vallaLio.O0o003131DBBA;

import evveFen.O0o0031319C52;
import evveFen.CSPColorPickConfig;
import evveFen.O0o003131B794;

import welbeTix.O0o0031319FD8;
import welbeTix.O0o003131A0CA;
import welbeTix.ScreenColorPicker;
import welbeTix.ColorPickController;
import welbeTix.QrCodeDecoder;
import welbeTix.O0o003131C2E1;

import o0o003131E2D0.O0o003131DE83;
import o0o003131E2D0.O0o003131DF9C;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ColorPickerHelper {
    /**
     * Shared by the hotkey handlers, the scanner callback and the socket listener. Only
     * startConnectionFlow sets it to true, through compareAndSet(false, true), so one flow holds
     * it at a time; other routes release it through resetConnecting.
     */
    public static final AtomicBoolean isConnecting = new AtomicBoolean(false);
    /**
     * Passed to SetThreadDpiAwarenessContext at the start of retryQrDetection when o0o003131AC9E
     * is set, so it applies to the thread running that loop's window captures.
     */
    private static final long dpiAwarenessContext = -4L;

    /**
     * Hotkey record for one mode. pressed is written by handleDownAction and handleUpAction and
     * read later by the socket listener; lastPos keeps the latest key-down position (-1 before
     * any) so a held key can be replayed at the same place.
     */
    private static class PickState {
        public volatile boolean pressed = false;
        public int lastPos = -1;

        @Override
        public String toString() {
            return "BuiltinState{" +
                    "isPressed=" + pressed +
                    ", lastPos=" + lastPos +
                    '}';
        }
    }

    /**
     * 临时模式
     */
    private static final PickState tempState = new PickState();

    /**
     * 常驻模式
     */
    private static final PickState residentState = new PickState();

    /**
     * 操作与连接过程通用流水日志开关
     */
    private static boolean isCommLogEnabled() {
        // Read from the global config on each call, so a change to the setting applies from the
        // next log call.
        return CSPColorPickConfig.getGlobalConfig().isColorPickCommLogEnabled();
    }

    private static void logComm(String message) {
        if (isCommLogEnabled()) {
            LOG.info("[COMM]" + message);
        }
    }

    /**
     * Releases the connection guard so the next startConnectionFlow can claim it; calling it when
     * already false leaves it false.
     */
    public static void resetConnecting() {
        isConnecting.set(false);
    }

    /**
     * 拾取颜色，并弹出色票窗
     *
     * @param isResident 是否为常驻模式
     * @param position   拾取位置
     */
    public static void showColorPicker(boolean isResident, int position) {
        // One controller serves both modes; the isResident argument passed to each call selects
        // which panel it acts on.
        ColorPickController support = O0o003131C2E1.o0o003131C03B();

        if (isResident) {
            // Resident mode: the panel-active result, passed through o0o003130F69C, chooses
            // between select-and-refresh and reset-DCP, select-and-close; both routes then run the
            // O0o0031319C52 call chain below.
            if (O0o003130F57B.o0o003130F69C(support.isPanelActive(isResident))) {
                support.setPanelSelection(isResident, position, true);
                support.refreshPanel(isResident);
            } else {
                CSPColorPickConfig.resetDcp();
                support.setPanelSelection(isResident, position, true);
                support.closePanel(isResident);
            }
            O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131C075().o0o003131A565();
        } else {
            // Temporary mode sends the picker key-down first; handleUpAction sends the matching
            // sendKeyUp when the temporary key is released.
            ScreenColorPicker.sendKeyDown();

            support.setPanelSelection(isResident, position, true);
            support.refreshPanel(isResident);
        }
    }

    private static final Logger LOG = LogManager.getLogger(ColorPickerHelper.class);

    /**
     * 检查拾取键是否仍处于按下状态，若是则自动显示拾色面板。
     */
    public static void showColorPickerPanelIfPressed() {
        // Temporary is checked before resident and both may fire in one call, each with the
        // position from its own last key-down. onConnected calls this so a key pressed while the
        // socket was still connecting still opens its panel.
        if (tempState.pressed) {
            LOG.debug("[屏幕拾取] showColorPickerPanelIfPressed：Temp Mode, isPressed=true, auto show panel");
            showColorPicker(false, tempState.lastPos);
        }
        if (residentState.pressed) {
            LOG.debug("[屏幕拾取] showColorPickerPanelIfPressed：Resident Mode, isPressed=true, auto show panel");
            showColorPicker(true, residentState.lastPos);
        }
    }

    /**
     * 循环尝试识别二维码，超时仍未识别到时调用 onFailed
     */
    public static void retryQrDetection(Runnable onFailed) {
        if (O0o003131B794.o0o003131AC9E)
            GuideUser32.INSTANCE.SetThreadDpiAwarenessContext(dpiAwarenessContext);

        // startTime fixes the MAX_DELAY window, while lastCallTime separately tracks the shortcut
        // resend interval.
        long startTime = O0o003130F57B.o0o003130F57F();
        long lastCallTime = startTime;
        // Interval between repeated calls to ScreenColorPicker.triggerAppShortcut while no QR code is
        // found. lastCallTime moves forward only when that interval check fires.
        final long delay = 500;
        final long MAX_DELAY = 2000;
        boolean detected = false;
        boolean isMultiWindow = false;
        // Each pass tries capture and decode on all matching windows, connects once and breaks on
        // success, otherwise may resend the app shortcut, then calls
        // O0o003131DF9C.o0o003131DF91(40). The loop bound compares time elapsed since startTime
        // with MAX_DELAY of 2000 ms.
        while (O0o003130F57B.o0o003130F5A0(System.currentTimeMillis() - startTime, MAX_DELAY)) {

            String qrContent = detectQrCodeOnScreen();
            if (qrContent != null) {
                LOG.info("QR Code detected successfully.");
                detected = true;
                // First connection attempt: isReConnect is false and clean is true.
                startSocketConnection(qrContent, false);
                break;
            } else {
                // Latched: once any pass sees a multi-window layout, isMultiWindow stays true for
                // the rest of this call.
                if (ColorPickerHelper.isMultiWindow()) {
                    isMultiWindow = true;
                }
                LOG.info("QR Code not found.");
                // Example: with lastCallTime equal to startTime and 600 ms gone, 600 is compared
                // with delay 500. When the check passes, the shortcut may be sent and lastCallTime
                // becomes the current time, so the next check counts from there.
                if (O0o003130F57B.o0o003130F59F(System.currentTimeMillis() - lastCallTime, delay)) {
                    if (O0o003130F57B.o0o003130F69C(isMultiWindow)) {
                        // The shortcut is gated on both the latched multi-window flag and the
                        // controller's current color key via O0o003131DE83.o0o003131DE78.
                        if (O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(O0o003131C2E1.o0o003131C03B().getColorKey()))) {
                            LOG.debug("QR not found, sending/retrying shortcut key...");
                            ScreenColorPicker.triggerAppShortcut();
                        }
                    }
                    // Updated inside the interval check even when the gates skipped the shortcut,
                    // so the interval keeps its pace either way.
                    lastCallTime = O0o003130F57B.o0o003130F57F();
                }
            }
            O0o003131DF9C.o0o003131DF91(40);
        }

        // detected becomes true only on a successful decode followed by break; its value, through
        // o0o003130F69C, decides whether onFailed runs.
        if (O0o003130F57B.o0o003130F69C(detected)) {
            LOG.warn("Failed to detect QR code after multiple retries.");
            onFailed.run();
        }
    }

    /**
     * 截取匹配窗口的图像并识别其中的二维码
     *
     * @return 识别到的二维码文本；未识别到或无录屏权限时为 <code>null</code>
     */
    private static String detectQrCodeOnScreen() {
        String qrCodeText = null;
        // Two capture back ends: Win32 HWND handles listed by O0o0031319FD8, or WindowInfo records
        // from O0o003131A0CA. Both try windows in list order and stop at the first non-null
        // decode. A null image or a failed decode moves on to the next window, and an empty list
        // yields null.
        if (O0o003131B794.o0o003131AC9E) {
            List<WinDef.HWND> hwnds = O0o0031319FD8.o0o0031319C86(ProcessNameUpgrader.CLIP_STUDIO_PAINT_NAME);
            for (WinDef.HWND hwnd : hwnds) {
                BufferedImage image = O0o0031319FD8.o0o0031319E60(hwnd);
                if (image != null) {
                    qrCodeText = QrCodeDecoder.decode(image);
                    if (qrCodeText != null) {
                        break;
                    }
                }
            }
        } else {
            // When this check routes here, a prompt is scheduled through asyncExec and null is
            // returned without any capture, so callers see the same result as no QR code found.
            if (O0o003130F57B.o0o003130F69C(LibA.INSTANCE.hasScreenRecordingPermission())) {
                LOG.debug("判断无录屏权限");
                O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
                    O0o003131DBBA.o0o003131DB9D("id4191", "id4189", "id3402",
                            "x-apple.systempreferences:com.apple.preference.security?Privacy_ScreenCapture");
                });
                return null;
            }

            List<WindowInfo> windows = O0o003131A0CA.o0o003131A086(ProcessNameUpgrader.CLIP_STUDIO_PAINT_NAME);
            for (WindowInfo window : windows) {
                BufferedImage image = O0o003131A0CA.o0o003131A0BA(window.id);
                if (image != null) {
                    qrCodeText = QrCodeDecoder.decode(image);
                    if (qrCodeText != null) {
                        break;
                    }
                }
            }
        }
        return qrCodeText;
    }

    /**
     * clean=true lets onDisconnected and onError clear the stored connect info, but only when
     * isReConnect is also true.
     */
    public static void startSocketConnection(String qrCodeText, boolean isReConnect) {
        connectSocket(qrCodeText, isReConnect, true);
    }

    public static void connectSocket(String qrCodeText, boolean isReConnect, boolean clean) {
        // Each call installs a new listener that captures this call's qrCodeText, isReConnect and
        // clean.
        ColorPickSocketClient.getInstance().setListener(new ColorPickSocketClient.Listener() {
            @Override
            public void onConnected() {
                logComm("socket.onConnected: tempModeState=" + tempState
                        + ", residentModeState=" + residentState
                        + " isResidentModeEnabled=" + O0o003131C2E1.o0o003131C03B().isResident(true)
                        + " isCSPTopMost=" + CspTopMostHandler.isCSPTopMost());
                // The guard is released first, so later hotkeys can use the live connection or
                // start a new flow.
                resetConnecting();

                O0o003131C2E1.o0o003131C03B().resetColorPick();
                // One branch, chosen by isReConnect through o0o003130F69C, enables the scan-auth
                // flag, schedules a dialog choice based on the color key and stores qrCodeText
                // with setConnectInfo; the other branch only logs.
                if (O0o003130F57B.o0o003130F69C(isReConnect)) {
                    LOG.debug("CSP API Connected. tempModeState: " + tempState + ", residentModeState: " + residentState);
                    CSPColorPickConfig.enableUserAuthScanQRCode();
                    O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
                        if (O0o003131DE83.o0o003131DE78(O0o003131C2E1.o0o003131C03B().getColorKey())) {
                            O0o003131AE35.o0o003131AB43().o0o003131ACDF();
                        } else {
                            O0o003131AE35.o0o003131AB43().o0o003131AE07();
                        }
                    });
                    CSPColorPickConfig.setConnectInfo(qrCodeText);
                } else {
                    LOG.debug("CSP API REConnected");
                }

                // Replays any key still held while the connection was being made, at its saved
                // position.
                showColorPickerPanelIfPressed();

                // 常驻键未按下、常驻模式开启且 CSP 置顶时，显示常驻色票窗
                if (O0o003130F57B.o0o003130F69C(residentState.pressed)) {
                    if (O0o003131C2E1.o0o003131C03B().isResident(true) && CspTopMostHandler.isCSPTopMost()) {
                        LOG.info("onConnected to showResident");
                        O0o003131C2E1.o0o003131C03B().refreshPanel(true);
                    }
                }
            }

            @Override
            public void onDisconnected(String reason) {
                logComm("socket.onDisconnected: reason=" + reason + " reconnect=" + isReConnect
                        + " clearOnFail=" + clean
                        + " isResidentModeEnabled=" + O0o003131C2E1.o0o003131C03B().isResident(true)
                        + " isCSPTopMost=" + CspTopMostHandler.isCSPTopMost()
                        + " tempModeState=" + tempState
                        + ", residentModeState=" + residentState);
                LOG.debug("onDisconnected. Clearing state.:" + reason);
                resetConnecting();

                // Connect info is cleared only when both isReConnect and clean are true; a call
                // with isReConnect false keeps whatever is stored.
                if (isReConnect && clean) {
                    CSPColorPickConfig.clearConnectInfo();
                    // 常驻模式开启、常驻键未按下且 CSP 置顶时，若连接被拒绝则重新启动连接流程
                    if (O0o003131C2E1.o0o003131C03B().isResident(true)) {
                        if (O0o003130F57B.o0o003130F69C(residentState.pressed)) {
                            if (CspTopMostHandler.isCSPTopMost()) {
                                // reason is compared with an exact, case-sensitive equals, so any
                                // other disconnect text does not restart. startConnectionFlow
                                // still applies its own guards.
                                if (reason.equals("Connection refused")) {
                                    LOG.debug("onDisconnected.to startConnectionFlow() Clearing state.:" + reason);
                                    startConnectionFlow();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                LOG.debug("Auth failed. Clearing state." + message);
                resetConnecting();
                // Same clearing rule as onDisconnected: only a reconnect made with clean=true
                // clears the stored info.
                if (isReConnect && clean) CSPColorPickConfig.clearConnectInfo();
            }

            @Override
            public void onData(String message) {
                // A color-circle message marks ColorState dirty when CSP is available. A later mix
                // message checks that mark through consumeDirty before applying the current
                // target, which links the two message kinds.
                ColorInfo color = ScreenColorPicker.parseSyncColorCircle(message);
                if (color != null) {
                    LOG.debug("QR Code received: " + message + "," + color);
                    if (CSPColorPickConfig.isCspAvailable())
                        ColorState.getInstance().markDirty();
                }

                // || short-circuits: extractCommand is consulted only when parseSyncColorMix
                // returns false.
                boolean bool = ScreenColorPicker.parseSyncColorMix(message)
                        || ScreenColorPicker.extractCommand(message, "SyncColorMixUIState") != null;

                if (bool) {
                    // consumeDirty is evaluated before isCspAvailable, so it runs for every mix
                    // message whatever the availability.
                    if (ColorState.getInstance().consumeDirty()) {
                        if (CSPColorPickConfig.isCspAvailable()) {
                            O0o003131C2E1.o0o003131C03B().applyCurrentTarget();
                        }
                    }
                }

            }


        });
        // connect is called after the listener is installed, so callbacks from this attempt reach
        // the new listener.
        ColorPickSocketClient.getInstance().connect(qrCodeText, isReConnect);
    }


    /**
     * 判读是否多窗口
     */
    public static boolean isMultiWindow() {
        // With HWND lookup the result depends only on the handle list's emptiness. With WindowInfo
        // lookup, the emptiness check leads either to O0o003131A0CA.o0o003131A066() or to false.
        if (O0o003131B794.o0o003131AC9E) {
            List<WinDef.HWND> hwndList = O0o0031319FD8.o0o0031319C86(ProcessNameUpgrader.CLIP_STUDIO_PAINT_NAME);
            return O0o003130F57B.o0o003130F69C(hwndList.isEmpty());
        } else {
            List<WindowInfo> matchingWindows = O0o003131A0CA.o0o003131A086(ProcessNameUpgrader.CLIP_STUDIO_PAINT_NAME);
            if (O0o003130F57B.o0o003130F69C(matchingWindows.isEmpty())) {
                return O0o003131A0CA.o0o003131A066();
            }
            return false;
        }
    }

    /**
     * 判定是否存在 CSP 主窗口
     *
     * @return true，有主窗口；false，无主窗口
     */
    public static boolean hasCspWindows() {
        // Uses O0o0031319FD8.o0o0031319C99, a different lookup from the o0o0031319C86 list that
        // isMultiWindow and capture use.
        if (O0o003131B794.o0o003131AC9E)
            return O0o003130F57B.o0o003130F69C(O0o0031319FD8.o0o0031319C99(ProcessNameUpgrader.CLIP_STUDIO_PAINT_NAME).isEmpty());
        else
            return O0o003130F57B.o0o003130F69C(O0o003131A0CA.o0o003131A086(ProcessNameUpgrader.CLIP_STUDIO_PAINT_NAME).isEmpty());
    }

    /**
     * 判定是否存在 CSP 的窗口
     */
    public static boolean hasCspWindow() {
        // The HWND branch delegates to hasCspWindows; the other branch searches by a fixed title
        // literal rather than by the process-name constant.
        if (O0o003131B794.o0o003131AC9E)
            return hasCspWindows();
        else
            // 使用 "优动漫" 窗口标题进行粗略判断
            return O0o003130F57B.o0o003130F69C(O0o003131A0CA.o0o003131A086("优动漫").isEmpty());
    }

    /**
     * 启动连接 socket 的流程
     */
    public static void startConnectionFlow() {
        // isMultiWindow is evaluated here, again in the guard and again in its debug log,
        // re-listing windows each time, so the logged value can differ from the one that decided.
        logComm("startConnectionFlow: dlgOpen=" + O0o003131AE35.o0o003131AB43().o0o003131E20A()
                + " isMultiWindow=" + isMultiWindow()
                + " isConnecting=" + isConnecting.get()
                + " isCSPTopMost=" + CspTopMostHandler.isCSPTopMost()
                + " isResidentModeEnabled=" + O0o003131C2E1.o0o003131C03B().isResident(true));
        // 二维码窗口已打开时不再发起连接
        if (O0o003131AE35.o0o003131AB43().o0o003131E20A()) {
            return;

        }
        // Returns before the guard is claimed, so this exit leaves isConnecting untouched.
        if (isMultiWindow()) {
            LOG.debug("isMultiWindow = " + isMultiWindow());
            return;
        }
        LOG.info("Starting connection flow with retry-trigger logic.");

        // 状态原子锁检查与设置
        if (O0o003130F57B.o0o003130F69C(isConnecting.compareAndSet(false, true))) {
            LOG.debug("!isConnecting.compareAndSet return");
            return;
        }

        // 启动扫码流程
        boolean started = O0o003131C975.o0o003131C96F(qrText -> {
            try {
                O0o003131C2E1.o0o003131C03B().setColorKey(qrText);
                if (qrText == null) {
                    handleNullQrCode();
                } else {
                    handleQrCode(qrText);
                }
            } catch (Exception e) {
                LOG.error("Scanner thread error", e);
                resetConnecting();
            }
        });

        // The returned started flag, through o0o003130F69C, decides whether the guard is released
        // at once instead of by the callback.
        if (O0o003130F57B.o0o003130F69C(started)) {
            resetConnecting();
        }
    }

    /**
     * 处理快捷键按下事件。每次按下都记录状态 pressed=true 和拾取位置。
     *
     * @param isResident 是否为常驻模式
     * @param pos        拾取位置
     */
    public static void handleDownAction(boolean isResident, int pos) {
        LOG.debug("[屏幕拾取]handleDownAction");

        // State is recorded before any early return, so a press stopped by the checks below can
        // still be replayed by showColorPickerPanelIfPressed after connecting.
        PickState state = isResident ? residentState : tempState;
        state.pressed = true;
        state.lastPos = pos;

        // Two checks, picked by o0o003131AC9D, can end handling here after the state update but
        // before any panel selection.
        if (CSPColorPickConfig.isCspSupported()) {
            if (O0o003131B794.o0o003131AC9D) {
                if (O0o00313184CE.o0o003131814F()) return;
            } else if (O0o003131A539.o0o003131A1D4()) return;
        }

        ColorPickController support = O0o003131C2E1.o0o003131C03B();

        support.setPanelSelection(isResident, pos, true);

        if (CSPColorPickConfig.isCspAvailable()) {
            // While a flow is running, resident mode waits for it; otherwise the guard is dropped
            // and control falls through to the connected check or a new startConnectionFlow.
            if (isConnecting.get()) {
                LOG.debug("[屏幕拾取]isConnecting.get()");
                // 常驻模式开启时保持“连接中”状态，直接返回
                if (O0o003131C2E1.o0o003131C03B().isResident(true)) {
                    return;
                }
                // 常驻模式未开启，则重置并重试
                resetConnecting();
            }
            // 判定是否建立了Socket连接
            if (ColorPickSocketClient.getInstance().isConnected()) {
                // Connected route: reset the pick, sync UI state over the socket, then show the
                // panel at pos.
                O0o003131C2E1.o0o003131C03B().resetColorPick();
                ColorPickSocketClient.getInstance().syncUiState();
                showColorPicker(isResident, pos);
            } else
                startConnectionFlow();
        } else {
            // Without CSP availability, the scanner result goes straight to deferred UI work. A
            // resident press may be dropped depending on the temporary key's pressed state; a text
            // that passes O0o003131DE83.o0o003131DE78 opens the dialog, and anything else shows
            // the picker.
            O0o003131C975.o0o003131C96F(qrText -> {
                O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
                    if (O0o003130F57B.o0o003130F69C(isResident)) {
                        if (O0o003130F57B.o0o003130F69C(ColorPickerHelper.tempState.pressed)) {
                            return;
                        }
                    }
                    if (O0o003131DE83.o0o003131DE78(qrText)) {
                        O0o003131AE35.o0o003131AB43().o0o003131AB64(qrText, false);
                    } else {
                        showColorPicker(isResident, pos);
                    }
                });
            });
        }
    }

    /**
     * 处理快捷键抬起事件。
     * 每次抬起都记录状态 pressed = false。
     */
    public static void handleUpAction(boolean isResident, int pos) {
        // Only pressed is cleared; lastPos keeps the last key-down position.
        PickState state = isResident ? residentState : tempState;
        state.pressed = false;

        ColorPickController support = O0o003131C2E1.o0o003131C03B();
        support.setPanelSelection(isResident, pos, false);

        // 临时模式抬起时停止拾取，并按需关闭色票窗
        if (O0o003130F57B.o0o003130F69C(isResident)) {
            // Paired with sendKeyDown from the temporary branch of showColorPicker.
            ScreenColorPicker.sendKeyUp();
            boolean isAnyColorPickerWindowOpen = support.isResident(false);
            if (O0o003130F57B.o0o003130F69C(isAnyColorPickerWindowOpen)) {
                CSPColorPickConfig.resetDcp();
                support.closePanel(isResident);
            }
        }
    }

    private static void handleNullQrCode() {
        // The guard is released before the dialog is scheduled, so a later hotkey can start a new
        // flow.
        resetConnecting();

        // 直接显示二维码窗口
        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
            O0o003131AE35.o0o003131AB43().o0o003131AB64(null, false);
        });
    }

    private static void handleQrCode(String qrText) {

        // Three routes: the auth-scan flag check opens the dialog with the scanned text and
        // releases the guard; a multi-window layout gets one direct scan; otherwise the app
        // shortcut is sent and retryQrDetection polls.
        if (O0o003130F57B.o0o003130F69C(CSPColorPickConfig.isCspUserAuthScanQRCode())) {
            resetConnecting();

            // 直接显示二维码窗口
            O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
                O0o003131AE35.o0o003131AB43().o0o003131AB64(qrText, false);
            });

            return;
        }

        if (isMultiWindow()) {
            // Single attempt without retry. On success the guard stays held until a listener
            // callback calls resetConnecting.
            String qrContent = detectQrCodeOnScreen();
            if (qrContent == null) {
                resetConnecting();
                return;
            }
            LOG.info("QR Code detected successfully.");
            startSocketConnection(qrContent, false);
            return;
        }

        // Sent once before polling; retryQrDetection may resend it under its own interval gate.
        ScreenColorPicker.triggerAppShortcut();

        // 循环识别二维码，失败时重置连接状态
        retryQrDetection(ColorPickerHelper::resetConnecting);
    }

}
