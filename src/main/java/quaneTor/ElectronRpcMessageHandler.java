/*
 * Parses JSON-RPC style messages from the Electron process and routes them by their type field.
 * Responses and errors are matched by id against pending calls in the RpcSession, completing or
 * failing the caller's future. Handshake and heartbeat replies are also reported to the connection
 * handler. Key-signal subscription requests are answered here, and window requests and
 * notifications go to a per-window ResultCallback. Anything left unhandled is wrapped in a
 * SessionMessage and passed to every registered SessionCallback.
 */
package quaneTor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.tourbox.model.rpc.RpcException;
import com.tourbox.model.rpc.SessionMessage;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import o0o003130F57A.O0o003130F57B;

import o0o003131E296.O0o0031316524;

import dradaRen.ResultCallback;
import dradaRen.SessionCallback;

import o0o003131E2BE.O0o003131700E;

import evveFen.KeySignalPusher;

import dravaRex.ElectronRpc;
import dravaRex.RpcSession;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 处理来自Electron进程的RPC消息。
 */
public class ElectronRpcMessageHandler {
	private static final Logger LOGGER = LogManager.getLogger(ElectronRpcMessageHandler.class);
	private static final Gson GSON = new GsonBuilder().serializeNulls().create();

	private final RpcSession callRegistry;
	private final O0o0031316524 connectionHandler;

	public ElectronRpcMessageHandler(RpcSession callRegistry, O0o0031316524 connectionHandler) {
		this.callRegistry = callRegistry;
		this.connectionHandler = connectionHandler;
	}

	/**
	 * Any exception from parsing or handling is logged and swallowed, so one bad message cannot
	 * break the caller's read loop. This covers malformed JSON, a top-level value that is not an
	 * object, and a handler failure.
	 */
	public void handleMessage(String rawMessage) {
		try {
			JsonObject json = GSON.fromJson(rawMessage, JsonObject.class);
			if (json == null) {
				return;
			}

			String type = O0o003131700E.o0o0031316BC9(json, "type");

			if ("response".equals(type)) {
				handleResponse(json);
			} else if ("error".equals(type)) {
				handleError(json);
			} else if ("request".equals(type)) {
				handleRequest(json);
			} else if ("notification".equals(type)) {
				handleNotification(json);
			} else {
				LOGGER.info("electron rpc receive unsupported message type=" + type + " message=" + rawMessage);
			}

		} catch (Exception e) {
			LOGGER.info("parse electron rpc message failed, message=" + rawMessage, e);
		}
	}

	/**
	 * 处理响应消息。
	 */
	private void handleResponse(JsonObject json) {
		// Locking on the RpcSession makes the method lookup and the future removal one step
		// relative to handleError, which takes the same lock; requests and notifications run
		// unlocked.
		synchronized (callRegistry) {
			processResponse(json);
		}
	}

	private void processResponse(JsonObject json) {
		String id = O0o003131700E.o0o0031316BC9(json, "id");
		String method = callRegistry.getPendingMethod(id);

		// An id with no pending method is dropped after logging, and nothing reaches the
		// listeners.
		if (method == null) {
			LOGGER.info("electron rpc response id not found, id=" + id);
			return;
		}

		// 处理内部消息
		if ("handshake/init".equals(method)) {
			// The handshake reply is consumed here: its future, if any, is neither removed nor
			// completed.
			connectionHandler.o0o003131644E();
			return;
		}

		// Unlike the handshake, a heartbeat reply is reported to the connection handler and then
		// still completes its pending future like any other call.
		if ("heartbeat/ping".equals(method)) {
			connectionHandler.o0o003131645D(id);
			// 继续正常处理 Future
		}

		CompletableFuture<JsonObject> future = callRegistry.removePendingRequest(id);
		if (future != null) {
			JsonObject result = null;
			// A result that is missing or not an object, such as a number or an array, completes
			// the future with null.
			if (json.has("result") && json.get("result").isJsonObject()) {
				result = json.getAsJsonObject("result");
			}
			completeFuture(future, result);
			return;
		}

		JsonObject result = null;
		if (json.has("result") && json.get("result").isJsonObject()) {
			result = json.getAsJsonObject("result");
		}
		// Reached when the method is known but no future was registered for the id, so the reply
		// goes to the listeners instead.
		sendResponse(id, method, result);
	}

	/**
	 * 处理错误消息。
	 */
	private void handleError(JsonObject json) {
		synchronized (callRegistry) {
			processError(json);
		}
	}

	private void processError(JsonObject json) {
		String id = O0o003131700E.o0o0031316BC9(json, "id");
		// Unlike responses, an unknown id does not stop processing: method may be null, and the
		// error is still logged and forwarded to the listeners.
		String method = callRegistry.getPendingMethod(id);

		JsonObject errorObj = null;
		if (json.has("error") && json.get("error").isJsonObject()) {
			errorObj = json.getAsJsonObject("error");
		}

		int code = O0o003131700E.o0o0031316C07(errorObj, "code", 0);
		String message = errorObj == null ? "" : O0o003131700E.o0o0031316BC9(errorObj, "message");

		LOGGER.info(
				"electron rpc error method=" + method + " id=" + id + " code=" + code + "("
						+ O0o003131700E.o0o003131700D(code) + ") " + "message=" + message);

		// 处理内部消息
		if ("handshake/init".equals(method)) {
			// A failed handshake is reported to the connection handler, and its pending future is
			// left in the registry.
			connectionHandler.o0o0031316488();
			return;
		}

		if ("heartbeat/ping".equals(method)) {
			connectionHandler.o0o0031316492(id);
			// 继续正常处理 Future
		}

		JsonObject errorData = null;
		if (errorObj != null && errorObj.has("data") && errorObj.get("data").isJsonObject()) {
			errorData = errorObj.getAsJsonObject("data");
		}

		CompletableFuture<JsonObject> future = callRegistry.removePendingRequest(id);
		if (future != null) {
			// The caller's future fails with an RpcException carrying the code, the message and
			// the optional data object.
			callRegistry.failRequest(future, new RpcException(code, message, errorData));
			return;
		}

		// 无待处理的Future时转发给监听器
		sendError(id, method, code, message, errorData);
	}

	/**
	 * 完成待处理的Future。
	 */
	private void completeFuture(CompletableFuture<JsonObject> future, JsonObject payload) {
		callRegistry.completeRequest(future, payload);
	}

	/**
	 * 处理请求消息。
	 */
	private void handleRequest(JsonObject json) {
		String id = O0o003131700E.o0o0031316BC9(json, "id");
		String method = O0o003131700E.o0o0031316BC9(json, "method");
		// Params default to an empty object, so the helpers below never receive null.
		JsonObject params = json.has("params") && json.get("params").isJsonObject() ? json.getAsJsonObject("params")
				: new JsonObject();

		// 处理keySignal请求
		if ("key-signal/subscribe".equals(method)) {
			subscribeKeySignal(id, params);
			return;
		}

		if ("key-signal/unsubscribe".equals(method)) {
			unsubscribeKeySignal(id, params);
			return;
		}

		// 处理窗口请求
		if ("window/electron-request".equals(method)) {
			// If no window callback claims the request, it falls through to the general listeners.
			if (dispatchWindowRequest(id, params)) {
				return;
			}
		}

		// 转发给监听器
		SessionMessage message = new SessionMessage("request", id, method, params, 0, "");
		dispatchToListeners(message);
	}

	/**
	 * 处理keySignal订阅请求
	 */
	private void subscribeKeySignal(String id, JsonObject params) {
		try {
			String deviceId = O0o003131700E.o0o0031316BC9(params, "deviceId");
			// An empty deviceId is rejected with -32602, the JSON-RPC invalid-params code, before
			// any device check.
			if (deviceId.length() == 0) {
				callRegistry.sendError(id, -32602, "deviceId is required");
				return;
			}

			// 设备校验
			String currentDeviceId = ElectronRpc.getDeviceId();
			// A null current device id always fails. Otherwise the O0o003130F57B.o0o003130F69C
			// result on the equality test decides, and a failure replies -32003 with the current
			// id in the text.
			if (currentDeviceId == null || O0o003130F57B.o0o003130F69C(currentDeviceId.equals(deviceId))) {
				callRegistry.sendError(id, -32003, "device not registered or mismatch, current=" + currentDeviceId);
				return;
			}

			// 开启keySignal
			KeySignalPusher.getInstance().subscribe();

			// The success reply is sent only after the pusher subscription returns without
			// throwing.
			JsonObject result = new JsonObject();
			result.addProperty("subscribed", true);
			callRegistry.sendResponse(id, result);
			LOGGER.info("key-signal subscribed, deviceId=" + deviceId);
		} catch (Exception e) {
			LOGGER.info("key-signal/subscribe failed, id=" + id, e);
			// Any exception in the steps above, including one from the pusher, becomes a -32603
			// internal-error reply, so the caller still gets an answer.
			callRegistry.sendError(id, -32603, "key-signal/subscribe failed: " + e.getMessage());
		}
	}

	/**
	 * 处理keySignal取消订阅请求
	 */
	private void unsubscribeKeySignal(String id, JsonObject params) {
		try {
			// Mirrors subscribeKeySignal step for step; only the pusher call and the result field
			// differ.
			String deviceId = O0o003131700E.o0o0031316BC9(params, "deviceId");
			if (deviceId.length() == 0) {
				callRegistry.sendError(id, -32602, "deviceId is required");
				return;
			}

			// 设备校验
			String currentDeviceId = ElectronRpc.getDeviceId();
			if (currentDeviceId == null || O0o003130F57B.o0o003130F69C(currentDeviceId.equals(deviceId))) {
				callRegistry.sendError(id, -32003, "device not registered or mismatch, current=" + currentDeviceId);
				return;
			}

			// 关闭keySignal
			KeySignalPusher.getInstance().unsubscribe();

			JsonObject result = new JsonObject();
			result.addProperty("unsubscribed", true);
			callRegistry.sendResponse(id, result);
			LOGGER.info("key-signal unsubscribed, deviceId=" + deviceId);
		} catch (Exception e) {
			LOGGER.info("key-signal/unsubscribe failed, id=" + id, e);
			callRegistry.sendError(id, -32603, "key-signal/unsubscribe failed: " + e.getMessage());
		}
	}

	/**
	 * 处理通知消息。
	 */
	private void handleNotification(JsonObject json) {
		String id = O0o003131700E.o0o0031316BC9(json, "id");
		String method = O0o003131700E.o0o0031316BC9(json, "method");
		JsonObject params = json.has("params") && json.get("params").isJsonObject() ? json.getAsJsonObject("params")
				: new JsonObject();

		// 处理窗口通知
		if ("window/electron-notification".equals(method)) {
			// Only the window notification method is tried against a per-window callback;
			// otherwise the notification is forwarded to all listeners.
			if (dispatchWindowNotification(params)) {
				return;
			}
		}

		// 转发给监听器
		SessionMessage message = new SessionMessage("notification", id, method, params, 0, "");
		dispatchToListeners(message);
	}

	/**
	 * 分发窗口通知。
	 */
	private boolean dispatchWindowNotification(JsonObject params) {
		// A missing or non-primitive windowId becomes -1. A primitive that is not numeric makes
		// getAsInt throw, which escapes to handleMessage and drops the notification.
		int windowId = params.has("windowId") && params.get("windowId").isJsonPrimitive()
				? params.get("windowId").getAsInt()
				: -1;

		// When this check of windowId against 0 holds, the notification is left for the general
		// listeners.
		if (O0o003130F57B.o0o003130F59A(windowId, 0)) {
			return false;
		}

		ResultCallback listener = callRegistry.getHandler(windowId);
		if (listener == null) {
			return false;
		}

		String type = O0o003131700E.o0o0031316BC9(params, "type");
		JsonObject data = params.has("data") && params.get("data").isJsonObject() ? params.getAsJsonObject("data")
				: null;

		try {
			// A throwing callback is only logged, and true is still returned, so the notification
			// is not forwarded as well.
			listener.onResult(windowId, type, data);
		} catch (Exception e) {
			LOGGER.info("electron rpc window listener callback failed, windowId=" + windowId + " type=" + type, e);
		}
		return true;
	}

	/**
	 * 分发窗口请求。
	 */
	private boolean dispatchWindowRequest(String id, JsonObject params) {
		// A non-numeric primitive windowId throws out to handleMessage here too, so the request
		// gets no reply at all.
		int windowId = params.has("windowId") && params.get("windowId").isJsonPrimitive()
				? params.get("windowId").getAsInt()
				: -1;

		if (O0o003130F57B.o0o003130F59A(windowId, 0)) {
			return false;
		}

		ResultCallback listener = callRegistry.getHandler(windowId);
		if (listener == null) {
			return false;
		}

		String type = O0o003131700E.o0o0031316BC9(params, "type");
		JsonObject data = params.has("data") && params.get("data").isJsonObject() ? params.getAsJsonObject("data")
				: null;

		try {
			// The reply waits until the callback's future settles. The completion handler runs on
			// the thread that completes the future, or immediately if it is already done.
			CompletableFuture<JsonObject> future = listener.handleAsync(windowId, type, data);
			future.whenComplete((result, error) -> {
				if (error != null) {
					LOGGER.info(
							"electron rpc window request handler failed, windowId=" + windowId + " type=" + type,
							error);
					// A failed future becomes a -32603 reply, and success sends the result object,
					// which may be null.
					callRegistry.sendError(id, -32603, "window request handler failed: " + error.getMessage());
				} else {
					callRegistry.sendResponse(id, result);
				}
			});
		} catch (Exception e) {
			LOGGER.info("electron rpc window request listener callback failed, windowId=" + windowId + " type=" + type,
					e);
			// A synchronous throw from handleAsync also gets a -32603 reply, and true is still
			// returned so the listeners do not receive the request as well.
			callRegistry.sendError(id, -32603, "window request listener callback exception: " + e.getMessage());
		}
		return true;
	}

	/**
	 * 发送响应消息给监听器。
	 */
	private void sendResponse(String id, String method, JsonObject payload) {
		SessionMessage message = new SessionMessage("response", id, method, payload, 0, "");
		dispatchToListeners(message);
	}

	/**
	 * 发送错误消息给监听器。
	 */
	private void sendError(String id, String method, int code, String message, JsonObject data) {
		// The error's data object travels in the payload slot, next to its code and message.
		SessionMessage sessionMessage = new SessionMessage("error", id, method, data, code, message);
		dispatchToListeners(sessionMessage);
	}

	/**
	 * 分发消息给所有监听器。
	 */
	private void dispatchToListeners(SessionMessage message) {
		CopyOnWriteArrayList<SessionCallback> listeners = callRegistry.getListeners();
		// A CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed during
		// dispatch do not disturb the loop. Each listener's exception is caught, so the rest still
		// run.
		for (SessionCallback listener : listeners) {
			try {
				listener.onMessage(message);
			} catch (Exception e) {
				LOGGER.info("electron rpc listener message callback failed, method="
						+ (message == null ? "" : message.getMethod()), e);
			}
		}
	}
}
