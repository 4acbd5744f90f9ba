package dravaRex;

import com.google.gson.JsonObject;
import com.tourbox.model.rpc.RpcException;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

import dradaRen.ResultCallback;
import dradaRen.SessionCallback;

/**
 * RPC 会话接口
 */
public interface RpcSession {

    // ==================== 状态查询 ====================

    /** 当前会话是否就绪 */
    boolean isReady();

    /** 当前会话是否已关闭 */
    boolean isClosed();

    // ==================== 状态修改 ====================

    /** 设置 closed 标志 */
    void setClosed(boolean closed);

    // ==================== 请求发送 ====================

    /** 发送一条 RPC 请求 */
    String sendRequest(String type, JsonObject params);

    /** 取 pending 请求 id 对应的方法名, 未知 id 返回 null */
    String getPendingMethod(String id);

    // ==================== pending 请求 ====================

    /** 从 pendingRequests 中移除 future */
    CompletableFuture<JsonObject> removePendingRequest(String id);

    /** 把 future 注册进 pendingRequests */
    void putPendingRequest(String id, CompletableFuture<JsonObject> future);

    /** 成功完成请求 future */
    void completeRequest(CompletableFuture<JsonObject> future, JsonObject result);

    /** 异常完成请求 future */
    void failRequest(CompletableFuture<JsonObject> future, RpcException cause);

    // ==================== 资源 ====================

    /** 取共享调度器 */
    ScheduledExecutorService getScheduler();

    /** 取会话事件监听器列表 */
    CopyOnWriteArrayList<SessionCallback> getListeners();

    // ==================== 会话生命周期 ====================

    /** 触发一次完整连接流程 */
    void connect();

    /** 触发断开清理 */
    void disconnect();

    // ==================== 事件分发 ====================

    /** 向 Electron 发送请求 id 的 response */
    void sendResponse(String id, JsonObject result);

    /** 向 Electron 发送请求 id 的 error 回复 */
    void sendError(String id, int code, String message);

    // ==================== handler 注册 ====================

    /** 取某个 index 注册的 Handler */
    ResultCallback getHandler(int index);

    /** 注册 Handler */
    void setHandler(int index, ResultCallback handler);

    /** 移除 Handler */
    ResultCallback removeHandler(int index);
}
