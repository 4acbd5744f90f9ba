/*
 * Drives two colour-picking panels, a temporary one that follows the pointer and a resident one,
 * from device key and rotation input, and pushes colour and movement updates to both. handleKey is
 * the entry point for each key event: it decides whether the picker consumes the key, remaps raw
 * positions onto the configured slider, switch and scroll keys, and forwards them to whichever
 * panel has the mouse. onKeyReleased arms a 200 ms debouncer that later shows the ball. BallMover
 * gathers scaled, constrained movement and drains it every 25 ms into notifyPanels. Configuration
 * loads lazily through loadConfig, and the lab and wheel flags come from a two-character
 * guide-mode string; subclasses supply handleColorInfo and the lifecycle hooks.
 */
package welbeTix;

import com.tourbox.model.RotateSpeedAcceleratorConfig;
import com.tourbox.model.csp.ColorPickConfig;
import com.tourbox.model.rpc.dcp.ColorTarget;
import com.tourbox.model.rpc.dcp.FullColorInfo;
import com.tourbox.model.rpc.dcp.WindowEventData;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import o0o003130F57A.O0o003130F57B;

import o0o003131E22D.O0o003131A2F3;
import o0o003131E22D.O0o003131A427;
import o0o003131E22D.O0o003131A4E3;
import o0o003131E22D.O0o003131A581;
import o0o003131E22D.O0o003131A636;

import o0o003131E249.O0o0031319E76;
import o0o003131E249.O0o0031319E82;

import o0o003131E289.O0o0031313C5B;

import evveFen.O0o00313155FE;
import evveFen.O0o0031318A76;
import evveFen.O0o0031319C52;
import evveFen.CSPColorPickConfig;

import o0o003131E2CC.O0o003131C04A;

import o0o003131E2D0.O0o00313130F3;

import taldaBex.InputNames;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ColorPickController {
    private static final Logger LOG = LoggerFactory.getLogger(ColorPickController.class);

    /**
     * Null until loadConfig runs. isResident, getConfig, refreshPanel and onTargetProcessChanged
     * load it on demand, but handleKey and applyReverse read its preference directly, so it must
     * be loaded before they are called.
     */
    protected ColorPickConfig colorPickConfig;
    //传入色盘构造方法
    protected final String appName;

    // 工作状态：由模式根据协议/业务自行更新
    protected volatile boolean dataUpdated = false;

    /**
     * Set from the second character of the guide-mode string by loadColorPickFlags and cleared by
     * disableColorPickMode; it stays false while that string is null or not two characters long.
     */
    private boolean wheelEnabled = false;
    /**
     * Set from the first character of the guide-mode string; it follows the same rules as
     * wheelEnabled.
     */
    private boolean labEnabled = false;
    // 前/背景同步相关（默认 FORE）
    protected volatile ColorTarget currentTarget = ColorTarget.FORE;

    //缓存下当前颜色参数信息
    protected FullColorInfo lastColorInfo = null;

    //RotateSpeedAccelerator 的参数配置
    protected final RotateSpeedAcceleratorConfig wheelSerialSpeedConfig;
    /**
     * The four speed configs are fixed at construction; updateSpeedConfig only chooses among these
     * references and hands one to speedController.
     */
    protected final RotateSpeedAcceleratorConfig labSerialSpeedConfig;
    protected final RotateSpeedAcceleratorConfig wheelBtSpeedConfig;
    protected final RotateSpeedAcceleratorConfig labBtSpeedConfig;

    //速度控制器
    protected O0o00313130F3 speedController;

    //小球移动定时器
    protected ScheduledExecutorService ballMoveExecutor;

    //读取颜色定时器
    protected ScheduledExecutorService readColorExecutor;

    /**
     * Created last in the constructor; its action shows the ball only if the temp panel still
     * follows when the timer fires.
     */
    private final Debouncer debouncer;


    //是否在请取色状态
    protected final AtomicBoolean requestPending = new AtomicBoolean(false);

    //最后一次操作轮盘/键，时间戳
    protected final AtomicLong lastSignalTime = new AtomicLong(0);

    /**
     * Starts at -1 so that the first pid accepted by onTargetProcessChanged counts as a process
     * change.
     */
    private int lastPid = -1;

    /**
     * Set true only by the debouncer action. hideBallIfShown sends the key-up only while this is
     * true, so each sendKeyDown is matched by one key-up there; hideAllPanels sends the key-up
     * regardless.
     */
    public volatile boolean ballVisible = false;

    /**
     * Holds a configured key found among the slot candidates of a position the temp panel did not
     * take; when that same key next arrives with the mouse in a panel, handleKey lets it through
     * once and resets this to -1.
     */
    private int pendingKey = -1;  // -1 表示没有待定的按键

    protected ColorPickWindowController tempPanel;
    protected ColorPickWindowController residentPanel;

    protected BallMover ballMover;

    /**
     * The order of steps matters: flags load first, then the speed configs, the speed controller
     * and both executors. ballMover must exist before the panels are built. The panels receive
     * this controller while construction is still running, so debouncer is still null at that
     * point.
     */
    protected ColorPickController(String appName, int tempPanelKey, int residentPanelKey) {
        this.appName = appName;
        loadColorPickFlags();
        boolean speedConfigDebugEnabled = CSPColorPickConfig.getGlobalConfig().isColorPickRotateSpeedConfigDebugEnabled();
        wheelSerialSpeedConfig = CSPColorPickConfig.getGlobalConfig().getColorPickWheelRotateSpeedSerialConfig();
        labSerialSpeedConfig = CSPColorPickConfig.getGlobalConfig().getColorPickLABRotateSpeedSerialConfig();
        wheelBtSpeedConfig = CSPColorPickConfig.getGlobalConfig().getColorPickWheelRotateSpeedBTConfig();
        labBtSpeedConfig = CSPColorPickConfig.getGlobalConfig().getColorPickLABRotateSpeedBTConfig();
        LOG.info("[DcpApp]speedConfigDebugEnabled:" + speedConfigDebugEnabled);
        speedController = new O0o00313130F3(null);
        speedController.o0o0031312B74(speedConfigDebugEnabled);
        // Both executors run one daemon thread each, so a scheduled ball or read task never keeps
        // the JVM from exiting.
        ballMoveExecutor = new ScheduledThreadPoolExecutor(1, runnable -> {
            Thread thread = new Thread(runnable, "dcpBallMoveExecutor");
            thread.setDaemon(true);
            return thread;
        });
        readColorExecutor = new ScheduledThreadPoolExecutor(1, runnable -> {
            Thread thread = new Thread(runnable, "dcpReadColorExecutor");
            thread.setDaemon(true);
            return thread;
        });
        ballMover = new BallMover(ballMoveExecutor);
        tempPanel = new ColorPickWindowController(this, false, tempPanelKey);
        residentPanel = new ColorPickWindowController(this, true, residentPanelKey);
        // 按键释放后延迟显示小球
        debouncer = new Debouncer(200, () -> {
            // tempFollow is read when the timer fires, not when the debouncer is scheduled, so a
            // panel that stopped following meanwhile gets no ball.
            if (tempPanel.tempFollow) {
                ScreenColorPicker.sendKeyDown();
                ballVisible = true;
            }
        });
    }

    /**
     * Returns true when the picker consumes the key. The gates run in order: the subclass flag,
     * whether any panel is shown, the colour-selection state, the O0o003131C04A condition, and
     * only then hotkey matching against the three configured keys.
     */
    public boolean handleKey(int pos, boolean hasKeyRelating, boolean isRepeat) {

        // Step 1. 特定子类在标志未开启时不处理按键
        if (this instanceof garvaTec.ScreenColorPicker) {
            if (O0o003130F57B.o0o003130F69C(O0o00313155FE.o0o00313155A9)) {
                return false;
            }
        }
        // Step 2. 没有激活的面板时，不消费按键消息
        if (O0o003130F57B.o0o003130F69C(hasActivePanel())) {
            return false;
        }

        // While either panel is handling a colour selection, every key is swallowed before any
        // hotkey matching.
        if (hasAnyPanelEnabled()) {
            return true;
        }
        // Under this condition keys are consumed, with one exception that is passed on: a relating
        // key at the temp panel's key position, or at any position when that is -1, while the temp
        // panel follows.
        if (O0o003131C04A.o0o003131C03C()) {
            boolean isTempPanelEnabled = tempPanel.tempFollow;
            if (hasKeyRelating && isTempPanelEnabled && (pos == tempPanel.keyPosition || tempPanel.keyPosition == -1)) {
                return false;
            }
            return true;
        }

        // Step 3. 侦测按键热键
        int configRotateRawKey = colorPickConfig.preference.sliderKeyIndex;
        int configSwitchRawKey = colorPickConfig.preference.switchKeyIndex;
        int configScrollRawKey = colorPickConfig.preference.scrollKeyIndex;

        LOG.debug("isNeedIgnoreAction=>pos:" + pos + ",configRotateRawKey:" + configRotateRawKey + ",configSwitchRawKey:" + configSwitchRawKey);
        {
            // When the temp panel is under the mouse and following, pos is rewritten to one of the
            // three configured keys and consumed; if no mapping is found, the key is left
            // unconsumed.
            if (O0o003130F57B.o0o003130F69C(O0o0031318A76.o0o0031318161(pos))) {
                if (tempPanel.isMouseInside() && tempPanel.tempFollow) {
                    int converted_pos = O0o0031318A76.o0o003131816E(pos);
                    int[] slot = O0o0031318A76.o0o0031318350(pos);
                    if (converted_pos == configRotateRawKey || converted_pos == configSwitchRawKey || converted_pos == configScrollRawKey) {
                        // Tries rotate first, then switch, and otherwise takes scroll.
                        pos = O0o003130F57B.o0o003130F59D(converted_pos, configRotateRawKey) ? configRotateRawKey : O0o003130F57B.o0o003130F59D(converted_pos, configSwitchRawKey) ? configSwitchRawKey : configScrollRawKey;
                    } else if (!hasKeyRelating && slot[0] != -1 && slot[1] != -1) {
                        // For a non-relating key whose two slots are both set,
                        // O0o0031313C5B.o0o0031313C5A is tried against the temp panel's key
                        // position for switch, rotate and scroll in that order; the first hit
                        // wins.
                        if (O0o0031313C5B.o0o0031313C5A(pos, tempPanel.keyPosition, configSwitchRawKey)) {
                            pos = configSwitchRawKey;
                        } else if (O0o0031313C5B.o0o0031313C5A(pos, tempPanel.keyPosition, configRotateRawKey)) {
                            pos = configRotateRawKey;
                        } else if (O0o0031313C5B.o0o0031313C5A(pos, tempPanel.keyPosition, configScrollRawKey)) {
                            pos = configScrollRawKey;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    // The remapped key goes to the temp panel asynchronously and is reported as
                    // consumed.
                    tempPanel.notifyKeyAsync(pos, hasKeyRelating, isRepeat);
                    return true;
                } else {
                    // Only the first slot candidate that equals a configured key is remembered, so
                    // a later arrival of that key inside a panel is let through once by the
                    // pendingKey check further down.
                    if (isHotkeyPanelActive()) {
                        // 优化：收集可能的按键，最终只取定义的按键
                        for (int preKey : O0o0031318A76.o0o0031318350(pos)) {
                            if (preKey == configRotateRawKey || preKey == configSwitchRawKey || preKey == configScrollRawKey) {
                                pendingKey = preKey;
                                break;
                            }
                        }
                    }
                    // Outside the temp panel's follow area the ball is taken down and the key is
                    // not consumed.
                    hideBallIfShown();
                    return false;
                }
            } else if (O0o0031318A76.o0o0031317E54(pos) || O0o0031318A76.o0o0031317F7F(pos)) {
                // Positions matched by either test collapse to the single position
                // O0o0031318A76.o0o0031317976 and are sent to every panel under the mouse,
                // possibly both.
                pos = O0o0031318A76.o0o0031317976;
                int testPos = pos;
                if (residentPanel.isMouseInside()) {
                    residentPanel.notifyKeyAsync(pos, hasKeyRelating, isRepeat);
                }
                if (tempPanel.isMouseInside()) {
                    tempPanel.notifyKeyAsync(pos, hasKeyRelating, isRepeat);
                }
                // Left unconsumed only when both panels are bound to the switch key and the
                // collapsed position differs from the rotate key; otherwise it is consumed even if
                // no panel had the mouse.
                if (testPos != configRotateRawKey && (tempPanel.keyPosition == configSwitchRawKey && residentPanel.keyPosition == configSwitchRawKey)) {
                    return false;
                }
                return true;
            } else if (residentPanel.isMouseInside() || tempPanel.isMouseInside()) {
                // A configured key with the mouse in a panel goes to the resident panel first, so
                // when the mouse is inside both, only the resident panel receives it.
                if (pos == configSwitchRawKey || pos == configRotateRawKey || pos == configScrollRawKey) {
                    if (pendingKey == pos) {
                        // 按下的是预存的按键时，清除预存并不消费该按键
                        pendingKey = -1;
                        return false;
                    }
                    if (residentPanel.isMouseInside()) {
                        residentPanel.notifyKeyAsync(pos, hasKeyRelating, isRepeat);
                    } else if (tempPanel.isMouseInside()) {
                        tempPanel.notifyKeyAsync(pos, hasKeyRelating, isRepeat);
                    }
                    return true;
                } else {
                    // 非取色盘按键，清除待定按键
                    pendingKey = -1;
                }
            } else {
                // With no panel under the mouse, the ball is hidden and the key falls through to
                // return false.
                hideBallIfShown();
            }
        }
        return false;
    }

    private void hideBallIfShown() {
        if (ballVisible) {
            ScreenColorPicker.sendKeyUp();
            ballVisible = false;
        }
    }

    /**
     * Each release while the temp panel follows moves the debouncer's deadline to 200 ms after
     * this call and queues a new timer.
     */
    public void onKeyReleased(int pos, boolean hasKeyRelating, boolean isRepeat) {

        if (O0o003130F57B.o0o003130F69C(isPanelActive(false))) {
            return;
        }

        if (tempPanel.tempFollow) {
            debouncer.schedule();
        }
    }

    private ColorPickWindowController panelFor(boolean isResidentPanel) {
        return isResidentPanel ? residentPanel : tempPanel;
    }

    public boolean isPanelActive(boolean isResidentPanel) {
        return panelFor(isResidentPanel).isPanelShown();
    }

    public boolean isPanelVisible(boolean isResidentPanel) {
        return panelFor(isResidentPanel).tempFollow;
    }

    /**
     * Loads the config on demand and returns false if it is still null afterwards; otherwise
     * returns the isResident flag of the chosen mode config.
     */
    public boolean isResident(boolean isResidentPanel) {
        boolean result = false;
        if (colorPickConfig == null) {
            loadConfig();
        }
        if (colorPickConfig == null) {
            return result;
        }
        return isResidentPanel ? colorPickConfig.residentModeConfig.isResident : colorPickConfig.tempModeConfig.isResident;
    }

    /**
     * 设置面板选择
     *
     * @param isResidentPanel 是否为常驻面板
     * @param index           索引
     * @param isShowBlue      是否显示蓝色
     */
    public void setPanelSelection(boolean isResidentPanel, int index, boolean isShowBlue) {
        panelFor(isResidentPanel).getWindowRequests().rotateKeyPressOrSetState(index, isShowBlue);
    }

    /**
     * Ensures a config exists before the panel is asked to show.
     */
    public void refreshPanel(boolean isResidentPanel) {
        if (colorPickConfig == null) {
            loadConfig();
        }

        panelFor(isResidentPanel).getWindowRequests().showPanel();
    }

    public void closePanel(boolean isResidentPanel) {
        panelFor(isResidentPanel).getWindowRequests().hidePanel(true);
    }

    public boolean hasActivePanel() {
        return tempPanel.isPanelShown() || residentPanel.isPanelShown();
    }

    /**
     * 检查常驻及唤醒取色盘模式是否开启
     */
    public boolean hasAnyPanelEnabled() {
        return tempPanel.handlingColorSelected || residentPanel.handlingColorSelected;
    }

    /**
     * 检测用于热键触发的取色盘是否激活
     *
     * @return 如果没有任何面板处于激活状态，则返回false
     */
    public boolean isHotkeyPanelActive() {
        // Applies the same shown-panel gate as handleKey, then requires the mouse to be inside
        // either panel.
        if (O0o003130F57B.o0o003130F69C(hasActivePanel())) {
            return false;
        }
        return tempPanel.isMouseInside() || residentPanel.isMouseInside();
    }

    public boolean isBothPanelsInactive() {
        if (O0o003130F57B.o0o003130F69C(isPanelActive(true)) && O0o003130F57B.o0o003130F69C(isPanelActive(false))) {
            return true;
        }
        return false;
    }

    /**
     * 激活颜色选择器 - 使用保存的配置或默认配置
     */
    public void activateColorPicker() {
        // The log runs before loadConfig, so it records the config from before this call, which
        // may be null.
        LOG.info("[屏幕拾色]激活颜色选择器, config = " + colorPickConfig);
        loadConfig();
        tempPanel.getWindowRequests().createWindow();
        residentPanel.getWindowRequests().createWindow();
    }

    public void hideAllPanels(boolean changeResident) {
        LOG.info("hideAllPanels: changeResident=" + changeResident);
        // The subclass hook runs first, then the ball key-up and the stop of ball movement; both
        // follow flags are cleared before the windows are hidden.
        onPanelsHidden();
        ScreenColorPicker.sendKeyUp();
        ballMover.stop();
        tempPanel.tempFollow = false;
        residentPanel.tempFollow = false;
        ballVisible = false;
        tempPanel.getWindowRequests().hidePanel(changeResident);
        residentPanel.getWindowRequests().hidePanel(changeResident);
    }

    public void restoreAllPanels() {
        tempPanel.getWindowRequests().requestConfig();
        residentPanel.getWindowRequests().requestConfig();
    }

    public void loadConfig() {
        loadColorPickFlags();
        // Uses the resident key position when it is positive, otherwise 1; for example,
        // keyPosition -1 gives keyIndex 1. Each call replaces colorPickConfig with the object
        // createConfig returns.
        int keyIndex = residentPanel.keyPosition > 0 ? residentPanel.keyPosition : 1;
        colorPickConfig = CSPColorPickConfig.createConfig(keyIndex, tempPanel.getInstanceId(), residentPanel.getInstanceId());
    }

    public ColorPickConfig getConfig() {
        if (colorPickConfig == null) {
            loadConfig();
        }
        return colorPickConfig;
    }

    /**
     * Does nothing until a config has been loaded.
     */
    protected void saveConfig() {
        if (colorPickConfig == null) return;
        CSPColorPickConfig.saveColorPickConfig(colorPickConfig);
    }

    protected void loadColorPickFlags() {
        String colorPickFlags = CSPColorPickConfig.getCspColorGuideMode();
        // Only a two-character string is read: character 0 drives lab and character 1 drives
        // wheel, and each is enabled only by '1'. For "10", lab is on and wheel is off; null or
        // any other length leaves both flags unchanged.
        if (colorPickFlags == null || colorPickFlags.length() != 2) {
            return;
        }
        char labFlag = O0o003130F57B.o0o003130F588(colorPickFlags, 0);
        char wheelFlag = O0o003130F57B.o0o003130F588(colorPickFlags, 1);
        labEnabled = labFlag == '1';
        wheelEnabled = wheelFlag == '1';
    }

    protected void onAppActivate() {
        LOG.info("[屏幕拾色] 收到 color-pick/app-activate 事件，授权流程待接入");
    }

    /**
     * Checked before a resident panel is shown: true holds the show back (the subclasses wait for their app's
     * runtime and authorisation here, then retry through onRuntimeReady). Without such a runtime nothing holds it.
     */
    protected boolean onShowResidentPrecheck() {
        return false;
    }

    /**
     * True while the app cannot take colours (a subclass shows its prompt then); device input and picked
     * colours are dropped meanwhile.
     */
    protected boolean isBlocked() {
        return false;
    }

    /** Whether the app's activation allows the panels; an app without an activation runtime needs none. */
    protected boolean isAppActivated() {
        return true;
    }

    /** The app's runtime has become ready: a held resident show may go on. */
    protected void onRuntimeReady() {
    }

    /** A drag on a panel has ended: the next colour read from the app is published again. */
    public void onDraggingEnd() {
        clearRequestPending();
    }

    private void onTargetChange(WindowEventData event) {
        ColorTarget newTarget = event.getOriginalForeBackValue().getCurrentTarget();
        LOG.info("[屏幕拾色] target-change: " + this.currentTarget + " -> " + newTarget);
        if (newTarget == this.currentTarget) {
            return;
        }
        this.currentTarget = newTarget;
        resetLastColorInfo();
        onTargetChanged(newTarget);
    }

    abstract protected void handleColorInfo(boolean hasKeyRelating, FullColorInfo color, boolean isBatchActive);

    /**
     * Publishes only when the colour differs from lastColorInfo under equals, then caches it and
     * notifies both panels. After resetLastColorInfo nulls the cache, the next colour is sent even
     * if it repeats. Nothing in this class clears dataUpdated.
     */
    protected void updateColorPickData(FullColorInfo colorData) {
        if (colorData == null) {
            LOG.warn("[屏幕拾色] updateColorPickData colorData is null, skip");
            return;
        }
        if (!colorData.equals(lastColorInfo)) {
            lastColorInfo = colorData;
            dataUpdated = true;
            tempPanel.getNotifier().sendUpdateColor(colorData);
            residentPanel.getNotifier().sendUpdateColor(colorData);
            LOG.info("[屏幕拾色]已向Electron发送颜色拾取数据:" + colorData);
        }
    }

    protected void onTargetChanged(ColorTarget newTarget) {
    }

    public FullColorInfo getCurrentColorInfo() {
        return null;
    }

    public void syncCurrentTarget(int currentIndex) {
        ColorTarget currentTarget = null;
        // Index 0 maps to FORE, 1 to BACK, and every other value, negatives included, to
        // TRANSPARENT. Only currentTarget changes; lastColorInfo and onTargetChanged are left
        // untouched.
        if (currentIndex == 0) {
            currentTarget = ColorTarget.FORE;
        } else if (currentIndex == 1) {
            currentTarget = ColorTarget.BACK;
        } else {
            currentTarget = ColorTarget.TRANSPARENT;
        }
        if (currentTarget == this.currentTarget) {
            return;
        }
        LOG.info("[屏幕拾色] syncCurrentTarget: " + this.currentTarget + " -> " + currentTarget + " (runtime currentIndex=" + currentIndex + ")");
        this.currentTarget = currentTarget;
    }

    protected boolean isCustomLayoutEnabled() {
        return false;
    }

    protected boolean shouldShowPanel() {
        return true;
    }

    protected void onInit() {
    }

    public void clearRequestPending() {
        requestPending.set(false);
    }

    /**
     * 重置颜色缓存及请求状态。
     */
    public void resetColorPick() {
        resetLastColorInfo();
        clearRequestPending();
    }

    /**
     * 重置 lastColorInfo。日志
     */
    public void resetLastColorInfo() {
        lastColorInfo = null;
        LOG.info(this + "=======resetLastColorInfo");
    }

    public void setPanelsLocked(boolean locked) {
        tempPanel.getNotifier().sendActivateButtonReset(locked);
        residentPanel.getNotifier().sendActivateButtonReset(locked);
    }

    /**
     * 关闭指定颜色拾取方式的配置（"lab" → 第 0 位，"wheel" → 第 1 位）
     */
    public void disableColorPickMode(String mode) {
        // An unknown mode, or a flag already '0', changes nothing, and the global config is saved
        // only when a flag actually flips. Example: flags "11" with mode "wheel" become "10", and
        // wheelEnabled turns false in memory as well.
        if (mode == null) return;
        String colorPickFlags = CSPColorPickConfig.getCspColorGuideMode();
        // 长度不是2时不处理
        if (colorPickFlags == null || colorPickFlags.length() != 2) {
            return;
        }
        char[] flagArr = O0o003130F57B.o0o003130F5B6(colorPickFlags);
        boolean changed = false;
        if ("lab".equals(mode)) {
            if (flagArr[0] != '0') {
                flagArr[0] = '0';
                labEnabled = false;
                changed = true;
            }
        } else if ("wheel".equals(mode)) {
            if (flagArr[1] != '0') {
                flagArr[1] = '0';
                wheelEnabled = false;
                changed = true;
            }
        }
        if (changed) {
            String newFlags = new String(flagArr);
            CSPColorPickConfig.setCspColorGuideMode(newFlags);
            CSPColorPickConfig.saveGlobalConfig();
        }
    }

    protected boolean usesBallMove() {
        return false;
    }



    public boolean applyReverse(String rVal, boolean isVertical, boolean isScroll) {
        // Starts from isVertical. For an analog KNOB, WHEEL or SCROLL input the value first passes
        // through o0o003130F69C, and it passes through again when the scroll or slider reverse
        // setting is 1. colorPickConfig must already be loaded.
        boolean result = isVertical;
        //旋钮/滚轮/滚轴类输入先取反
        if (InputNames.isAnalog(rVal) && (rVal.equals("KNOB") || rVal.equals("WHEEL") || rVal.equals("SCROLL"))) {
            result = O0o003130F57B.o0o003130F69C(isVertical);
        }
        int configIsReverse = isScroll ? colorPickConfig.preference.scrollReverse : colorPickConfig.preference.sliderReverse;
        if (configIsReverse == 1) {
            result = O0o003130F57B.o0o003130F69C(result);
        }
        return result;
    }

    public String getDisplayName(int pos, String rVal) {
        String result = "";
        // Three known positions map to fixed names, and any other position in this branch maps to
        // "Knob". In the other branch, the first space-separated token of rVal is looked up in
        // InputNames, falling back to the token itself; "KNOB 2" looks up "KNOB".
        if (O0o003130F57B.o0o003130F69C(O0o0031318A76.o0o0031317E54(pos))) {
            if (pos == O0o0031318A76.o0o0031317969) {
                result = "Knob";
            } else if (pos == O0o0031318A76.o0o003131796A) {
                result = "Scroll";
            } else if (pos == O0o0031318A76.o0o003131796C) {
                result = "Wheel";
            } else {
                result = "Knob";
            }
        } else {
            String first = rVal.split(" ")[0];
            result = InputNames.getInputName(first);
            if (result == null) {
                result = first;
            }
        }
        return result;
    }

    protected boolean notifyPanels(String type, Boolean reverse, Boolean switchValue, Boolean isFromUI,
                                   Integer valKeyModifier, int type1, int syncTarget) {
        // Sends the same move to the temp panel and then the resident panel; the method always
        // returns true.
        tempPanel.getNotifier().sendPanelMove(
                type, reverse, switchValue, isFromUI, valKeyModifier, type1, syncTarget);
        residentPanel.getNotifier().sendPanelMove(
                type, reverse, switchValue, isFromUI, valKeyModifier, type1, syncTarget);
        return true;
    }

    protected abstract void onAppStart();

    protected abstract void onPanelsHidden();

    protected abstract void onDraggingOutside();


    /**
     * 目标软件进程变化时回调，进程变化后重置临时固定状态
     *
     * @param currentPid 当前最新的 TargetPID
     */
    public void onTargetProcessChanged(int currentPid) {
        // A pid rejected by this check against 0 is ignored and does not update lastPid.
        if (O0o003130F57B.o0o003130F59C(currentPid, 0)) {
            return;
        }
        // Only a different pid resets the temp mode's resident flag, pushes the change to the temp
        // window and saves; a repeated pid does nothing.
        if (lastPid != currentPid) {
            LOG.info("[屏幕拾色] 检测到目标软件进程变化: lastPid=" + lastPid + " currentPid=" + currentPid);
            lastPid = currentPid;
            if (colorPickConfig == null) {
                loadConfig();
            }
            if (colorPickConfig != null && colorPickConfig.tempModeConfig.isResident) {
                colorPickConfig.tempModeConfig.isResident = false;
                LOG.info("[屏幕拾色] 目标软件重启，重置临时固定状态为 false");
                tempPanel.getWindowRequests().setResident(false);
                saveConfig();
            }
        }

    }

    public void refreshPanelState() {
        // The resident panel is tried only when the temp panel reports that it did not refresh.
        if (tempPanel.tryRefreshPanel()) {
            return;
        }
        residentPanel.tryRefreshPanel();
    }

    public void updateSpeedConfig() {
        boolean isWheel = true;
        RotateSpeedAcceleratorConfig newConfig = null;
        // The connection check decides whether the serial or the Bluetooth configs are used.
        if (O0o0031319C52.o0o0031319750()) {
            if (isWheel) {
                newConfig = wheelSerialSpeedConfig;
            } else {
                newConfig = labSerialSpeedConfig;
            }
        } else {
            if (isWheel) {
                newConfig = wheelBtSpeedConfig;
            } else {
                newConfig = labBtSpeedConfig;
            }
        }
        // The controller is updated and logged only when the chosen config is a different
        // reference, so repeated calls apply and log nothing new.
        if (speedController != null && speedController.o0o0031312D54() != newConfig) {
            speedController.o0o0031312E6B(newConfig);
            String mode = isWheel ? "WHEEL" : "LAB";
            String connType = O0o0031319C52.o0o0031319750() ? "SERIAL" : "BT";
            LOG.info("Config changed: [{" + connType + "-" + mode + "}] Config: " + newConfig);
        }
    }




    public void startBallMove() {
        ballMover.start();
    }


    /**
     * 判断当前是否启用轮盘取色
     *
     * @return true表示启用轮盘取色功能，false表示未启用
     */
    public boolean isWheelEnabled() {
        return wheelEnabled;
    }


    /**
     * 判断当前是否启用LAB取色
     *
     * @return true表示启用LAB取色功能，false表示未启用
     */
    public boolean isLabEnabled() {
        return labEnabled;
    }


    public boolean isSliderOrScrollKey(int pos) {
        // Returns false when the panel gate fails or no config is loaded. Otherwise the raw
        // position, then its converted form, is matched against the slider and scroll keys.
        if (!O0o003130F57B.o0o003130F69C(hasActivePanel()) && colorPickConfig != null) {
            int configRotateRawKey = colorPickConfig.preference.sliderKeyIndex;
            int configScrollRawKey = colorPickConfig.preference.scrollKeyIndex;
            if (pos == configRotateRawKey || pos == configScrollRawKey) {
                return true;
            }
            int converted = O0o0031318A76.o0o003131816E(pos);
            return converted == configRotateRawKey || converted == configScrollRawKey;
        }
        return false;
    }




    /**
     * Each schedule() sets a new deadline and queues its own timer; the deadline check inside that
     * timer decides whether the action runs.
     */
    private static class Debouncer {
        private final int delayMs;
        private volatile long deadline;
        private Runnable action;

        public Debouncer(int delayMs, Runnable action) {
            this.delayMs = delayMs;
            this.action = action;
        }

        public void schedule() {
            // Example: a call at t=0 sets the deadline to 200 and a timer at 210; a second call at
            // t=100 moves the deadline to 300 and adds a timer at 310, so the first timer compares
            // against 300.
            deadline = System.currentTimeMillis() + delayMs;
            int schedule = delayMs + 10;
            O0o0031319C52.o0o003131916D.o0o003131B470().timerExec(schedule, () -> {
                if (O0o003130F57B.o0o003130F5A0(deadline, System.currentTimeMillis())) {
                    action.run();
                }
            });
        }
    }

    /**
     * Movement is added into accumulated by accumulate and drained every 25 ms by the scheduled
     * task; both sides lock on accumulated.
     */
    protected class BallMover {
        private static final long SIGNAL_FILTER_MS = 500L;
        protected final O0o0031319E76 accumulated = new O0o0031319E76(0.0, 0.0);
        protected final O0o0031319E76 snapshot = new O0o0031319E76(0.0, 0.0);
        protected final BallConstraints constraints = new BallConstraints();
        protected final ScheduledExecutorService scheduler;
        private ScheduledFuture<?> tickFuture;
        private long lastTickMs = 0;

        public BallMover(ScheduledExecutorService taskRunner) {
            this.scheduler = taskRunner;
        }

        public boolean isRecentSignal() {
            long now = O0o003130F57B.o0o003130F580();
            long latestSignalTime = lastSignalTime.get();
            // The clock and lastSignalTime are converted from nanoseconds to milliseconds, and a
            // stored 0 means no signal yet. Example: 300,000,000 ns apart gives 300 ms, which is
            // under 500, so the method returns true.
            long diff = (now - latestSignalTime) / 1_000_000L;
            if (latestSignalTime != 0 && diff < SIGNAL_FILTER_MS) {
                LOG.debug("Filtered out pos=47 due to recent pos=4 signal ({" + diff + "} ms ago)");
                return true;
            }
            return false;
        }

        /**
         * The constraints may reject the delta, so nothing is added and false is returned, or
         * adjust it in place. It is then scaled by the trackball sensitivity and truncated toward
         * zero: 0.9 × 1.5 = 1.35 adds 1, and -0.6 × 1.5 = -0.9 adds 0.
         */
        private boolean accumulate(O0o0031319E76 delta) {
            if (O0o003130F57B.o0o003130F69C(constraints.o0o003131E1D3(delta))) {
                return false;
            }
            double sensitivity = CSPColorPickConfig.getTrackBallConfig().getColorPickSensitivity();
            int dxInt = (int) (delta.o0o0031319C8F() * sensitivity);
            int dyInt = (int) (delta.o0o0031319CAB() * sensitivity);
            synchronized (accumulated) {
                accumulated.o0o0031319955(dxInt, dyInt);
            }
            return true;
        }

        /**
         * 按距上次的时间差补全移动步数，每次最多处理 maxFramesPerTick 帧
         */
        public void tick() {
            // With these constants a frame is 10 ms, and at most 15 frames are replayed per call.
            int refRate = 100;
            int refMaxLoop = 150;
            int frameMs = 1000 / refRate;
            int maxFramesPerTick = refMaxLoop / frameMs;

            long currentTime = O0o003130F57B.o0o003130F57F();
            //计算持续时间
            long duration = currentTime - lastTickMs;

            // Whole elapsed frames advance lastTickMs, and the remainder decides the rounding.
            // Example: 37 ms gives 3 steps and a remainder of 7, which is at least 5, so
            // lastTickMs jumps one more frame (40 ms in total) and the 3 steps stay. 32 ms leaves
            // a remainder of 2, so the steps drop to 2.
            long virtualSteps = duration / frameMs;
            lastTickMs += virtualSteps * frameMs;

            long remainderMs = duration % frameMs;
            // Every step feeds the same fixed vector taken from O0o00313155FE.
            O0o0031319E76 mvInput = new O0o0031319E76(O0o00313155FE.o0o0031315586, O0o00313155FE.o0o0031315587);
            boolean isFramesCap = remainderMs < frameMs / 2;
            if (isFramesCap) {
                virtualSteps -= 1;
            } else {
                lastTickMs += frameMs;//强制向前追一帧
            }
            // The steps are capped against maxFramesPerTick. The loop runs only for more than one
            // step, and a rejected delta ends the whole tick; otherwise one final accumulate
            // follows, so 2 steps add 3 deltas and 0 or 1 step adds one.
            virtualSteps = O0o003130F57B.o0o003130F5C7(virtualSteps, maxFramesPerTick);
            if (virtualSteps > 1) {
                for (long i = 1; i <= virtualSteps; i++) {
                    if (!accumulate(mvInput)) {
                        return;
                    }
                }
            }
            accumulate(mvInput);
        }

        private void start() {
            // Stopping any earlier task first keeps only one task running; nothing is scheduled
            // while O0o00313155FE.o0o0031315585 is false.
            stop();
            if (!O0o00313155FE.o0o0031315585) {
                return;
            }
            tickFuture = scheduler.scheduleWithFixedDelay(() -> {
                // The copy and reset happen under the same lock that accumulate uses, so a delta
                // lands either in this drain or in the next one.
                synchronized (accumulated) {
                    snapshot.o0o003131E19A(accumulated);
                    accumulated.o0o003131989F(0.0, 0.0);
                }
                if (snapshot.o0o003131A082()) {
                    return;
                }
                // The coordinates are captured as ints before posting because snapshot is
                // overwritten on the next tick.
                final int snapX = (int) snapshot.o0o0031319C8F();
                final int snapY = (int) snapshot.o0o0031319CAB();
                O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> notifyPanels(
                        "Ball", false, false, true,
                        O0o0031318A76.o0o0031317976,
                        snapX, snapY
                ));
            }, 0, 25, TimeUnit.MILLISECONDS);
        }

        private void stop() {
            if (tickFuture != null) {
                // cancel(false) lets a drain that is already running finish.
                tickFuture.cancel(false);
                tickFuture = null;
            }
        }

        public O0o00313130F3 getSpeedController() {
            return speedController;
        }

        /**
         * Applies its limits in the order they were added; the last one always returns true, so it
         * never rejects a vector and only adjusts it.
         */
        static class BallConstraints implements O0o0031319E82<O0o0031319E76> {
            public final O0o003131A427<O0o0031319E76> limits = new O0o003131A427<>();

            public BallConstraints() {
                limits.o0o003131A419(O0o003131A2F3.o0o003131A2F1(3));
                limits.o0o003131A419(O0o003131A636.o0o003131A634(1.0));
                limits.o0o003131A419(O0o003131A4E3.o0o003131A4E0(10.0, 10.0, 10));
                limits.o0o003131A419(O0o003131A581.o0o003131A53E(0.0, 175.0, 0.5, 1.0, O0o003131A581.O0o003131A582.o0o003131A52B));
                limits.o0o003131A419(new O0o0031319E82<O0o0031319E76>() {
                    @Override
                    public void o0o0031319E81() {
                    }

                    @Override
                    public boolean o0o003131E1D3(O0o0031319E76 entity) {
                        double dx = entity.o0o0031319C9C();
                        double v = entity.o0o0031319DB1();
                        // When the o0o0031319C9C value lies strictly between 0.5 and 1.0, x is set
                        // to ±1.01 by the sign of o0o0031319C8F; y is handled the same way through
                        // o0o0031319DB1 and o0o0031319CAB.
                        if (dx > 0.5 && dx < 1.0) {
                            double newD = entity.o0o0031319C8F() > 0 ? 1.01 : -1.01;
                            entity.o0o00313198B0(newD);
                        }
                        if (v > 0.5 && v < 1.0) {
                            double newD = entity.o0o0031319CAB() > 0 ? 1.01 : -1.01;
                            entity.o0o00313198C2(newD);
                        }
                        return true;
                    }
                });
            }

            @Override
            public void o0o0031319E81() {
                limits.o0o0031319E81();
            }

            @Override
            public boolean o0o003131E1D3(O0o0031319E76 vector) {
                return limits.o0o003131E1D3(vector);
            }
        }
    }
}
