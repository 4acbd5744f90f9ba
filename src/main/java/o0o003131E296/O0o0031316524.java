package o0o003131E296;

import com.google.gson.JsonObject;

import java.util.concurrent.TimeoutException;

import dradaRen.SessionCallback;

import dravaRex.ElectronClientManager;
import dravaRex.ElectronRpcSession;

import jalleNia.RpcConstants;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 会话连接处理: 握手结果和心跳
 */
public class O0o0031316524 {
    private static final Logger LOG = LogManager.getLogger(O0o0031316524.class);

    private final ElectronRpcSession session;
    private int missedHeartbeats = 0;

    public O0o0031316524(ElectronRpcSession session) {
        this.session = session;
    }

    /** 握手成功: 会话建立, 开始心跳, 通知监听器 */
    public void o0o003131644E() {
        LOG.info("electron rpc handshake success");
        session.setReady(this::ping);
        ElectronClientManager.onSessionEstablished();
        for (SessionCallback listener : session.getListeners()) {
            try {
                listener.onConnected();
            } catch (Exception e) {
                LOG.info("electron rpc listener connect callback failed", e);
            }
        }
    }

    /** 握手失败: 关闭连接, 由重连重新握手 */
    public void o0o0031316488() {
        LOG.info("electron rpc handshake failed, close session");
        session.disconnect();
    }

    /** 心跳回复 */
    public synchronized void o0o003131645D(String id) {
        missedHeartbeats = 0;
    }

    /** 心跳失败 (错误回复或超时); 连续 MAX_RETRIES 次则关闭连接 */
    public synchronized void o0o0031316492(String id) {
        missedHeartbeats++;
        LOG.info("electron rpc heartbeat failed, id=" + id + ", missed=" + missedHeartbeats);
        if (missedHeartbeats >= RpcConstants.MAX_RETRIES) {
            missedHeartbeats = 0;
            session.disconnect();
        }
    }

    private void ping() {
        session.request(RpcConstants.HEARTBEAT_PING, new JsonObject(), RpcConstants.TIMEOUT_MS_MEDIUM)
                .whenComplete((result, error) -> {
                    if (error instanceof TimeoutException) {
                        o0o0031316492(error.getMessage());
                    }
                });
    }
}
