/*
 * Keeps a WebSocket link to a local Electron process alive: it either connects to an already
 * running server on a known port or launches the platform executable, reads the port and auth
 * token the process prints, and connects once both are known. Failed starts, socket closes and
 * process exits all lead to scheduleReconnect, which runs reconnect on one daemon thread with
 * exponential backoff from 1s up to 30s; reconnect retries the socket and may relaunch the
 * process. All state is static and volatile, and most methods that change it lock the class, so a
 * blocking connect makes other synchronized callers wait until it finishes or times out. stop sets
 * the stopped flag first, so callbacks and scheduled tasks return without rescheduling, and then
 * tears down the socket and the process tree; startElectronClient clears the flag again.
 */
package dravaRex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import o0o003130F57A.O0o003130F57B;

import o0o003131E2BE.O0o0031316A22;

import evveFen.O0o00313155FE;
import evveFen.O0o0031319C52;
import evveFen.O0o003131B794;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Electron 客户端进程管理器
 * 负责启动/停止 Electron WebSocket 服务进程，并维持 WebSocket 连接
 */
public class ElectronClientManager {
    private static final Logger LOG = LogManager.getLogger(ElectronClientManager.class);
    /**
     * Finds wsPort= followed by digits anywhere in a stdout line; for "ready wsPort=19811" group 1
     * is "19811".
     */
    private static final Pattern WS_PORT_PATTERN = Pattern.compile("wsPort=(\\d+)");
    /**
     * Matches only when the line ends with hex digits followed by a literal dollar sign, and the
     * captured token keeps that dollar sign.
     */
    private static final Pattern WS_AUTH_PATTERN = Pattern.compile("wsAuth=([0-9a-f]+\\$)$");
    /**
     * Port tried whenever no port has been learned yet (wsPort <= 0), both at start and in
     * reconnect.
     */
    private static final int DEFAULT_WS_PORT = 19810;
    /**
     * Token used when no token has been read from process output; it is handed to ElectronRpc.open
     * when the socket opens.
     */
    private static final String DEFAULT_TOKEN = "WS_AUTH_TOKEN_PLACEHOLDER$";

    // 重连退避: 1s -> 2s -> 4s -> 8s -> 16s -> 30s(封顶)
    private static final long RECONNECT_BASE_DELAY_MS = 1000L;
    private static final long RECONNECT_MAX_DELAY_MS = 30_000L;

    /**
     * Serializes null fields as JSON null, so outgoing messages keep keys whose values are null.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static volatile Process electronProcess;
    private static volatile String electronProcessPath;
    private static volatile WebSocketClient webSocketClient;
    /**
     * Port of the current or last attempted connection; set before each attempt and kept after a
     * failure so reconnect retries it, -1 meaning unknown.
     */
    private static volatile int wsPort = -1;
    private static volatile String authToken;
    /**
     * Port announced on stdout that still waits for a token; reset to -1 as soon as a connect with
     * it is attempted.
     */
    private static volatile int pendingWsPort = -1;
    /**
     * Once true, exit callbacks, close callbacks and scheduled reconnects return without
     * scheduling more work.
     */
    private static volatile boolean stopped = false;

    /**
     * Count of failed reconnect rounds feeding computeBackoffDelay; onSessionEstablished,
     * reconnectNow and stop reset it, a plain socket open does not.
     */
    private static volatile int reconnectAttempt = 0;
    /**
     * Holds the pending reconnect task; reconnect clears it as it starts so the next round can be
     * scheduled.
     */
    private static volatile ScheduledFuture<?> reconnectFuture;

    // 重连日志节流器
    private static final O0o0031316A22 reconnectLogger = new O0o0031316A22("ElectronRpcReconnect");

    // 单线程调度器: 用于重连任务和进程退出通知
    private static final ScheduledExecutorService reconnectExecutor = Executors.newSingleThreadScheduledExecutor((r) -> {
        // Daemon thread, so a pending reconnect never keeps the JVM running; being the only
        // thread, reconnect tasks and exit notifications run one at a time.
        Thread t = new Thread(r, "ElectronRpcReconnect");
        t.setDaemon(true);
        return t;
    });

    private ElectronClientManager() {
    }

    public static synchronized void startElectronClient() {
        try {
            // Clearing stopped here lets reconnects run again after an earlier stop.
            stopped = false;
            if (webSocketClient != null && webSocketClient.isOpen()) {
                LOG.info("electron websocket client already connected, skip start");
                return;
            }

            // dev 模式下优先直连已启动的 Electron WebSocket 服务，避免重复拉起 Electron 进程
            if (hasDevServer()) {
                int connectPort = wsPort > 0 ? wsPort : DEFAULT_WS_PORT;
                if (authToken == null) {
                    authToken = DEFAULT_TOKEN;
                }
                if (connectWebSocket(connectPort)) {
                    LOG.info("connect existing electron websocket server success, port=" + connectPort);
                    return;
                }
            }

            // A process launched earlier is still running, so only the socket is retried and no
            // second process is started.
            if (electronProcess != null && electronProcess.isAlive()) {
                LOG.info("electron process already running, try reconnect websocket: " + electronProcessPath);
                int connectPort = wsPort > 0 ? wsPort : DEFAULT_WS_PORT;
                // When this connect's result fails the check, a backoff reconnect takes over.
                if (O0o003130F57B.o0o003130F69C(connectWebSocket(connectPort))) {
                    scheduleReconnect("start-process-alive-connect-failed");
                }
                return;
            }

            // Dev mode with no reachable server: the socket is retried through backoff instead of
            // launching the executable.
            if (hasDevServer()) {
                if (authToken == null) {
                    authToken = DEFAULT_TOKEN;
                }
                scheduleReconnect("start-dev-connect-failed");
                return;
            }

            // 非 dev 模式,首次启动 Electron 进程; 失败时安排重连兜底
            if (O0o003130F57B.o0o003130F69C(launchElectronProcess())) {
                scheduleReconnect("start-launch-failed");
            }
        } catch (Exception e) {
            LOG.info("start electron client failed");
            e.printStackTrace();
            // Any unexpected error still leaves a reconnect scheduled, unless stop has set
            // stopped.
            scheduleReconnect("start-exception");
        }
    }

    /** 会话建立时重置退避计数 */
    public static synchronized void onSessionEstablished() {
        reconnectAttempt = 0;
        reconnectLogger.o0o00313166DC();
        // Drops any pending backoff task, since the session is already up.
        cancelScheduledReconnect();
        LOG.info("electron rpc session established, reconnect attempt reset");
    }

    private static boolean hasDevServer() {
        // Dev mode counts as on when either of these two flags is set.
        return O0o0031319C52.o0o00313191AF || O0o00313155FE.o0o00313155A4;
    }

    private static boolean launchElectronProcess() {
        String electronClientPath = null;
        // Executable paths are relative to the working directory; a platform matching neither flag
        // returns false, leaving the caller to schedule a reconnect.
        if (O0o003131B794.o0o003131AC9D) {
            electronClientPath = "./app/TourBox.app/Contents/MacOS/TourBox";
        } else if (O0o003131B794.o0o003131AC9E) {
            electronClientPath = "./app/TourBox.exe";
        }

        if (electronClientPath == null) {
            LOG.info("electron client path unsupported on this platform");
            return false;
        }

        File executable = new File(electronClientPath);
        if (O0o003130F57B.o0o003130F69C(executable.exists())) {
            LOG.info("electron client path not found: " + electronClientPath);
            return false;
        }

        List<String> command = new ArrayList<>();
        command.add(executable.getAbsolutePath());
        // Only the .exe branch adds this argument.
        if (O0o003131B794.o0o003131AC9E) {
            command.add("--no-stdio-init");
        }

        try {
            ProcessBuilder processBuilder = new ProcessBuilder(command);
            // Merges stderr into stdout so the single reader thread logs and parses both.
            processBuilder.redirectErrorStream(true);
            electronProcess = processBuilder.start();
            electronProcessPath = executable.getAbsolutePath();
            LOG.info("start electron client success: " + command);
            // The exit watcher and stdout reader are attached only after a successful start; the
            // reader is what triggers the first connect.
            watchProcessExit(electronProcess);
            startStdoutReader(electronProcess);
            return true;
        } catch (Exception e) {
            LOG.info("launch electron process failed");
            e.printStackTrace();
            // Clearing both fields keeps later isAlive checks from seeing a process that never
            // started.
            electronProcess = null;
            electronProcessPath = null;
            return false;
        }
    }

    private static void watchProcessExit(Process process) {
        if (process == null) {
            return;
        }
        // Runs asynchronously when the process ends; after stop the exit is expected and ignored.
        process.onExit().thenAccept((p) -> {
            if (stopped) {
                return;
            }
            LOG.info("electron process exited, schedule reconnect, exitValue=" + exitValueOf(p));
            // Hands the scheduling to the reconnect thread rather than running it on the exit
            // callback's thread.
            reconnectExecutor.execute(() -> scheduleReconnect("process-exit"));
        });
    }

    private static int exitValueOf(Process process) {
        try {
            // exitValue throws if the process has not terminated yet; -1 is logged in that case.
            return process.exitValue();
        } catch (Exception ignored) {
            return -1;
        }
    }

    private static void startStdoutReader(Process process) {
        Thread readerThread = new Thread("ElectronClientStdoutReader") {
            @Override
            public void run() {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    // Loops until the process closes its output; every line is logged before it is
                    // parsed.
                    while ((line = reader.readLine()) != null) {
                        LOG.info("[electron] " + line);
                        int parsedPort = parseWsPort(line);
                        // A line whose parsed port passes the check is handled as a port line only
                        // and is not also checked for a token.
                        if (O0o003130F57B.o0o003130F599(parsedPort, 0)) {
                            pendingWsPort = parsedPort;
                            connectPendingPort();
                            continue;
                        }
                        String parsedToken = parseWsAuth(line);
                        if (parsedToken != null) {
                            authToken = parsedToken;
                            // Port and token may arrive in either order; whichever comes second
                            // makes connectPendingPort actually connect.
                            connectPendingPort();
                        }
                    }
                } catch (Exception e) {
                    LOG.info("read electron stdout failed");
                    e.printStackTrace();
                }
            }
        };
        readerThread.setDaemon(true);
        readerThread.start();
    }

    private static void connectPendingPort() {
        // Both fields are read into locals first so the check and the connect use one consistent
        // pair while the reader keeps updating them.
        int targetPort = pendingWsPort;
        String targetToken = authToken;
        if (targetPort <= 0 || targetToken == null) {
            return;
        }
        // Cleared before connecting, so a later token line does not connect to the same port a
        // second time.
        pendingWsPort = -1;
        boolean ok = connectWebSocket(targetPort);
        // A failed stdout-driven connect falls back to backoff reconnects, unless stopped.
        if (O0o003130F57B.o0o003130F69C(ok) && O0o003130F57B.o0o003130F69C(stopped)) {
            scheduleReconnect("stdout-port-connect-failed");
        }
    }

    private static int parseWsPort(String line) {
        if (line == null) {
            return -1;
        }
        Matcher matcher = WS_PORT_PATTERN.matcher(line);
        if (O0o003130F57B.o0o003130F69C(matcher.find())) {
            return -1;
        }
        try {
            // A conversion that throws is logged and treated as no port.
            return O0o003130F57B.o0o003130F5EC(matcher.group(1));
        } catch (Exception ignored) {
            LOG.info("parse wsPort failed, line=" + line);
            return -1;
        }
    }

    private static String parseWsAuth(String line) {
        if (line == null) {
            return null;
        }
        Matcher matcher = WS_AUTH_PATTERN.matcher(line);
        if (O0o003130F57B.o0o003130F69C(matcher.find())) {
            return null;
        }
        return matcher.group(1);
    }

    private static synchronized boolean connectWebSocket(int port) {
        if (O0o003130F57B.o0o003130F59C(port, 0)) {
            return false;
        }
        // An open client on the same port is reused; a closed client or a different port leads to
        // a new client.
        if (webSocketClient != null && webSocketClient.isOpen() && wsPort == port) {
            return true;
        }
        // The old client is closed and dropped first; its onClose may still queue a reconnect,
        // which returns early if the new socket is open by then.
        if (webSocketClient != null) {
            try {
                webSocketClient.close();
            } catch (Exception ignored) {
                // ignore
            }
            webSocketClient = null;
        }

        try {
            String electronHost = O0o0031319C52.o0o00313191D9;
            if (electronHost == null || O0o003130F57B.o0o003130F5B3(electronHost.trim())) {
                electronHost = "127.0.0.1";
            }

            String wsUrl = "ws://" + O0o003130F57B.o0o003130F589(electronHost) + ":" + port;
            // Connect timeout in seconds, replaced by 5 when the configured value fails the check
            // against 0.
            int timeoutSec = O0o0031319C52.o0o00313191DA;
            if (O0o003130F57B.o0o003130F59C(timeoutSec, 0)) {
                timeoutSec = 5;
            }

            // Connection logs pass through a check on the reconnect log throttler so repeated
            // retries do not flood the log.
            if (O0o003130F57B.o0o003130F59B(reconnectLogger.o0o003131665F(), 0)) {
                LOG.info("try connect electron websocket server: " + wsUrl + ", timeoutSec=" + timeoutSec);
            }

            // Recorded before the attempt so a failed connect still leaves this port for reconnect
            // to retry.
            wsPort = port;
            webSocketClient = new WebSocketClient(new URI(wsUrl)) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    LOG.info("electron websocket connected, port=" + wsPort);
                    // Hands this socket and whatever authToken holds at open time to ElectronRpc.
                    ElectronRpc.open(this, authToken);
                }

                @Override
                public void onMessage(String message) {
                    ElectronRpc.onMessage(message);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    LOG.info("electron websocket closed code=" + code + " reason=" + reason + " remote=" + remote);
                    // The RPC side is closed first; then, unless stopped, a reconnect is queued on
                    // the reconnect thread rather than run on the socket's callback thread.
                    ElectronRpc.close();
                    if (O0o003130F57B.o0o003130F69C(stopped)) {
                        reconnectExecutor.execute(() -> scheduleReconnect("ws-close"));
                    }
                }

                @Override
                public void onError(Exception ex) {
                    LOG.info("electron websocket error");
                    // Errors only close the RPC side; rescheduling is left to onClose.
                    ElectronRpc.close();
                    ex.printStackTrace();
                }
            };

            // Blocks the caller, while it holds the class lock, for up to timeoutSec; on timeout
            // the client is dropped and false returned.
            boolean connectedOk = webSocketClient.connectBlocking(timeoutSec, TimeUnit.SECONDS);
            if (O0o003130F57B.o0o003130F69C(connectedOk)) {
                if (O0o003130F57B.o0o003130F59B(reconnectLogger.o0o003131665F(), 0)) {
                    LOG.info("connect electron websocket timeout, port=" + port + ", timeoutSec=" + timeoutSec);
                }
                webSocketClient = null;
                return false;
            }
            // Turns off the library's lost-connection ping check for this socket.
            webSocketClient.setConnectionLostTimeout(0);
            return true;
        } catch (Exception e) {
            if (O0o003130F57B.o0o003130F59B(reconnectLogger.o0o003131665F(), 0)) {
                LOG.info("connect electron websocket failed, port=" + port);
            }
            e.printStackTrace();
            webSocketClient = null;
            return false;
        }
    }

    /**
     * 按当前重连次数的退避延迟安排一次重连
     */
    private static synchronized void scheduleReconnect(String reason) {
        // The delay uses the attempt count as it stands; reconnect raises reconnectAttempt before
        // calling here after a failed round.
        long delay = computeBackoffDelay(reconnectAttempt);
        scheduleReconnect(reason, delay);
    }

    private static synchronized void scheduleReconnect(String reason, long delayMillis) {
        if (stopped) {
            return;
        }
        // When a reconnect future exists and its isDone state passes the check, the request is
        // skipped and only its reason is logged.
        if (reconnectFuture != null && O0o003130F57B.o0o003130F69C(reconnectFuture.isDone())) {
            if (O0o003130F57B.o0o003130F59B(reconnectLogger.o0o003131665F(), 0)) {
                LOG.info("electron reconnect already scheduled, skip reason=" + reason);
            }
            return;
        }
        // Captured for the log line, since the field may change before the task runs.
        final int attempt = reconnectAttempt;
        reconnectFuture = reconnectExecutor.schedule(() -> {
            reconnect(reason);
        }, delayMillis, TimeUnit.MILLISECONDS);
        LOG.info("schedule electron reconnect in " + delayMillis + "ms, attempt=" + attempt + ", reason=" + reason);
    }

    /**
     * 计算下一次重连延迟 (指数退避, 封顶 RECONNECT_MAX_DELAY_MS)
     */
    private static long computeBackoffDelay(int attempt) {
        long delay = RECONNECT_BASE_DELAY_MS;
        // Each pass doubles the delay and clamps it to the cap, and the loop also stops once the
        // cap is hit; three passes give 1000, 2000, 4000, 8000 ms, five reach 32000 clamped to
        // 30000.
        for (int i = 0; i < O0o003130F57B.o0o003130F5C8(0, attempt) && delay < RECONNECT_MAX_DELAY_MS; i++) {
            delay = Math.min(delay * 2L, RECONNECT_MAX_DELAY_MS);
        }
        return delay;
    }

    private static void reconnect(String reason) {
        synchronized (ElectronClientManager.class) {
            // 当前任务已开始执行, 允许后续重新安排重连
            reconnectFuture = null;
            // Checked under the class lock, so a stop that ran while this task waited wins.
            if (stopped) {
                return;
            }
            if (webSocketClient != null && webSocketClient.isOpen()) {
                // ws 已恢复, 退避计数在 session established 时清零
                if (O0o003130F57B.o0o003130F59B(reconnectLogger.o0o003131665F(), 0)) {
                    LOG.info("electron websocket already open, skip reconnect reason=" + reason);
                }
                return;
            }
            // Retries the last known port, or DEFAULT_WS_PORT.
            int targetPort = wsPort > 0 ? wsPort : DEFAULT_WS_PORT;
            LOG.info("do electron reconnect, port=" + targetPort + ", attempt=" + reconnectAttempt + ", reason=" + reason);
            // connectWebSocket synchronizes on the same class, so calling it inside this block
            // re-enters the lock already held.
            if (connectWebSocket(targetPort)) {
                LOG.info("electron reconnect success, port=" + targetPort + ", reason=" + reason);
                // reconnectAttempt 由 session established 重置
                return;
            }
            // A relaunch is tried only when the process check and the dev-mode check both pass.
            boolean processAlive = electronProcess != null && electronProcess.isAlive();
            if (O0o003130F57B.o0o003130F69C(processAlive) && O0o003130F57B.o0o003130F69C(hasDevServer())) {
                LOG.info("electron process dead, relaunch for reconnect");
                if (launchElectronProcess()) {
                    // The next try waits one backoff step, giving the new process time to print
                    // its port; the stdout reader may connect sooner.
                    reconnectAttempt++;
                    scheduleReconnect("relaunch-waiting-wsport");
                    return;
                }
            }
            // 继续退避重试
            reconnectAttempt++;
            scheduleReconnect("connect-failed");
        }
    }

    private static synchronized void cancelScheduledReconnect() {
        if (reconnectFuture != null) {
            // cancel(false) lets a reconnect that has already started run to its end; that task
            // clears reconnectFuture itself.
            reconnectFuture.cancel(false);
            reconnectFuture = null;
        }
    }

    /** 立即发起一次重连 (用于用户操作) */
    public static synchronized void reconnectNow() {
        if (stopped) {
            return;
        }
        if (webSocketClient != null && webSocketClient.isOpen()) {
            return;
        }
        cancelScheduledReconnect();
        // Resets backoff and schedules with zero delay; the attempt still runs on the reconnect
        // thread, not on the caller's.
        reconnectAttempt = 0;
        scheduleReconnect("user-action", 0L);
    }

    public static synchronized void sendMessage(Object msg) throws Exception {
        if (webSocketClient != null && webSocketClient.isOpen()) {
            // Sent only over an open socket; otherwise the message is not queued, a reconnect is
            // started and the caller gets the exception.
            String json = GSON.toJson(msg);
            LOG.debug("send electron msg=" + json);
            webSocketClient.send(json);
            return;
        }
        reconnectNow();
        throw new Exception("electronWsClient is null");
    }

    public static WebSocketClient getWebSocketClient() {
        // Not synchronized; returns the volatile field as it is, which is null while disconnected
        // or during a failed connect.
        return webSocketClient;
    }

    public static synchronized void stop() {
        // Set first, so the close and exit callbacks triggered below do not schedule reconnects.
        stopped = true;
        cancelScheduledReconnect();
        reconnectAttempt = 0;
        // 关闭当前会话
        ElectronRpc.close();
        if (webSocketClient != null) {
            try {
                webSocketClient.close();
            } catch (Exception ignored) {
                // ignore
            } finally {
                webSocketClient = null;
            }
        }
        wsPort = -1;
        // With token and port cleared, a later start uses DEFAULT_WS_PORT and DEFAULT_TOKEN until
        // stdout provides new ones.
        authToken = null;
        pendingWsPort = -1;
        Process process = electronProcess;
        // With no launched process, such as in dev mode or after a failed launch, only the socket
        // side is torn down.
        if (process == null) {
            return;
        }
        String currentPath = electronProcessPath == null ? "" : electronProcessPath;
        // 先收集所有 descendants 引用, 父进程退出后子进程 handle 仍可单独 destroy
        List<ProcessHandle> descendants = new ArrayList<>();
        try {
            // If listing descendants fails, the list stays empty and only the parent is handled.
            process.descendants().forEach(descendants::add);
        } catch (Exception ignored) {
            // ignore
        }
        LOG.info("stopping electron client: " + currentPath + ", descendants=" + descendants.size());

        // 先 destroy 所有 descendant
        descendants.forEach((descendant) -> {
            try {
                descendant.destroy();
            } catch (Exception ignored) {
                // ignore
            }
        });
        // 再 destroy 父进程
        try {
            process.destroy();
        } catch (Exception ignored) {
            // ignore
        }

        // 等待上限: 如果短时间内 (约 1.2s) 未退出则 forcibly 兜底
        try {
            // Gives the parent 1200 ms after destroy before forcing it; an interrupt during the
            // wait forces it at once.
            boolean exited = process.waitFor(1200L, TimeUnit.MILLISECONDS);
            if (O0o003130F57B.o0o003130F69C(exited)) {
                LOG.info("electron main process did not exit in 1200ms, force killing");
                process.destroyForcibly();
            }
        } catch (InterruptedException e) {
            try {
                process.destroyForcibly();
            } catch (Exception ignored) {
                // ignore
            }
        } catch (Exception ignored) {
            // ignore
        }

        // 兜底: 仍有存活的子孙进程则 destroyForcibly
        for (ProcessHandle descendant : descendants) {
            try {
                if (descendant.isAlive()) {
                    LOG.info("force killing surviving electron descendant pid=" + descendant.pid());
                    descendant.destroyForcibly();
                }
            } catch (Exception ignored) {
                // ignore
            }
        }

        try {
            LOG.info("stop electron client done: " + currentPath);
        } catch (Exception ignored) {
            // ignore
        } finally {
            // Process fields are cleared even if logging throws, so a later start launches afresh.
            electronProcess = null;
            electronProcessPath = null;
        }
    }
}
