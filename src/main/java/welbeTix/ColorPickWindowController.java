/*
 * Connects one host ColorPickController to one Electron color-pick window. It creates, shows,
 * hides and destroys that window through ElectronWindows, hands window events and requests
 * arriving on a ResultCallback to handler objects kept in two maps keyed by their full type
 * strings, and sends notifications and java-requests back through ElectronRpc. Two futures carry
 * the shared window state: windowIdFuture holds the window id, where a finished -1 means no
 * window, and showFuture holds whether the panel is shown; both are reassigned as the window
 * changes. createWindow consults sessionConnected, which the connect callback sets before calling
 * it, and a successful creation then attaches the event listener, pushes the config and starts
 * ball movement. Device keys enter through notifyKey, which forwards scroll and slider keys to the
 * window or ticks the host's ball mover, while applyKeyMappings sends per-key vibration and speed
 * settings built from the host's preference.
 */
package welbeTix;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tourbox.model.MonitorLocation;
import com.tourbox.model.csp.ColorPickModeConfig;
import com.tourbox.model.csp.ColorPickPreference;
import com.tourbox.model.csp.ColorPickTabConfig;
import com.tourbox.model.csp.ComponentType;
import com.tourbox.model.csp.SwatchCardConfig;
import com.tourbox.model.rpc.app.JavaToElectronResp;
import com.tourbox.model.rpc.dcp.ActivateButtonResetData;
import com.tourbox.model.rpc.dcp.ColorPickConfigData;
import com.tourbox.model.rpc.dcp.ColorTarget;
import com.tourbox.model.rpc.dcp.DcpSendFullColorData;
import com.tourbox.model.rpc.dcp.FullColorInfo;
import com.tourbox.model.rpc.dcp.TempWindowFollowData;
import com.tourbox.model.rpc.dcp.TempWindowResidentData;
import com.tourbox.model.rpc.dcp.TourboxOperateData;
import com.tourbox.model.rpc.dcp.eventdata.ColorSelectedEventData;
import com.tourbox.model.rpc.dcp.eventdata.ModeChangeEventData;
import com.tourbox.model.rpc.dcp.eventdata.ResidentMoveEventData;
import com.tourbox.model.rpc.dcp.eventdata.TempWindowResidentEventData;
import com.tourbox.model.rpc.dcp.respdata.GetDefaultTabsConfigRespData;
import com.tourbox.model.rpc.window.ColorPickShowData;
import com.tourbox.model.rpc.window.WindowDataParams;
import com.tourbox.model.rpc.window.WindowShowParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import o0o003130F57A.O0o003130F57B;

import o0o003131E289.O0o0031313C5B;

import o0o003131E291.O0o003131A307;

import dradaRen.SessionCallback;
import dradaRen.ResultCallback;

import o0o003131E2BE.O0o003131700E;

import evveFen.O0o00313155FE;
import evveFen.O0o0031318A76;
import evveFen.O0o0031319C52;
import evveFen.CSPColorPickConfig;
import evveFen.O0o003131CB86;

import o0o003131E2C4.ElectronWindows;

import o0o003131E2CC.O0o003131C04A;

import o0o003131E2D0.O0o0031316241;

import dravaRex.ElectronRpc;
import dravaRex.ElectronClientManager;

import taldaBex.InputNames;
import taldaBex.JsonUtil;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 屏幕拾色窗口控制器.
 *
 * <p>负责：</p>
 * <ul>
 *   <li>协调 {@link ColorPickController} 与 Electron 窗口之间的通信</li>
 *   <li>管理窗口生命周期</li>
 * </ul>
 */
public class ColorPickWindowController {

    /**
     * The logger is obtained for ColorPickController.class, so this controller's messages are
     * filed under that class's logger name rather than its own.
     */
    private static final Logger LOG = LogManager.getLogger(ColorPickController.class);

    /**
     * 日志格式化工具（紧凑格式）.
     */
    protected static final LogFormatter logFormatter = new LogFormatter();

    /**
     * Owner of the config and of most persistent state: handlers below read and write its fields
     * directly (colorPickConfig, lastColorInfo, dataUpdated, currentTarget) and call its save,
     * load and ball-move methods.
     */
    private final ColorPickController host;
    
    /** 实例 ID */
    private int instanceId;

    /** 是否为常驻模式 */
    public boolean resident = false;

    /** 当前键位位置 */
    public int keyPosition = -1;

    /** 临时窗口是否跟随键位 */
    public boolean tempFollow = false;

    /**
     * Set by the color-selected handler for the length of one event, and cleared in its finally
     * block and by hidePanel; while it is true, further color-selected events and every notifyKey
     * call are dropped, not queued.
     */
    protected volatile boolean handlingColorSelected = false;
    /**
     * Hover flag written by the mouse-in and mouse-out handlers and cleared by hidePanel; within
     * this class only isMouseInside reads it.
     */
    private volatile boolean mouseInside;
    /**
     * Read by createWindow, showPanel and requestConfig before they contact Electron, and written
     * only by the two session callbacks registered in the constructor.
     */
    private boolean sessionConnected = false; // 会话是否已连接（连接时为 true，断开时为 false）
    /**
     * Source of the window id: a finished -1 means no window, and a pending future means creation
     * is in flight. createWindow replaces it, the session callbacks and destroyWindow reset it to
     * a finished -1, and getWindowId reads it without blocking.
     */
    private CompletableFuture<Integer> windowIdFuture = CompletableFuture.completedFuture(-1);
    /**
     * Shown state of the panel: true only after a show call completed normally. hidePanel,
     * destroyWindow and the hide event reset it to a finished false, and the color-selected
     * handler ignores events unless it has finished with true.
     */
    private CompletableFuture<Boolean> showFuture = CompletableFuture.completedFuture(false);
    /**
     * Single callback instance that ElectronRpc.setWindowHandler attaches to each newly created
     * window id, so that window's events and requests reach the two handler maps.
     */
    private ResultCallback windowEventListener;

    /** 事件处理器映射 */
    private Map<String, EventHandler<?>> eventHandlers = new HashMap<>();
    /** 请求处理器映射 */
    private Map<String, RequestHandler<?, ?>> requestHandlers = new HashMap<>();

    /** 通知器内部类 */
    private Notifier notifier;

    /** 窗口请求内部类 */
    private WindowRequests windowRequests;

    /**
     * 构造函数.
     *
     * @param host       宿主
     * @param isResident 是否常驻模式
     * @param instanceId 实例 ID
     */
    public ColorPickWindowController(ColorPickController host, boolean isResident, int instanceId) {
        this.host = host;
        this.resident = isResident;
        this.instanceId = instanceId;
        // Both maps are filled before the callback and the session listener exist, so an event or
        // request routed to this instance finds its handler already registered.
        registerEventHandlers();
        registerRequestHandlers();

        // Both helpers are assigned before ElectronRpc.addListener below, because onConnected
        // calls windowRequests.createWindow and must not see a null field.
        this.notifier = new Notifier();
        this.windowRequests = new WindowRequests();

        // 创建窗口事件监听器
        this.windowEventListener = new ResultCallback() {
            // Fire-and-forget path: looks up the event handler by the type string, parses and
            // handles the data, and returns nothing to Electron.
            @Override
            public void onResult(int windowId, String type, JsonObject data) {
                
                // 事件类型为空时忽略
                if (type == null || O0o003130F57B.o0o003130F5B3(type)) {
                    return;
                }
                
                LOG.info(logFormatter.electronToJava(type, "windowId="
                        + windowId + " data=" + (data != null ? data.toString() : "null")));
                
                try {
                    // Keys are the full names returned by getName, such as color-pick/hide; a type
                    // with no registered handler is ignored, with nothing logged beyond the line
                    // above.
                    EventHandler<?> handler = eventHandlers.get(type);
                    if (handler == null) {
                        return;
                    }
                    // Parse and handle run on the callback's calling thread; an exception from
                    // either is caught and logged at info level, so a malformed payload ends only
                    // that one event.
                    handler.onEvent(data);
                } catch (Exception e) {
                    LOG.info(logFormatter.plain(
                            "onWindowEvent error type=" + type + " data=" + data + " e=" + e));
                }
            }
            
            // Request path: Electron expects an answer, so an unknown type or a handler exception
            // still yields a future, completed with null as the reply.
            @Override
            public CompletableFuture<JsonObject> handleAsync(int windowId, String type, JsonObject data) {
                LOG.info(logFormatter.electronToJava(type, "windowId="
                        + windowId + " data=" + (data != null ? data.toString() : "null")));
                
                try {
                    // Only the get-default-tabs-config type is registered. There is no blank-type
                    // check here; a null type simply finds no entry in the HashMap.
                    RequestHandler<?, ?> handler = requestHandlers.get(type);
                    if (handler == null) {
                        return CompletableFuture.completedFuture(null);
                    }
                    // dispatch builds the reply synchronously and returns an already completed
                    // future.
                    return handler.dispatch(data);
                } catch (Exception e) {
                    LOG.info(logFormatter.plain(
                            "onWindowRequest error type=" + type + " data=" + data + " e=" + e));
                    return CompletableFuture.completedFuture(null);
                }
            }
        };

        // 注册会话状态回调:
        // - connected：关闭旧窗口、重置窗口相关变量并重新创建窗口
        // - disconnected：以 info 打印原因，关闭窗口并重置窗口相关变量
        ElectronRpc.addListener(new SessionCallback() {
            // On connect: drops any old window, clears the id, marks the session up and creates a
            // fresh window for this instance.
            @Override public void onConnected() {
                // 已处于连接状态时，忽略重复 connected 事件
                if (sessionConnected) return;
                // 关闭当前窗口
                closeCurrentWindow();
                // 重置窗口相关变量
                windowIdFuture.cancel(true);
                // cancel(true) on the line above only completes a pending creation future as
                // cancelled, because CompletableFuture does not interrupt the create call behind
                // it. Replacing the field with a finished -1 lets createWindow start a new window
                // instead of returning the old one.
                windowIdFuture = CompletableFuture.completedFuture(-1);
                // 标记会话已连接并创建窗口
                sessionConnected = true;
                // The flag must be set before this call, because createWindow checks sessionConnected
                // before creating anything.
                windowRequests.createWindow();
            }
            // On disconnect: closes the current window and resets the id future as onConnected
            // does, then clears the session flag, without creating anything.
            @Override public void onDisconnected() {
                // 未连接时忽略重复的 disconnected 事件
                if (O0o003130F57B.o0o003130F69C(sessionConnected)) return;
                LOG.info(logFormatter.plain("session disconnected isResident="+isResident));
                // Closing must come before the reset below, because closeCurrentWindow finds the
                // id through getWindowId and would see -1 afterwards.
                closeCurrentWindow();
                // 重置窗口相关变量
                windowIdFuture.cancel(true);
                windowIdFuture = CompletableFuture.completedFuture(-1);
                // 标记会话已断开
                sessionConnected = false;
            }
            // Reads the id through getWindowId, so a creation still in flight reads as -1; the
            // O0o003130F57B comparison of that id with 0 decides whether there is anything to
            // detach.
            private void closeCurrentWindow() {
                int id = getWindowId();
                if (O0o003130F57B.o0o003130F59A(id, 0)) return;
                try {
                    // Any exception from ElectronRpc.removeWindowHandler is swallowed, so the id
                    // reset and the session flag change in the calling callback still happen.
                    ElectronRpc.removeWindowHandler(id);
                } catch (Exception e) {
                    // 忽略关闭窗口异常: 无需记录日志
                }
            }
        });
    }

    // ------------------- 事件/请求处理器注册与实现 -------------------

    private void registerEventHandlers() {
        // Each handler's getName becomes its map key; the trailing comments give short forms of
        // names that are prefixed with color-pick/. A later handler with the same name would
        // replace an earlier one, since HashMap.put overwrites.
        List<EventHandler<?>> handlers = new ArrayList<>();
        handlers.add(colorSelectedHandler());        // color-selected
        handlers.add(modeChangeHandler());           // mode-change
        handlers.add(tempWindowResidentHandler());   // temp-window-resident
        handlers.add(settingClickHandler());         // setting-click
        handlers.add(mouseInHandler());              // mouse-in
        handlers.add(mouseOutHandler());             // mouse-out
        handlers.add(dragOutsideHandler());          // drag-outside
        handlers.add(residentMoveHandler());         // resident-move
        handlers.add(guidanceConfirmHandler());      // guidance-confirm
        handlers.add(appActivateHandler());          // app-activate
        handlers.add(originalForeBackHandler());     // original-fore-back（忽略）
        handlers.add(hideHandler());                 // hide
        handlers.add(layoutEditSaveHandler());       // layout-edit-save
        handlers.add(removeSwatchPanelHandler());    // remove-swatch-panel
        handlers.add(updateSwatchCardsHandler());    // update-swatch-cards-config
        for (EventHandler<?> h : handlers) {
            eventHandlers.put(h.getName(), h);
        }
    }

    /**
     * Same scheme for requests, keyed by getType; the reply is wrapped by RequestHandler.dispatch.
     */
    private void registerRequestHandlers() {
        List<RequestHandler<?, ?>> handlers = new ArrayList<>();
        handlers.add(defaultTabsConfigHandler()); // get-default-tabs-config
        for (RequestHandler<?, ?> h : handlers) {
            requestHandlers.put(h.getType(), h);
        }
    }

    /**
     * Handles the color-selected event: it filters on the window's dragging and target-change
     * flags, records the reported fore/back color on the host and passes it to
     * host.handleColorInfo.
     */
    private EventHandler<ColorSelectedEventData> colorSelectedHandler() {
        return new EventHandler<ColorSelectedEventData>() {
            @Override public String getName() { return "color-pick/color-selected"; }
            // Each flag becomes null, not false, when JsonUtil.hasBoolean reports the key absent;
            // the two color objects come from JsonUtil.getObject.
            @Override public ColorSelectedEventData parse(JsonObject data) {
                ColorSelectedEventData e = new ColorSelectedEventData();
                e.setDraggingHue(JsonUtil.hasBoolean(data, "isDraggingHue") ? (Boolean) data.get("isDraggingHue").getAsBoolean() : null);
                e.setDraggingCenter(JsonUtil.hasBoolean(data, "isDraggingCenter") ? (Boolean) data.get("isDraggingCenter").getAsBoolean() : null);
                e.setKnobAdjust(JsonUtil.hasBoolean(data, "isKnobAdjust") ? (Boolean) data.get("isKnobAdjust").getAsBoolean() : null);
                e.setChangingTarget(JsonUtil.hasBoolean(data, "isChangingTarget") ? (Boolean) data.get("isChangingTarget").getAsBoolean() : null);
                e.setOriginalValue(JsonUtil.getObject(data, "originalValue", com.tourbox.model.csp.ColorInfo.class));
                e.setOriginalForeBackValue(JsonUtil.getObject(data, "originalForeBackValue", com.tourbox.model.rpc.dcp.FullColorInfo.class));
                return e;
            }
            @Override public void handle(ColorSelectedEventData e) {
                // 当前不处于显示状态时，忽略拾色事件
                if (!showFuture.getNow(false)) return;
                LOG.info("[\u5c4f\u5e55\u62fe\u8272]\u63a5\u6536\u5230ColorSelected\u4e8b\u4ef6");
                // The flag is checked before being set; an event arriving while another is being
                // handled is discarded, not deferred.
                if (handlingColorSelected) { // 阻断多个连续拾色消息
                    LOG.debug("[\u5c4f\u5e55\u62fe\u8272]\u6b63\u5728\u5904\u7406\u4e00\u4e2aColorSelected\u4e8b\u4ef6\uff0c\u5ffd\u7565\u65b0\u8bf7\u6c42\u3002");
                    return;
                }
                try {
                    // Set inside the try so that the finally block clears it on every exit,
                    // including the early return for events without a relevant flag.
                    handlingColorSelected = true;
                    // 实时记录原始前背景颜色
                    FullColorInfo forestBackValue = e.getOriginalForeBackValue();
                    // Boolean.TRUE.equals maps both null and false to false, so a missing flag
                    // counts as not set.
                    final boolean hueDragging = Boolean.TRUE.equals(e.getDraggingHue());
                    final boolean centerDragging = Boolean.TRUE.equals(e.getDraggingCenter());
                    // Only hue dragging, center dragging or a target change let the event go on.
                    // Example: an event with only isKnobAdjust=true fails all three tests and
                    // returns, after which finally clears the guard.
                    final boolean isChangingTarget = Boolean.TRUE.equals(e.getChangingTarget());
                    // 只处理拖动和切换目标
                    if (!hueDragging && !centerDragging && !isChangingTarget) return;
                    
                    // 记录原始前背景颜色（仅在变化时标脏）
                    if (forestBackValue != null) {
                        // host.lastColorInfo is replaced and host.dataUpdated is set depending on
                        // the O0o003130F57B result for the equals comparison. The dirty flag is
                        // consumed later by mouse-out and hidePanel, which save the config once.
                        if (O0o003130F57B.o0o003130F69C(forestBackValue.equals(host.lastColorInfo))) {
                            host.lastColorInfo = forestBackValue;
                            host.dataUpdated = true;
                        }
                    }
                    
                    // 处理拾色事件
                    if (!host.isBlocked()) {
                        // forestBackValue is null here when the event carried no
                        // originalForeBackValue; the third argument is true only for an explicit
                        // true, the same value as isChangingTarget above.
                        host.handleColorInfo(resident, forestBackValue, e.getChangingTarget() != null && e.getChangingTarget());
                    }
                } finally {
                    LOG.debug("[\u5c4f\u5e55\u62fe\u8272]ColorSelected\u4e8b\u4ef6\u5904\u7406\u5b8c\u6bd5\u3002");
                    handlingColorSelected = false;
                }
            }
        };
    }

    private EventHandler<ModeChangeEventData> modeChangeHandler() {
        return new EventHandler<ModeChangeEventData>() {
            @Override public String getName() { return "color-pick/mode-change"; }
            @Override public ModeChangeEventData parse(JsonObject data) {
                ModeChangeEventData e = new ModeChangeEventData();
                // activeTabIndex stays null when the key is absent, and that null is what later
                // enables the mode update.
                e.setActiveTabIndex(JsonUtil.getInteger(data, "activeTabIndex"));
                // Gson's getAsJsonObject returns null for a missing mode key, in which case the
                // event carries no Mode.
                JsonObject obj = data.getAsJsonObject("mode");
                if (obj != null) {
                    ModeChangeEventData.Mode mode = new ModeChangeEventData.Mode(obj);
                    e.setMode(mode);
                }
                return e;
            }
            // Every path that reaches the end saves through saveConfig. When the mode names a
            // missing component the handler returns early and nothing is saved.
            @Override public void handle(ModeChangeEventData e) {
                LOG.info("[\u5c4f\u5e55\u62fe\u8272]\u63a5\u6536\u5230ModeChange\u4e8b\u4ef6 - \u5c06\u4fdd\u5b58\u5f53\u524d\u6fc0\u6d3b\u6807\u7b7e\u9875\u914d\u7f6e\u6570\u636e");
                // getModeConfig loads the config on demand and picks the resident or temporary
                // section according to this instance's mode.
                ColorPickModeConfig modeConfig = getModeConfig();
                if (modeConfig == null) return;
                // The mode is applied only when no activeTabIndex was sent; when an activeTabIndex
                // is present, the handler goes straight to saving.
                if (e.getActiveTabIndex() == null && e.getMode() != null) {
                    ModeChangeEventData.Mode mode = e.getMode();
                    int tabIndex = mode.getTabIndex();
                    String componentType = mode.getComponentType();
                    // A component type that is neither a color wheel nor a hidden color panel
                    // changes nothing but still reaches the save.
                    if (ComponentType.isColorWheel(componentType)) {
                        // indexOfColorWheel searches tab tabIndex; on a hit, setComponentAt writes
                        // the new component type into that same slot.
                        int index = modeConfig.indexOfColorWheel(tabIndex);
                        if (index == -1) {
                            LOG.warn("[\u5c4f\u5e55\u62fe\u8272] \u8272\u8f6e\u6a21\u5f0f\u5207\u6362\uff0c\u5f53\u524d\u6807\u7b7e\u9875\u4e0d\u5b58\u5728\u8272\u8f6e\u7ec4\u4ef6\uff01");
                            return;
                        } else {
                            modeConfig.setComponentAt(tabIndex, index, componentType);
                        }
                    } else if (ComponentType.isHiddenColorPanel(componentType)) {
                        // Same lookup for the hidden color panel component within tab tabIndex.
                        int index = modeConfig.indexOfHiddenColorPanel(tabIndex);
                        if (index == -1) {
                            LOG.warn("[\u5c4f\u5e55\u62fe\u8272] \u8272\u8f6e\u6a21\u5f0f\u5207\u6362\uff0c\u5f53\u524d\u6807\u7b7e\u9875\u4e0d\u5b58\u5728\u85cf\u8272\u76d8\u7ec4\u4ef6\uff01");
                            return;
                        } else {
                            modeConfig.setComponentAt(tabIndex, index, componentType);
                        }
                    }
                }
                host.saveConfig();
            }
        };
    }

    /**
     * Lets a temporary window switch its own resident flag; the result is written into
     * tempModeConfig and may hide the panel.
     */
    private EventHandler<TempWindowResidentEventData> tempWindowResidentHandler() {
        return new EventHandler<TempWindowResidentEventData>() {
            @Override public String getName() { return "color-pick/temp-window-resident"; }
            @Override public TempWindowResidentEventData parse(JsonObject data) {
                TempWindowResidentEventData e = new TempWindowResidentEventData();
                e.setStatus(JsonUtil.getString(data, "status"));
                // The TypeToken keeps Map<Integer, MonitorLocation>, which erasure would otherwise
                // lose, so Gson can build Integer keys and MonitorLocation values.
                Type mapType = new TypeToken<Map<Integer, MonitorLocation>>() {}.getType();
                Map<Integer, MonitorLocation> locations = JsonUtil.fromJsonField(data, "locations", mapType);
                e.setLocations(locations);
                return e;
            }
            @Override public void handle(TempWindowResidentEventData e) {
                // Resident instances ignore this event entirely.
                if (resident) return; // 只在非常驻模式生效
                LOG.info("[\u5c4f\u5e55\u62fe\u8272]\u63a5\u6536\u5230ResidentModeChange\u4e8b\u4ef6: " + e.getStatus());
                String status = e.getStatus();
                
                // Only the exact string on enables it; off, any other value and a missing (null)
                // status all give false.
                host.colorPickConfig.tempModeConfig.isResident = "on".equals(status);
                // 临时窗口取消常驻且不跟随键位时，隐藏面板
                if (O0o003130F57B.o0o003130F69C(host.colorPickConfig.tempModeConfig.isResident) && O0o003130F57B.o0o003130F69C(tempFollow)) {
                    // disableResidence=true has no effect on this path: hidePanel honors it only
                    // for resident instances, and this handler has already returned for those.
                    windowRequests.hidePanel(true);
                }
            }
        };
    }

    private EventHandler<Void> settingClickHandler() {
        return new EventHandler<Void>() {
            @Override public String getName() { return "color-pick/setting-click"; }
            @Override public Void parse(JsonObject data) { return null; }
            // Both branches call openPanel, which itself chooses between the resident and the
            // temporary panel's instance id.
            @Override public void handle(Void ignored) {
                LOG.debug("[\u5c4f\u5e55\u62fe\u8272]\u63a5\u6536\u5230SettingClick\u4e8b\u4ef6");
                if (resident) {
                    openPanel();
                } else {
                    openPanel();
                }
            }
        };
    }

    private EventHandler<Void> mouseInHandler() {
        return new EventHandler<Void>() {
            @Override public String getName() { return "color-pick/mouse-in"; }
            @Override public Void parse(JsonObject data) { return null; }
            // Marks the hover state, then pushes the key mappings after the delay from
            // O0o0031316241.o0o00313159FB, by way of runWithCollisionDelay.
            @Override public void handle(Void ignored) {
                mouseInside = true; // 记录悬浮态
                // 计算错峰延迟
                long delay = O0o0031316241.o0o00313159FB();
                // 延迟下发键位配置
                if (host.colorPickConfig != null) {
                    // applyKeyMappings reads host.colorPickConfig.preference, so it is only
                    // scheduled when that config exists.
                    runWithCollisionDelay(delay, () -> applyKeyMappings());
                }
            }
        };
    }
    private EventHandler<Void> mouseOutHandler() {
        return new EventHandler<Void>() {
            @Override public String getName() { return "color-pick/mouse-out"; }
            @Override public Void parse(JsonObject data) { return null; }
            // Clears the hover state and schedules a DCP reset behind the same kind of delay, but
            // saves any dirty data at once rather than after the delay.
            @Override public void handle(Void ignored) {
                mouseInside = false; // 清除悬浮态
                long delay = O0o0031316241.o0o00313159FB();
                // The hotkey-panel check runs inside the action, so it sees the host state when
                // the delay expires, not when the mouse left; the O0o003130F57B check of that
                // state decides whether resetDcp runs.
                runWithCollisionDelay(delay, () -> {
                    if (O0o003130F57B.o0o003130F69C(host.isHotkeyPanelActive())) {
                        CSPColorPickConfig.resetDcp();
                    }
                });
                // Example: a drag marks dataUpdated in the color-selected handler, the next
                // mouse-out clears the flag and calls saveConfig once, and a second mouse-out with
                // no new change saves nothing.
                if (host.dataUpdated) {
                    host.dataUpdated = false;
                    host.saveConfig();
                }
            }
        };
    }

    private EventHandler<Void> dragOutsideHandler() {
        return new EventHandler<Void>() {
            @Override public String getName() { return "color-pick/drag-outside"; }
            @Override public Void parse(JsonObject data) { return null; }
            // Delegated straight to the host with no payload.
            @Override public void handle(Void ignored) { host.onDraggingOutside(); }
        };
    }

    private EventHandler<ResidentMoveEventData> residentMoveHandler() {
        return new EventHandler<ResidentMoveEventData>() {
            @Override public String getName() { return "color-pick/resident-move"; }
            @Override public ResidentMoveEventData parse(JsonObject data) {
                ResidentMoveEventData e = new ResidentMoveEventData();
                Type mapType = new TypeToken<Map<Integer, MonitorLocation>>() {}.getType();
                Map<Integer, MonitorLocation> locations = JsonUtil.fromJsonField(data, "locations", mapType);
                e.setLocations(locations);
                return e;
            }
            @Override public void handle(ResidentMoveEventData e) {
                Map<Integer, MonitorLocation> locations = e.getLocations();
                // A missing locations field, which parses to null, or a config that is not yet
                // loaded ends the event without changes.
                if (locations == null) return;
                if (host.colorPickConfig == null) return;
                // Resident positions are written and marked dirty, so the next mouse-out or
                // hidePanel saves them; temporary positions are written without setting
                // dataUpdated.
                if (resident) { // 常驻: 写入常驻配置并标脏
                    host.colorPickConfig.residentModeConfig.locations = locations;
                    host.dataUpdated = true;
                } else { // 临时: 仅更新临时配置
                    host.colorPickConfig.tempModeConfig.locations = locations;
                }
            }
        };
    }

    private EventHandler<String> guidanceConfirmHandler() {
        return new EventHandler<String>() {
            @Override public String getName() { return "color-pick/guidance-confirm"; }
            @Override public String parse(JsonObject data) { return JsonUtil.getString(data, "guideType"); }
            // The guide type string is passed to host.disableColorPickMode as parsed.
            @Override public void handle(String guideType) { host.disableColorPickMode(guideType); }
        };
    }

    private EventHandler<Void> appActivateHandler() {
        return new EventHandler<Void>() {
            @Override public String getName() { return "color-pick/app-activate"; }
            @Override public Void parse(JsonObject data) { return null; }
            @Override public void handle(Void ignored) {
                host.onAppActivate();
            }
        };
    }

    private EventHandler<FullColorInfo> originalForeBackHandler() {
        return new EventHandler<FullColorInfo>() {
            @Override public String getName() { return null; }
            @Override public FullColorInfo parse(JsonObject data) {
                return JsonUtil.getObject(data, "originalForeBackValue", FullColorInfo.class);
            }
            @Override public void handle(FullColorInfo ignored) { }
        };
    }

    private EventHandler<Void> hideHandler() {
        return new EventHandler<Void>() {
            @Override public String getName() { return "color-pick/hide"; }
            @Override public Void parse(JsonObject data) { return null; }
            @Override public void handle(Void ignored) {
                // Whether a non-resident instance returns here is decided by the O0o003130F57B
                // check of resident.
                if (O0o003130F57B.o0o003130F69C(resident)) return; // 仅常驻模式处理
                LOG.info("[\u5c4f\u5e55\u62fe\u8272]\u63a5\u6536\u5230Hide\u4e8b\u4ef6, isResident=" + resident + " windowId=" + getWindowId());
                showFuture = CompletableFuture.completedFuture(false); // 立即更新显示状态，避免重复请求
                // The persisted resident flag is cleared and saved only when the config is loaded
                // and still says resident, so a repeated hide event does not save again.
                if (host.colorPickConfig != null && host.colorPickConfig.residentModeConfig.isResident) {
                    host.colorPickConfig.residentModeConfig.isResident = false;
                    host.saveConfig(); // 触发配置保存
                }
                // hidePanel(false) leaves residentModeConfig as it is, since this handler has
                // already cleared it where needed; hidePanel also saves dirty data and calls
                // host.onAppStart for resident instances.
                windowRequests.hidePanel(false); // 隐藏窗口
                // Afterwards a call chain on O0o0031319C52.o0o003131916D is queued through
                // asyncExec rather than run in this handler.
                O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(
                        () -> O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131C075().o0o003131A565()
                );
            }
        };
    }

    private EventHandler<List<ColorPickTabConfig>> layoutEditSaveHandler() {
        return new EventHandler<List<ColorPickTabConfig>>() {
            @Override public String getName() { return "color-pick/layout-edit-save"; }
            @Override public List<ColorPickTabConfig> parse(JsonObject data) {
                Type type = new TypeToken<List<ColorPickTabConfig>>() {}.getType();
                // Gson needs the TypeToken to produce ColorPickTabConfig elements; the array is
                // read from the tabs key.
                return JsonUtil.fromJson(data.getAsJsonArray("tabs"), type);
            }
            @Override public void handle(List<ColorPickTabConfig> tabs) {
                LOG.info("[\u5c4f\u5e55\u62fe\u8272] \u63a5\u6536\u5230LayoutEditSave\u4e8b\u4ef6 - \u5c06\u4fdd\u5b58\u5168\u90e8\u6807\u7b7e\u9875\u914d\u7f6e\u6570\u636e");
                ColorPickModeConfig modeConfig = getModeConfig();
                if (modeConfig == null) return;
                // The parsed list replaces the section's tabs as a whole; nothing is merged with
                // the existing tabs.
                modeConfig.tabs = tabs;
                host.saveConfig();
            }
        };
    }

    private EventHandler<List<Integer>> removeSwatchPanelHandler() {
        return new EventHandler<List<Integer>>() {
            @Override public String getName() { return "color-pick/remove-swatch-panel"; }
            @Override public List<Integer> parse(JsonObject data) {
                Type type = new TypeToken<List<Integer>>() {}.getType();
                return JsonUtil.fromJson(data.getAsJsonArray("ids"), type);
            }
            @Override public void handle(List<Integer> ids) {
                // A missing or empty id list does nothing.
                if (ids == null || ids.isEmpty()) return;
                // Removal is scoped by host.appName.
                CSPColorPickConfig.removeSwatchPanels(ids, host.appName);
            }
        };
    }

    private EventHandler<List<SwatchCardConfig>> updateSwatchCardsHandler() {
        return new EventHandler<List<SwatchCardConfig>>() {
            @Override public String getName() { return "color-pick/update-swatch-cards-config"; }
            @Override public List<SwatchCardConfig> parse(JsonObject data) {
                Type type = new TypeToken<List<SwatchCardConfig>>() {}.getType();
                return JsonUtil.fromJson(data.getAsJsonArray("swatchCards"), type);
            }
            @Override public void handle(List<SwatchCardConfig> cards) {
                // The parsed list goes to CSPColorPickConfig.setSwatchCards without the null or
                // empty check used by remove-swatch-panel.
                CSPColorPickConfig.setSwatchCards(cards);
            }
        };
    }

    private RequestHandler<Void, GetDefaultTabsConfigRespData> defaultTabsConfigHandler() {
        return new RequestHandler<Void, GetDefaultTabsConfigRespData>() {
            @Override public String getType() { return "color-pick/get-default-tabs-config"; }
            @Override public Void parseRequest(JsonObject data) { return null; }
            // The request body is ignored; a fresh set of default tabs is built from host.appName
            // on each request and is not stored in the config.
            @Override public GetDefaultTabsConfigRespData handle(Void ignored) {
                return new GetDefaultTabsConfigRespData(ColorPickDefaults.createTabConfigs(host.appName));
            }
        };
    }

    // ------------------- 日志格式化工具类 -------------------

    /**
     * 通信日志格式化工具.
     *
     * <p>提供紧凑的日志格式：[COMM][J->E]、[COMM][E->J]</p>
     */
    protected static class LogFormatter {

        /**
         * 格式化普通消息.
         *
         * @param message 消息内容
         * @return 格式化后的消息
         */
        public String plain(String message) {
            // Example: plain("session disconnected isResident=true") gives [COMM]session
            // disconnected isResident=true.
            return "[COMM]" + message;
        }

        /**
         * 格式化 J->E 方向消息（Java 向 Electron 发送）.
         *
         * @param method 调用方法名（window/create、window/show 等）
         * @param type   请求类型（可为 null）
         * @param detail 详细信息
         * @return 格式化后的消息
         */
        public String javaToElectron(String method, String type, String detail) {
            // Example: javaToElectron("window/create", null, "windowType=color-pick") gives
            // [COMM][J->E] method=window/create | windowType=color-pick, with the type part left
            // out because type is null.
            return "[COMM][J->E] method=" + method
                    + (type != null ? " type=" + type : "") + " | " + detail;
        }

        /**
         * 格式化 E->J 方向消息（Electron 向 Java 发送，事件/请求）.
         *
         * @param type   事件或请求类型
         * @param detail 详细信息
         * @return 格式化后的消息
         */
        public String electronToJava(String type, String detail) {
            // Example: electronToJava("color-pick/hide", "windowId=3 data=null") gives
            // [COMM][E->J] type=color-pick/hide | windowId=3 data=null.
            return "[COMM][E->J] type=" + type + " | " + detail;
        }
    }

    // ------------------- 窗口请求内部类 -------------------

    public class WindowRequests {

        /**
         * Every java-request from this class goes out as window/java-request, with a
         * WindowDataParams holding the window id, the type and the payload; the type is what tells
         * them apart.
         */
        private static CompletableFuture<JsonObject> sendJavaRequest(
                String type, int windowId, Object data) {
            WindowDataParams wdp = new WindowDataParams(windowId, type, data);
            return ElectronRpc.request("window/java-request", wdp);
        }

        /**
         * 创建屏幕拾色窗口（必要时）
         *
         * <p>临时/常驻均会调用；若已存在返回 windowIdFuture。</p>
         *
         * @return 窗口 ID；未就绪或失败时为 -1
         */
        public CompletableFuture<Integer> createWindow() {
            // 已有有效窗口，直接返回，不重复创建
            if (O0o003130F57B.o0o003130F69C(windowIdFuture.isDone()) || windowIdFuture.getNow(-1) >= 0) {
                // A creation still pending is returned as is, as is one that has finished with an
                // id of 0 or more. Only a finished -1 falls through to a new creation.
                return windowIdFuture;
            }

            // Electron 未就绪：跳过创建
            if (O0o003130F57B.o0o003130F69C(ElectronRpc.isReadyWithDevice())) {
                LOG.warn("[\u5c4f\u5e55\u62fe\u8272] \u65e0\u6cd5\u521b\u5efa\u7a97\u53e3\uff1aElectron \u672a\u5c31\u7eea\u6216 deviceId \u4e3a\u7a7a, ready="
                        + ElectronRpc.isReady() + " deviceId="
                        + ElectronRpc.getDeviceId());
                // A reconnect is started but not awaited; this call still answers -1, and a window
                // has to be created by a later call.
                ElectronClientManager.reconnectNow();
                return CompletableFuture.completedFuture(-1);
            }

            // The O0o003130F57B check of sessionConnected can also end creation here with -1,
            // without any Electron call.
            if (O0o003130F57B.o0o003130F69C(sessionConnected)) {
                return CompletableFuture.completedFuture(-1);
            }

            LOG.info(logFormatter.javaToElectron("window/create", null, "windowType=color-pick"));
            // Asks for a window of type color-pick for host.appName in resident or temporary mode.
            // A null result or a failed call becomes -1, so creation problems complete the future
            // normally with -1 rather than exceptionally.
            windowIdFuture = ElectronWindows.create(
                    "color-pick",
                    host.appName,
                    resident ? 
                            "resident" : 
                            "temporary"
            ).thenApply(result -> {
                if (result != null) {
                    int id = result.getWindowId();
                    LOG.info("[\u5c4f\u5e55\u62fe\u8272] Electron\u7a97\u53e3\u5df2\u521b\u5efa, windowId=" + id);
                    return id;
                } else {
                    LOG.error("[\u5c4f\u5e55\u62fe\u8272] \u521b\u5efa\u7a97\u53e3\u5931\u8d25\uff1a\u8fd4\u56de\u7ed3\u679c\u65e0 windowId");
                    return -1;
                }
            }).exceptionally(ex -> -1);
            // The local copy pins this creation's future, so the caller receives it even if a
            // session callback reassigns windowIdFuture before the return.
            CompletableFuture<Integer> future = windowIdFuture;
            // These follow-up steps hang off a side branch: dependents of the returned future are
            // not ordered after the listener attachment, the config push or the ball start.
            windowIdFuture.whenComplete((id, ex) -> {
                // A failed creation (-1) attaches nothing and pushes no config.
                if (id < 0) return;
                // Linking the id to windowEventListener is what lets this window's events and
                // requests reach the handler maps.
                ElectronRpc.setWindowHandler(id, windowEventListener);
                // 创建完成后下发一次配置
                windowRequests.requestConfig();
                // startBallMove runs once requestConfig has sent, not after Electron replied,
                // because the config future is not awaited.
                host.startBallMove();
            });
            return future;
        }

        // ------------------- 窗口显示管理内部方法 -------------------

        /**
         * 请求显示拾色面板.
         *
         * @return CompletableFuture，完成时返回是否成功显示
         */
        public CompletableFuture<Boolean> showPanel() {
            // Returns false at once depending on the O0o003130F57B check of sessionConnected. This
            // return and the precheck return below bypass the whenComplete at the end, so they
            // trigger neither startBallMove nor followTempWindow.
            if (O0o003130F57B.o0o003130F69C(sessionConnected)) {
                return CompletableFuture.completedFuture(false);
            }
            
            LOG.info(logFormatter.plain("requestShowPanel: isResident=" + resident));
            // Clearing lastColorInfo means the first color the window reports is compared against
            // null rather than against a stale value.
            host.lastColorInfo = null; // 重置原始前背景颜色
            
            // 常驻模式：标记状态并检查是否正在拾色
            if (resident) {
                // This write happens before the precheck and stays in place even when the precheck
                // aborts the show.
                host.colorPickConfig.residentModeConfig.isResident = true; // 在 showPanel 时同时将状态标记为常驻
                // A true precheck result aborts the show with false.
                if (host.onShowResidentPrecheck()) {
                    return CompletableFuture.completedFuture(false);
                }
            }
            
            // 确保窗口已创建
            return createWindow().thenCompose(id -> {
                // -1 covers the failed paths of createWindow: Electron not ready, the session
                // check, a null result and a failed call.
                if (id < 0) {
                    return CompletableFuture.completedFuture(false);
                }
                LOG.info("[\u5c4f\u5e55\u62fe\u8272] into showWindow");
                // 显示窗口
                int windowId = getWindowId();
                // The id is read again through getWindowId instead of using the lambda's id, and
                // the O0o003130F57B comparison with 0 can still end the show here.
                if (O0o003130F57B.o0o003130F59A(windowId, 0)) {
                    return CompletableFuture.completedFuture(false);
                }
                

                if (O0o003130F57B.o0o003130F69C(showFuture.isDone())) {
                    showFuture.cancel(true); // 取消当前未完成的显示 Future，避免旧请求残留
                }
                
                LOG.info(logFormatter.javaToElectron("window/show", null,
                        "autoShow=" + resident + " windowId=" + windowId 
                        + " config=" + (host.colorPickConfig != null ? "loaded" : "null")
                        + " appActivated=" + host.isAppActivated()));
                
                // params carries the window id and type; its data is the ColorPickShowData built
                // below, with the mode string, the guide switches, the full host config and the
                // activation state.
                WindowShowParams params = new WindowShowParams();
                params.setWindowId(windowId);
                params.setWindowType("color-pick");
                
                ColorPickShowData showData = new ColorPickShowData();
                showData.setWindowMode(resident ? "resident" : "temporary");
                showData.setShowWheelGuide(host.isWheelEnabled());
                showData.setShowLabGuide(host.isLabEnabled());
                showData.setConfig(host.colorPickConfig);
                showData.setAppActivated(host.isAppActivated());
                params.setData(showData);
                
                // Dangerous-panel reports and swatch cards are read from CSPColorPickConfig at
                // show time.
                showData.setDangerousPanelReports(CSPColorPickConfig.getDangerousPanelReports());
                showData.setSwatchCardConfigs(CSPColorPickConfig.getSwatchCards()); // 传递色卡配置
                
                // Any normal completion of show counts as shown, whatever its result, and any
                // failure becomes false. Once this new future completes with true, color-selected
                // events start passing.
                showFuture = ElectronWindows.show(params).thenApply(ignored -> {
                    return true;
                }).exceptionally(ex -> false);
                // The whenComplete chained after thenCompose runs alike for success, for false and
                // for exceptional outcomes of this stage.
                return showFuture;
            }).whenComplete((ok, ex) -> {
                // 无论成功、失败还是异常，都通知 host
                host.startBallMove();
                // 显示窗口后，临时窗口跟随
                windowRequests.followTempWindow();
            });
        }

        /**
         * 请求隐藏拾色面板.
         *
         * @param disableResidence 常驻模式下为 true 时，恢复成非常驻模式
         * @return CompletableFuture，完成时返回是否成功隐藏
         */
        public CompletableFuture<Boolean> hidePanel(boolean disableResidence) {
            // Order of steps: save dirty data, clear the color-selected guard, notify the host,
            // mark hidden and clear hover, then ask Electron to hide.
            LOG.info(logFormatter.plain("hidePanel: isResidentMode=" + resident));
            
            // 重置原始前背景颜色
            host.lastColorInfo = null;
            
            // 检查是否需要保存配置
            if (host.dataUpdated) {
                // Dirty data is saved before the window goes away, with the same clear-then-save
                // order as mouse-out.
                host.dataUpdated = false;
                host.saveConfig(); // 触发配置保存
            }
            
            // 重置 handlingColorSelected 标志，防止颜色添加流程卡住
            handlingColorSelected = false;
            
            if (resident) {
                // host.onAppStart runs for resident instances on every hide, whether or not a
                // window exists.
                host.onAppStart();
            }

            // 重置常驻状态，如果是常驻模式，且指定了disableResidence为true，则将常驻配置标记为false
            if (resident && disableResidence && host.colorPickConfig != null) {
                // Only a resident instance called with disableResidence=true and a loaded config
                // clears the persisted resident flag.
                host.colorPickConfig.residentModeConfig.isResident = false;
            }

            // The panel counts as hidden from here on, before Electron confirms, so color-selected
            // events are ignored while the hide is in flight.
            showFuture = CompletableFuture.completedFuture(false);
            // Snapshot of the hidden marker; the completion below compares identity with it to
            // detect a showPanel that ran in between.
            final CompletableFuture<Boolean> hiddenShowFuture = showFuture;
            mouseInside = false; // 隐藏时清除悬浮态

            int windowId = getWindowId();

            LOG.info(logFormatter.javaToElectron("window/hide", null, "windowId=" + windowId));
            // With no window, all local state above is already reset and the call answers false
            // without contacting Electron.
            if (O0o003130F57B.o0o003130F59A(windowId, 0)) {
                return CompletableFuture.completedFuture(false);
            }

            // A null reply gives false; there is no exceptionally stage, so a failed hide call
            // completes hideFuture exceptionally.
            CompletableFuture<Boolean> hideFuture = ElectronWindows.hide(windowId)
                .thenApply(result -> {
                    if (result == null) {
                        return false;
                    }
                    LOG.debug("[\u5c4f\u5e55\u62fe\u8272] \u7a97\u53e3\u5df2\u9690\u85cf");
                    // When the hide succeeds and no show was issued while it was in flight, the
                    // panel is marked hidden again.
                    if (showFuture == hiddenShowFuture) {
                        showFuture.cancel(true);
                        showFuture = CompletableFuture.completedFuture(false);
                    }
                    return true;
                });
            return hideFuture;
        }

        /**
         * 销毁拾色窗口.
         *
         * <p>销毁前会将相关 Future 复位。</p>
         *
         * @return CompletableFuture，完成时表示销毁结束（无返回值）
         */
        private CompletableFuture<Void> destroyWindow() {
            // The id is read before both futures are reset; without a window this is a no-op.
            int windowId = getWindowId();
            if (O0o003130F57B.o0o003130F59A(windowId, 0)) {
                return CompletableFuture.completedFuture(null);
            }
            
            // 重置 windowId 和 showFuture
            windowIdFuture = CompletableFuture.completedFuture(-1);
            // Local state is reset before the destroy call is sent, so the instance already
            // reports no window while Electron is still destroying it.
            showFuture = CompletableFuture.completedFuture(false);
            
            LOG.info(logFormatter.javaToElectron("window/destroy", null, "windowId=" + windowId));
            // Failures are logged and turned into a normal null completion.
            return ElectronWindows.destroy(windowId)
                    .thenAccept(result -> {
                        LOG.info("[\u5c4f\u5e55\u62fe\u8272] \u7a97\u53e3\u5df2\u9500\u6bc1, windowId=" + windowId);
                    })
                    .exceptionally(e -> {
                        LOG.error("[\u5c4f\u5e55\u62fe\u8272] \u9500\u6bc1\u7a97\u53e3\u5931\u8d25", e);
                        return null;
                    });
        }


        // ------------------- 通用窗口操作内部方法 -------------------

        public CompletableFuture<Boolean> followTempWindow() {
            // The id is read first; a temporary instance whose temporary config is resident sends
            // its current tempFollow value.
            int windowId = getWindowId();
            // This follows only for a temporary instance whose temporary config is resident.
            // host.colorPickConfig must be loaded whenever a window id exists.
            if (windowId < 0 || resident
                || !host.colorPickConfig.tempModeConfig.isResident) {
                return CompletableFuture.completedFuture(false);
            }
            LOG.info(logFormatter.javaToElectron("window/java-request",
                    "color-pick/temp-window-follows", "isResident=" + resident + " windowId=" + windowId));
            // Any non-null reply counts as success, and a null reply gives false.
            return sendJavaRequest("color-pick/temp-window-follows", windowId, new TempWindowFollowData(tempFollow))
                    .thenApply(Objects::nonNull);
        }

        // ------------------- 上传配置信息内部方法 -------------------

        /**
         * 请求窗口配置数据.
         *
         * <p>发送 {@code window/java-request} 类型为 {@code color-pick/config} 的请求，
         * 将当前配置发送给 Electron 窗口。</p>
         *
         * @return CompletableFuture，完成时返回 Electron 的响应；未发送时为 null
         */
        public CompletableFuture<JsonObject> requestConfig() {
            // 会话未连接时不下发配置
                if (O0o003130F57B.o0o003130F69C(sessionConnected)) {
                // Whether the config push is skipped depends on the O0o003130F57B check of
                // sessionConnected.
                return CompletableFuture.completedFuture(null);
            }
            int windowId = getWindowId();
            // Called from createWindow's whenComplete, where windowIdFuture has already completed,
            // so getWindowId there returns the new id unless a session callback has replaced the
            // future.
            if (O0o003130F57B.o0o003130F59A(windowId, 0)) {
                return CompletableFuture.completedFuture(null);
            }
            // 发送前清空原始前背景颜色
            host.lastColorInfo = null;
            LOG.info(logFormatter.javaToElectron("window/java-request",
                    "color-pick/config", "windowId=" + windowId + " config="
                            + (host.colorPickConfig != null ? "loaded" : "null")
                            + " isResident=" + resident + " appActivated=" + host.isAppActivated()));
            
            // The payload bundles the full host config, the mode string, the wheel and lab
            // switches and the activation state; createWindow does not await the reply future
            // returned here.
            CompletableFuture<JsonObject> future = sendJavaRequest("color-pick/config",
                            windowId,
                            new ColorPickConfigData(
                                    host.colorPickConfig,
                                    resident ? "resident" : "temporary",
                                    host.isWheelEnabled(),
                                    host.isLabEnabled(),
                                    host.isAppActivated()));
            LOG.info("appActivated = " + host.isAppActivated());
            LOG.info("[\u5c4f\u5e55\u62fe\u8272]\u5df2\u53d1\u9001\u521d\u59cb\u914d\u7f6e\u6570\u636e");
            return future;
        }
        /**
         * 更新当前键位与跟随状态；临时模式下常驻的临时窗口不跟随时通知 Electron。
         *
         * @param keyselectionPosition 键位位置
         * @param uiVisible            是否跟随键位
         */
        public void rotateKeyPressOrSetState(int keyselectionPosition, boolean uiVisible) {
            // The id is read before any state changes; keyPosition and tempFollow are stored in
            // every case, for later use by applyKeyMappings and followTempWindow.
            int windowId = getWindowId();
            keyPosition = keyselectionPosition;
            tempFollow = uiVisible;
            // 临时模式、不跟随且临时窗口常驻时发送跟随状态
            if (O0o003130F57B.o0o003130F69C(resident) && O0o003130F57B.o0o003130F69C(uiVisible) && host.colorPickConfig.tempModeConfig.isResident) {
                LOG.info(logFormatter.javaToElectron("window/java-request",
                        "color-pick/temp-window-follows", "isResident=" + resident + " windowId=" + windowId));
                // The reply is ignored; whether this send happens depends on the O0o003130F57B
                // checks of resident and uiVisible plus the temporary config's isResident.
                sendJavaRequest("color-pick/temp-window-follows", windowId, new TempWindowFollowData(tempFollow));
            }
        }

        /**
         * 通知 Electron 临时窗口进入常驻状态.
         *
         * @param onlyResident 为 true 时发送请求；为 false 时不做任何操作
         */
        public void setResident(boolean onlyResident) {
            // The early return depends on the O0o003130F57B check of onlyResident; the value sent
            // on is onlyResident itself.
            if (O0o003130F57B.o0o003130F69C(onlyResident)) {
                return;
            }
            // 立即发送 java-request
            int windowId = getWindowId();
            sendJavaRequest("color-pick/temp-window-resident",
                    windowId,
                    new TempWindowResidentData(onlyResident));
        }
    }

    // ------------------- 通知器内部类 -------------------

    public class Notifier {

        /**
         * 发送通知.
         *
         * @param type 通知类型
         * @param windowId 窗口 ID
         * @param data 通知数据
         * @return 是否成功发送
         */
        private static boolean sendNotification(String type, int windowId, Object data) {
            // Every notification goes out as window/java-notification; the params pass through
            // O0o003131700E.o0o0031316D07 first, and all callers in this class except
            // sendPanelMove ignore the boolean outcome.
            WindowDataParams wdp = new WindowDataParams(windowId, type, data);
            return ElectronRpc.sendNotification("window/java-notification", O0o003131700E.o0o0031316D07(wdp));
        }

        public void notifyModeChange(int keyPosition) {
            int windowId = getWindowId();
            // Sends only when the O0o003130F57B comparison of windowId with 0 passes; the
            // keyPosition argument is logged but not sent, and the payload is null.
            if (O0o003130F57B.o0o003130F59B(windowId, 0)) {
                LOG.info(logFormatter.javaToElectron(
                        "window/java-notification",
                        "color-pick/mode-change",
                        "windowId=" + windowId + " pos=" + keyPosition));
                sendNotification("color-pick/mode-change", windowId, null);
            }
        }

        private void sendPanelScroll(String name, boolean upFlag, Integer pos) {
            // The host's speed config is refreshed and the scroll step read from the ball mover's
            // speed controller before the window check, so this work happens even when no window
            // exists.
            host.updateSpeedConfig();
            int scrollSpeed = host.ballMover.getSpeedController().o0o0031312F4D(O0o003130F57B.o0o003130F57F());
            int windowId = getWindowId();
            if (O0o003130F57B.o0o003130F59A(windowId, 0)) {
                return;
            }
            
            LOG.info(logFormatter.javaToElectron(
                    "window/java-notification",
                    "color-pick/tourbox-operate",
                    "windowId=" + windowId + " key=" + "PanelScroll" + " reverse=" + upFlag + " step=" + scrollSpeed));
            
            // The boolean passed as upFlag is the reverse decision from host.applyReverse in
            // notifyKey, which is why the log labels it reverse; the step is the scroll speed and
            // both deltas are null.
            TourboxOperateData tourboxOperateData = new TourboxOperateData(name,
                    false,
                    upFlag,
                    true,
                    pos,
                    scrollSpeed,
                    null,
                    null);
            sendNotification("color-pick/tourbox-operate", windowId, tourboxOperateData);
        }

        /**
         * 发送旋钮旋转通知.
         *
         * @param key 按键名称
         * @param upFlag 是否抬起
         * @param reverseFlag 是否反向
         * @param leftRightFlag 是否为特殊键
         * @param pos 位置
         * @param ewc 控制器实例
         */
        protected void rotateKeyPress(String key, Boolean upFlag, Boolean reverseFlag,
                Boolean leftRightFlag, Integer pos, ColorPickWindowController ewc) {
            // Uses the ewc argument rather than the enclosing instance; notifyKey passes this, so
            // both refer to the same controller there.
            ewc.host.updateSpeedConfig();
            int scrollSpeed = ewc.host.ballMover.getSpeedController().o0o0031312F4D(O0o003130F57B.o0o003130F57F());
            
            int windowId = ewc.getWindowId();
            if (O0o003130F57B.o0o003130F59A(windowId, 0)) {
                return;
            }
            
            LOG.info(logFormatter.javaToElectron(
                    "window/java-notification",
                    "color-pick/tourbox-operate",
                    "windowId=" + windowId + " key=" + key + " upFlag=" + upFlag + " step=" + scrollSpeed));
            
            // Slider operation: it carries a step from the speed controller and no deltas, the
            // reverse of sendPanelMove.
            TourboxOperateData tourboxOperateData = new TourboxOperateData(
                    key, // key
                    upFlag,
                    reverseFlag,
                    leftRightFlag,
                    pos, // pos
                    scrollSpeed, // step
                    null, // deltaX
                    null  // deltaY
            );
            
            sendNotification("color-pick/tourbox-operate", windowId, tourboxOperateData);
        }

        /**
         * 发送按键移动通知（带 delta）.
         */
        public boolean sendPanelMove(String key,
                                     Boolean pressFlag, Boolean upFlag,
                                     Boolean reverseFlag, Integer pos, int amplified, int deltaY) {

            // Unlike the two senders above, this one refreshes no speed config and sends no step.
            int windowId = getWindowId();
            if (O0o003130F57B.o0o003130F59A(windowId, 0)) {
                return false;
            }
            
            LOG.info(logFormatter.javaToElectron(
                    "window/java-notification",
                    "color-pick/tourbox-operate",
                    "windowId=" + windowId + " key=" + key + " delta=(" + amplified + "," + deltaY + ")"));
            
            // The deltas carry amplified and deltaY as given, and step is null.
            TourboxOperateData tourboxOperateData = new TourboxOperateData(
                    key, // key
                    pressFlag,
                    upFlag,
                    reverseFlag,
                    pos,    // pos
                    null, // step
                    amplified, // deltaX
                    deltaY // deltaY
            );
            
            return sendNotification("color-pick/tourbox-operate", windowId, tourboxOperateData);
        }


        /**
         * 发送颜色更新通知.
         *
         * @param originalForeBackValue 原始前背景颜色
         */
        public void sendUpdateColor(FullColorInfo originalForeBackValue) {
            
            // The original fore/back color goes out wrapped in DcpSendFullColorData, and the log
            // line is written after the send.
            int windowId = getWindowId();
            if (O0o003130F57B.o0o003130F59A(windowId, 0)) {
                return;
            }
            
            DcpSendFullColorData sendFullColorData = new DcpSendFullColorData(originalForeBackValue);
            
            sendNotification("color-pick/update-color", windowId, sendFullColorData);
            
            LOG.info(logFormatter.javaToElectron(
                    "window/java-notification",
                    "color-pick/update-color",
                    "windowId=" + windowId));
        }

        /**
         * 发送激活按钮重置通知.
         *
         * @param isShowActivateButtonRed 是否高亮激活按钮
         */
        public void sendActivateButtonReset(boolean isShowActivateButtonRed) {
            int windowId = getWindowId();
            if (O0o003130F57B.o0o003130F59A(windowId, 0)) {
                return;
            }
            
            LOG.info(logFormatter.javaToElectron(
                    "window/java-notification",
                    "color-pick/activate-button-reset",
                    "windowId=" + windowId + " highlighted=" + isShowActivateButtonRed));
            
            // The highlight flag is wrapped in ActivateButtonResetData.
            sendNotification("color-pick/activate-button-reset", windowId,
                    new ActivateButtonResetData(isShowActivateButtonRed));
        }

    }

    // ------------------- Getter 方法 -------------------

    /**
     * 获取通知器.
     *
     * @return Notifier 实例
     */
    public Notifier getNotifier() {
        return notifier;
    }

    /**
     * 获取窗口请求处理器.
     *
     * @return WindowRequests 实例
     */
    public WindowRequests getWindowRequests() {
        return windowRequests;
    }

    /**
     * 获取实例 ID.
     *
     * @return 实例 ID
     */
    public int getInstanceId() {
        return instanceId;
    }

    // ------------------- 窗口管理方法 -------------------
    /**
     * 获取窗口 ID.
     *
     * @return 窗口 ID，未创建时为 -1
     */
    private int getWindowId() {
        // Never waits: getNow(-1) yields -1 for a creation still in flight, and the O0o003130F57B
        // check on isDone can also give -1 first.
        if (O0o003130F57B.o0o003130F69C(windowIdFuture.isDone())) {
            return -1;
        }
        return windowIdFuture.getNow(-1);
    }

    /**
     * 获取当前模式配置.
     *
     * @return 模式配置
     */
    private ColorPickModeConfig getModeConfig() {
        if (host.colorPickConfig == null) {
            // Config is loaded on demand; the return below dereferences host.colorPickConfig and
            // relies on loadConfig having set it.
            host.loadConfig();
        }
        // Resident instances edit residentModeConfig and temporary ones tempModeConfig; both the
        // mode-change and the layout-edit-save handlers go through this choice.
        return resident ? host.colorPickConfig.residentModeConfig : host.colorPickConfig.tempModeConfig;
    }

    /**
     * 处理设置点击：在 UI 线程中异步执行任务，重新加载配置后交由 host 处理.
     */
    private void openPanel() {
        // Work is queued through asyncExec on O0o0031319C52.o0o003131916D rather than run in the
        // event handler; inside, an O0o003131C04A job is given a task that reloads the config and
        // then restores all panels.
        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
            O0o003131C04A job = new O0o003131C04A();
            job.o0o003131C042(() -> {
                host.loadConfig();
                host.restoreAllPanels();
            });
            // o0o003131C049 receives 0 and the host's resident or temporary panel instance id,
            // chosen by this instance's mode, not this controller's own instanceId field.
            job.o0o003131C049(0, resident ? host.residentPanel.getInstanceId() : 
                    host.tempPanel.getInstanceId());
        });
    }

    /**
     * 拾色目标（前景/背景）切换.
     *
     * <p>若目标未变化则直接返回；否则更新目标并通知 host。</p>
     *
     * @param target 目标颜色
     */
    private void onTargetChange(ColorTarget target) {
        LOG.info("[\u5c4f\u5e55\u62fe\u8272] target-change (test): " + host.currentTarget + " -> " + target);
        // Reference comparison: the same target again changes nothing and skips the host
        // callbacks.
        if (target == host.currentTarget) {
            return;
        }
        // 更新当前拾色目标
        host.currentTarget = target;
        host.resetLastColorInfo();
        host.onTargetChanged(target);
    }

    /**
     * 错峰延迟发送包装.
     *
     * <p>延迟大于 0 时交由调度器执行，否则立即执行。</p>
     *
     * @param delayMs    延迟毫秒数
     * @param sendAction 发送行为
     */
    private void runWithCollisionDelay(long delayMs, Runnable sendAction) {
        // 诊断: 打印发送决策
        LOG.info("[DBG] sendBleWithCollisionDelay delayMs=" + delayMs + " thread=" + Thread.currentThread().getName()
                + (delayMs > 0 ? " -> schedule" : " -> runNow"));
        // A delay of 0 or below runs the action synchronously on the calling thread. A positive
        // delay runs it later on host.ballMoveExecutor.
        if (delayMs > 0) {
            host.ballMoveExecutor.schedule(sendAction, delayMs, TimeUnit.MILLISECONDS);
        } else {
            // With a delay of 0 or less, any exception from the action reaches the caller
            // directly, for example the event handler that asked for it.
            sendAction.run();
        }
    }

    // ------------------- 核心逻辑方法 -------------------

    /**
     * 处理按键通知（异步版本）.
     *
     * @param position 键位位置
     * @param isUp     是否为抬起事件
     * @param isLeft   反向标志
     */
    protected void notifyKeyAsync(int position, boolean isUp, boolean isLeft) {
        // Queues notifyKey through asyncExec on O0o0031319C52.o0o003131916D instead of calling it
        // directly.
        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(
                () -> notifyKey(position, isUp, isLeft)
        );
    }

    /**
     * 处理按键通知（同步版本）.
     *
     * @param position 键位位置
     * @param isUp     是否为抬起事件
     * @param isLeft   反向标志
     */
    protected void notifyKey(int position, boolean isUp, boolean isLeft) {
        // Keys are dropped entirely while a color-selected event is being handled.
        if (handlingColorSelected) return;

        // The key table entry for the position supplies the key name; a missing entry or name ends
        // processing.
        O0o003131CB86 info = O0o0031319C52.o0o00313191A5.get(position);
        if (info == null || info.o0o003131CB7D == null) return;
        
        // The three key roles, slider, switch and scroll, come from the preference; this reads
        // host.colorPickConfig without loading it first.
        int sliderIndex = host.colorPickConfig.preference.sliderKeyIndex;
        int panelPressIndex = host.colorPickConfig.preference.switchKeyIndex;
        int panelMoveIndex = host.colorPickConfig.preference.scrollKeyIndex;
        
        // 小球键在该状态下不处理
        if (position == O0o0031318A76.o0o0031317976) {
            // The ball key is ignored while the ball mover reports a recent signal.
            if (host.ballMover.isRecentSignal()) {
                return;
            }
        }
        
        if (position == sliderIndex || position == panelMoveIndex) {
            // The signal time is stamped for slider and scroll keys before any release, blocked or
            // reverse check, so releases and blocked presses also refresh it.
            host.lastSignalTime.set(O0o003130F57B.o0o003130F580());
        }
        
        if (position == panelPressIndex ) {
            // Depending on the O0o003130F57B check of isUp, the switch key sends a mode-change
            // notification and stops; otherwise it goes on and, unless it is also the scroll,
            // slider or ball key, is dropped further down.
            if (O0o003130F57B.o0o003130F69C(isUp)) { // 切换键按下时通知模式切换
                notifier.notifyModeChange(position);
                return;
            }
        }

        String name = info.o0o003131CB7D;

        LOG.debug("name:" + name + ",isBall:" + O0o0031318A76.o0o0031317E54(position) + ",pos:" + position + ",upFlag:"
                + isUp + ",reverseFlag:" + isLeft);
        LOG.debug("x:" + O0o00313155FE.o0o0031315586 + ",y:" + O0o00313155FE.o0o0031315587);

        // 使用 host 的辅助方法获取按键名称
        String keyName = host.getDisplayName(position, name);

        // 滚轮键：常驻 / 临时都直接发给 Electron
        if (panelMoveIndex >= 0 && position == panelMoveIndex && position != sliderIndex) {
            // Scroll keys act on press only and are skipped while the host is blocked.
            if (isUp) return;
            if (host.isBlocked()) return;
            // applyReverse gets true for the scroll key, and false for the slider and ball keys
            // further down.
            boolean updateReverse = host.applyReverse(info.o0o003131CB7D, isLeft, true);
            // Example: a scroll-key press while not blocked gets its direction from applyReverse,
            // and sendPanelScroll sends one tourbox-operate notification with the current scroll
            // speed as its step.
            notifier.sendPanelScroll(keyName, updateReverse, position);
            return;
        }

        // 仅处理滑条键与小球键
        if (position != sliderIndex && position != O0o0031318A76.o0o0031317976) {
            // Past the scroll branch only the slider key and the ball key go on; example: a
            // switch-key release at a position that is neither of them ends here.
            return;
        }
        // 特殊键抬起不上报
        boolean isSpecialKey = InputNames.isAnalog(name);
        // Releases of keys that InputNames.isAnalog reports as analog are not passed on.
        if (isSpecialKey && isUp) {
            return;
        }
        // Here applyReverse runs before the blocked check, the opposite order to the scroll
        // branch.
        boolean updateReverse = host.applyReverse(name, isLeft, false);
        if (host.isBlocked()) {
            return;
        }

        // The ball key only ticks the host's ball mover and sends nothing to the window here.
        if (O0o0031318A76.o0o0031317E54(position)) { // Ball 键
            host.ballMover.tick();
        } else { // 滑条键：常驻 / 临时都直接发给 Electron
            // The slider key is sent with its release state, the reverse decision, and
            // isSpecialKey in the leftRightFlag slot.
            notifier.rotateKeyPress(keyName, isUp, updateReverse, isSpecialKey, position, this);
        }
    }

    /**
     * 根据当前状态判断窗口是否已显示
     *
     * @return true 表示已显示
     */
    public boolean isPanelShown() {
        // isPanelShown and isPanelPending are exact complements when a window exists, and both
        // false when none does.
        int windowId = getWindowId();
        if (windowId < 0) {
            return false;
        }
        return showFuture.getNow(false);
    }

    /**
     * 窗口已创建但未显示
     */
    public boolean isPanelPending() {
        int windowId = getWindowId();
        if (windowId < 0) {
            return false;
        }
        // Pending covers both a show still in flight and a hidden panel.
        return !showFuture.getNow(false);
    }

    /**
     * 尝试重新下发键位配置.
     *
     * @return true 表示已下发；否则为 false
     */
    public boolean tryRefreshPanel() {
        // Whether mappings are pushed depends on the O0o003130F57B check of
        // host.isHotkeyPanelActive; true means they were sent.
        if (O0o003130F57B.o0o003130F69C(host.isHotkeyPanelActive())) {
            return false;
        }
        applyKeyMappings();
        return true;
    }

    /**
     * 根据当前键位（keyPosition）生成键位配置并下发.
     *
     */
    public void applyKeyMappings() {
        // Reads preference without a null check, so callers need a loaded config; mouse-in checks
        // this before scheduling.
        ColorPickPreference preference = host.colorPickConfig.preference;
        // Keyed by key position, so a later put for the same position replaces an earlier one.
        // Example: if sliderKeyIndex equals the ball key constant, the slider entry below
        // overwrites the ball entry.
        Map<Integer, O0o003131A307> mappings = new HashMap<>();

        // 添加小球按键配置
        mappings.put(O0o0031318A76.o0o0031317976,
                new O0o003131A307(
                        O0o0031318A76.o0o0031317976,
                        O0o0031316241.o0o00313158A1,
                        O0o0031316241.o0o00313158A5,
                        O0o003130F57B.o0o003130F663("00010000", 2).byteValue()
                ));
        // 为当前键位对应的小球键也设置映射
        if (O0o003130F57B.o0o003130F59B(keyPosition, 0)) {
            // The current keyPosition is mapped through O0o0031313C5B to a second position, which
            // gets the same ball settings when the check passes.
            int ballIndex = O0o0031313C5B.o0o0031313C45(keyPosition);
            LOG.debug("pos:" + keyPosition + " => ball Pos:" + ballIndex);
            if (O0o003130F57B.o0o003130F59B(ballIndex, 0)) {
                mappings.put(ballIndex, new O0o003131A307(
                        ballIndex,
                        O0o0031316241.o0o00313158A1,
                        O0o0031316241.o0o00313158A5,
                        O0o003130F57B.o0o003130F663("00010000", 2).byteValue()
                ));
            }
        }

        // 震动和速度档位映射表
        byte[] VIBER_MAP = {O0o0031316241.o0o00313158A5, O0o0031316241.o0o00313158A6, O0o0031316241.o0o00313158A7};
        // Preference levels index these three-entry tables, so sliderVibrance, sliderSpeed,
        // scrollVibrance and scrollSpeed must each be 0, 1 or 2, and any other value throws
        // ArrayIndexOutOfBoundsException. Example: sliderSpeed 2 picks the third speed constant.
        byte[] SPEED_MAP = {O0o0031316241.o0o00313158A1, O0o0031316241.o0o00313158A2, O0o0031316241.o0o00313158A3};
        // 为滑条键、滚轮键设置配置
        int sliderIndex = preference.sliderKeyIndex;
        int panelMoveIndex = preference.scrollKeyIndex;

        // Resident mode maps only the configured slider and scroll positions.
        if (resident) {
            if (O0o003130F57B.o0o003130F59B(sliderIndex, 0)) {
                mappings.put(sliderIndex,
                        new O0o003131A307(sliderIndex,
                                VIBER_MAP[preference.sliderVibrance],
                                SPEED_MAP[preference.sliderSpeed]));
            }
            // The scroll key is mapped only when set and distinct from the slider key, matching
            // the scroll branch in notifyKey.
            if (panelMoveIndex >= 0 && panelMoveIndex != sliderIndex) {
                mappings.put(panelMoveIndex,
                        new O0o003131A307(panelMoveIndex,
                                VIBER_MAP[preference.scrollVibrance],
                                SPEED_MAP[preference.scrollSpeed]));
            }
        } else {
            // 临时: 若 tempFollow，则同时为当前键位对应的键号设置配置
            if (O0o003130F57B.o0o003130F59B(sliderIndex, 0)) {
                // In temporary mode with a known keyPosition and tempFollow set, the slider
                // settings are also placed on the position derived from keyPosition and
                // sliderIndex through O0o0031318A76.o0o0031318165.
                if (keyPosition >= 0 && tempFollow) {
                    int ballSliderIndex = O0o0031318A76.o0o0031318165(keyPosition, sliderIndex);
                    mappings.put(ballSliderIndex,
                            new O0o003131A307(ballSliderIndex,
                                    VIBER_MAP[preference.sliderVibrance],
                                    SPEED_MAP[preference.sliderSpeed]));
                }
                mappings.put(sliderIndex,
                        new O0o003131A307(sliderIndex,
                                VIBER_MAP[preference.sliderVibrance],
                                SPEED_MAP[preference.sliderSpeed]));
            }
            if (panelMoveIndex >= 0 && panelMoveIndex != sliderIndex) {
                if (keyPosition >= 0 && tempFollow) {
                    // Same derivation for the scroll key when following.
                    int ballPanelMoveIndex = O0o0031318A76.o0o0031318165(keyPosition, panelMoveIndex);
                    mappings.put(ballPanelMoveIndex,
                            new O0o003131A307(ballPanelMoveIndex,
                                    VIBER_MAP[preference.scrollVibrance],
                                    SPEED_MAP[preference.scrollSpeed]));
                }
                mappings.put(panelMoveIndex,
                        new O0o003131A307(panelMoveIndex,
                                VIBER_MAP[preference.scrollVibrance],
                                SPEED_MAP[preference.scrollSpeed]));
            }
        }

        // 下发键位配置
        O0o0031316241.o0o0031315B1F();
        // The map is handed over right after the O0o0031316241.o0o0031315B1F call.
        O0o0031316241.o0o0031315C62(mappings);
    }

    /**
     * 鼠标是否位于窗口内
     */
    public boolean isMouseInside() {
        return mouseInside;
    }

    // ----------------内部接口. -----------------------------------

    /**
     * 事件处理接口.
     *
     * @param <T> 事件数据类型
     */
    public interface EventHandler<T> {

        /**
         * 获取事件名称.
         *
         * @return 事件名称
         */
        String getName();

        /**
         * 解析事件数据.
         *
         * @param data 事件数据
         * @return 解析后的数据对象
         */
        T parse(JsonObject data);

        /**
         * 处理事件.
         *
         * @param data 解析后的数据
         */
        void handle(T data);

        /**
         * 解析并处理事件.
         *
         * @param data 事件数据
         */
        default void onEvent(JsonObject data) {
            // There is no null check between the steps: Void handlers return null from parse and
            // ignore it in handle.
            T parsed = parse(data);
            handle(parsed);
        }
    }

    /**
     * 请求处理接口.
     *
     * @param <Req>  请求数据类型
     * @param <Resp> 响应数据类型
     */
    public interface RequestHandler<Req, Resp> {

        /**
         * 获取请求类型.
         *
         * @return 请求类型
         */
        String getType();

        /**
         * 解析请求数据.
         *
         * @param data 请求数据
         * @return 解析后的请求对象
         */
        Req parseRequest(JsonObject data);

        /**
         * 处理请求.
         *
         * @param req 请求对象
         * @return 响应对象
         */
        Resp handle(Req req);

        /**
         * 分派请求并返回 JavaToElectronResp 的 JSON.
         *
         * @param data 请求数据
         * @return CompletableFuture，完成时返回响应 JSON
         */
        default CompletableFuture<JsonObject> dispatch(JsonObject data) {
            // Runs entirely on the caller's thread; the reply is wrapped with the request type,
            // converted to JSON and returned as an already completed future.
            Req req = parseRequest(data);
            Resp resp = handle(req);
            JavaToElectronResp payload = new JavaToElectronResp(getType(), resp);
            return CompletableFuture.completedFuture(JsonUtil.toJsonObject(payload));
        }
    }

}
