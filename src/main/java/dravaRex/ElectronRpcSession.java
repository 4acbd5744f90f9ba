package dravaRex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.tourbox.model.rpc.RpcException;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import dradaRen.ResultCallback;
import dradaRen.SessionCallback;

import jalleNia.RpcConstants;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.java_websocket.client.WebSocketClient;

/**
 * 一次 Electron WebSocket 连接上的 RPC 会话
 * 负责请求 id、pending 请求、回复、窗口 handler 和心跳
 */
public class ElectronRpcSession implements RpcSession {
    private static final Logger LOG = LogManager.getLogger(ElectronRpcSession.class);
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    // 所有会话共用: 监听器跨重连保留
    static final CopyOnWriteArrayList<SessionCallback> LISTENERS = new CopyOnWriteArrayList<>();
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor((r) -> {
        Thread t = new Thread(r, "ElectronRpcSession");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicLong REQUEST_IDS = new AtomicLong();

    private final WebSocketClient client;
    private final String token;
    private final String deviceId;
    private final Map<String, String> pendingMethods = new ConcurrentHashMap<>();
    private final Map<String, CompletableFuture<JsonObject>> pendingRequests = new ConcurrentHashMap<>();
    private final Map<Integer, ResultCallback> handlers = new ConcurrentHashMap<>();
    private volatile boolean ready = false;
    private volatile boolean closed = false;
    private volatile ScheduledFuture<?> heartbeat;

    public ElectronRpcSession(WebSocketClient client, String token, String deviceId) {
        this.client = client;
        this.token = token;
        this.deviceId = deviceId;
    }

    @Override
    public boolean isReady() {
        return ready && !closed;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    /** 握手成功: 会话就绪, 开始心跳 */
    public void setReady(Runnable ping) {
        ready = true;
        heartbeat = SCHEDULER.scheduleAtFixedRate(ping, RpcConstants.TIMEOUT_MS_EXTRA_LONG,
                RpcConstants.TIMEOUT_MS_EXTRA_LONG, TimeUnit.MILLISECONDS);
    }

    @Override
    public String sendRequest(String type, JsonObject params) {
        return send(type, params, null, 0L);
    }

    /** 发送请求并等待回复; 超时以 TimeoutException 完成 */
    public CompletableFuture<JsonObject> request(String method, JsonObject params, long timeoutMs) {
        CompletableFuture<JsonObject> future = new CompletableFuture<>();
        if (send(method, params, future, timeoutMs) == null) {
            future.completeExceptionally(new RpcException(RpcConstants.INTERNAL_ERROR, "send " + method + " failed", null));
        }
        return future;
    }

    private String send(String method, JsonObject params, CompletableFuture<JsonObject> future, long timeoutMs) {
        String id = "java-" + REQUEST_IDS.incrementAndGet();
        pendingMethods.put(id, method);
        if (future != null) {
            putPendingRequest(id, future);
            SCHEDULER.schedule(() -> {
                CompletableFuture<JsonObject> timedOut = removePendingRequest(id);
                if (timedOut != null) {
                    timedOut.completeExceptionally(new TimeoutException(method + " timeout, id=" + id));
                }
            }, timeoutMs, TimeUnit.MILLISECONDS);
        }
        JsonObject message = new JsonObject();
        message.addProperty("type", RpcConstants.REQUEST_TYPE);
        message.addProperty("id", id);
        message.addProperty("method", method);
        message.add("params", params == null ? new JsonObject() : params);
        if (write(message)) {
            return id;
        }
        removePendingRequest(id);
        return null;
    }

    /** 发送一条通知 */
    public boolean sendNotification(String method, JsonObject params) {
        JsonObject message = new JsonObject();
        message.addProperty("type", RpcConstants.NOTIFICATION_TYPE);
        message.addProperty("method", method);
        message.add("params", params == null ? new JsonObject() : params);
        return write(message);
    }

    private boolean write(JsonObject message) {
        if (closed || !client.isOpen()) {
            return false;
        }
        try {
            String json = GSON.toJson(message);
            LOG.debug("send electron msg=" + json);
            client.send(json);
            return true;
        } catch (Exception e) {
            LOG.info("send electron rpc message failed", e);
            return false;
        }
    }

    @Override
    public String getPendingMethod(String id) {
        return id == null ? null : pendingMethods.get(id);
    }

    @Override
    public CompletableFuture<JsonObject> removePendingRequest(String id) {
        pendingMethods.remove(id);
        return pendingRequests.remove(id);
    }

    @Override
    public void putPendingRequest(String id, CompletableFuture<JsonObject> future) {
        pendingRequests.put(id, future);
    }

    @Override
    public void completeRequest(CompletableFuture<JsonObject> future, JsonObject result) {
        future.complete(result);
    }

    @Override
    public void failRequest(CompletableFuture<JsonObject> future, RpcException cause) {
        future.completeExceptionally(cause);
    }

    @Override
    public ScheduledExecutorService getScheduler() {
        return SCHEDULER;
    }

    @Override
    public CopyOnWriteArrayList<SessionCallback> getListeners() {
        return LISTENERS;
    }

    /** 发送 handshake/init (带 token 和当前 deviceId) */
    @Override
    public void connect() {
        JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("deviceId", deviceId);
        sendRequest(RpcConstants.HANDSHAKE_INIT, params);
    }

    /** 断开清理: 停止心跳, pending 请求以错误结束, 通知监听器 (每个会话只一次) */
    @Override
    public void disconnect() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        boolean wasReady = ready;
        ready = false;
        if (heartbeat != null) {
            heartbeat.cancel(false);
        }
        for (String id : pendingRequests.keySet()) {
            CompletableFuture<JsonObject> future = removePendingRequest(id);
            if (future != null) {
                failRequest(future, new RpcException(RpcConstants.INTERNAL_ERROR, "session closed", null));
            }
        }
        pendingMethods.clear();
        handlers.clear();
        if (client.isOpen()) {
            client.close();
        }
        if (wasReady) {
            for (SessionCallback listener : LISTENERS) {
                try {
                    listener.onDisconnected();
                } catch (Exception e) {
                    LOG.info("electron rpc listener disconnect callback failed", e);
                }
            }
        }
    }

    @Override
    public void sendResponse(String id, JsonObject result) {
        JsonObject message = new JsonObject();
        message.addProperty("type", RpcConstants.RESPONSE_TYPE);
        message.addProperty("id", id);
        message.add("result", result);
        write(message);
    }

    @Override
    public void sendError(String id, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.addProperty("type", RpcConstants.ERROR_TYPE);
        reply.addProperty("id", id);
        reply.add("error", error);
        write(reply);
    }

    @Override
    public ResultCallback getHandler(int index) {
        return handlers.get(index);
    }

    @Override
    public void setHandler(int index, ResultCallback handler) {
        handlers.put(index, handler);
    }

    @Override
    public ResultCallback removeHandler(int index) {
        return handlers.remove(index);
    }
}
