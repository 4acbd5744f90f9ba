package dravaRex;

import com.google.gson.JsonObject;
import com.tourbox.model.rpc.RpcException;

import java.util.concurrent.CompletableFuture;

import dradaRen.ResultCallback;
import dradaRen.SessionCallback;

import jalleNia.RpcConstants;

import o0o003131E296.O0o0031316524;

import o0o003131E2BE.O0o003131700E;

import quaneTor.ElectronRpcMessageHandler;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.java_websocket.client.WebSocketClient;

/**
 * Electron RPC 会话入口 (静态)
 * WebSocket 回调在此建立/关闭会话并转交消息; 其余代码经此发送请求和通知
 */
public final class ElectronRpc {
    private static final Logger LOG = LogManager.getLogger(ElectronRpc.class);

    private static volatile ElectronRpcSession session;
    private static volatile ElectronRpcMessageHandler messageHandler;
    private static volatile String deviceId;

    private ElectronRpc() {
    }

    /** 连接打开: 建立新会话并发送 handshake/init */
    public static synchronized void open(WebSocketClient client, String token) {
        close();
        ElectronRpcSession newSession = new ElectronRpcSession(client, token, deviceId);
        messageHandler = new ElectronRpcMessageHandler(newSession, new O0o0031316524(newSession));
        session = newSession;
        newSession.connect();
    }

    /** 收到一条 Electron 消息 */
    public static void onMessage(String message) {
        ElectronRpcMessageHandler handler = messageHandler;
        if (handler == null) {
            LOG.info("electron rpc session not open, drop message=" + message);
            return;
        }
        handler.handleMessage(message);
    }

    /** 关闭当前会话 */
    public static synchronized void close() {
        ElectronRpcSession current = session;
        if (current != null) {
            current.disconnect();
        }
    }

    /** 当前设备 id, 未连接设备时为 null */
    public static String getDeviceId() {
        return deviceId;
    }

    /** 设备层连接/断开设备时设置 (断开为 null) */
    public static void setDeviceId(String id) {
        deviceId = id;
    }

    /** 会话就绪且已知 deviceId */
    public static boolean isReadyWithDevice() {
        return isReady() && deviceId != null && !deviceId.isEmpty();
    }

    /** 会话就绪 */
    public static boolean isReady() {
        ElectronRpcSession current = session;
        return current != null && current.isReady();
    }

    /** 发送通知, 未就绪或发送失败返回 false */
    public static boolean sendNotification(String method, JsonObject params) {
        ElectronRpcSession current = session;
        return current != null && current.isReady() && current.sendNotification(method, params);
    }

    /** 发送请求, 回复的 result 完成返回的 future */
    public static CompletableFuture<JsonObject> request(String method, Object params) {
        ElectronRpcSession current = session;
        if (current == null || !current.isReady()) {
            return CompletableFuture.failedFuture(new RpcException(RpcConstants.INTERNAL_ERROR, "electron rpc not ready", null));
        }
        return current.request(method, O0o003131700E.o0o0031316D07(params), RpcConstants.TIMEOUT_MS_SHORT);
    }

    /** 注册会话事件监听器 */
    public static void addListener(SessionCallback listener) {
        ElectronRpcSession.LISTENERS.addIfAbsent(listener);
    }

    /** 关闭窗口: 移除该窗口 id 的 handler */
    public static void removeWindowHandler(int windowId) {
        ElectronRpcSession current = session;
        if (current != null) {
            current.removeHandler(windowId);
        }
    }

    /** 为窗口 id 注册窗口请求/通知 handler */
    public static void setWindowHandler(int windowId, ResultCallback handler) {
        ElectronRpcSession current = session;
        if (current != null) {
            current.setHandler(windowId, handler);
        }
    }
}
