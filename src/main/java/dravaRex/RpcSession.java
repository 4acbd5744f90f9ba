package dravaRex;

import com.google.gson.JsonObject;
import com.tourbox.model.rpc.RpcException;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

import dradaRen.O0o0031316532;
import dradaRen.O0o00313165BE;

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

    /** 生成唯一请求 id */
    String newRequestId(String prefix);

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
    CopyOnWriteArrayList<O0o0031316532> getListeners();

    // ==================== 会话生命周期 ====================

    /** 触发一次完整连接流程 */
    void connect();

    /** 触发断开清理 */
    void disconnect();

    // ==================== 事件分发 ====================

    /** 把 event 分发到已注册监听器 */
    void dispatchEvent(String name, JsonObject data);

    /** 把错误上报到已注册监听器 */
    void reportError(String source, int index, String message);

    // ==================== handler 注册 ====================

    /** 取某个 index 注册的 Handler */
    O0o00313165BE getHandler(int index);

    /** 注册 Handler */
    void setHandler(int index, O0o00313165BE handler);

    /** 移除 Handler */
    O0o00313165BE removeHandler(int index);
}
