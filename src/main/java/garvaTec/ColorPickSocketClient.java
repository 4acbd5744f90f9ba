package garvaTec;

import com.tourbox.model.csp.ColorInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import o0o003130F57A.O0o003130F57B;

import evveFen.CSPColorPickConfig;

import o0o003131E2D0.O0o003131DE83;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ColorPickSocketClient {
    private static final Logger LOG = LogManager.getLogger(ColorPickSocketClient.class);

    /**
     * Seven-byte key that parseConnectInfo applies cyclically, byte i using index i % 7, so its
     * length must stay 7 to match that modulus.
     */
    private static final byte[] XOR_KEY = {0, 0, 0, 0, 0, 0, 0};
    /**
     * Mask XORed position by position onto exactly the first eight key1 bytes.
     */
    private static final byte[] KEY_MASK = {0, 0, 0, 0, 0, 0, 0, 0};

    // --- 运维开关 ---
    private static boolean isCommLogEnabled() {
        // Read on every call, so a config change affects the next log line without reconnecting.
        return CSPColorPickConfig.getGlobalConfig().isColorPickCommLogEnabled();
    }
    private static void logComm(String msg) {
        if (isCommLogEnabled()) LOG.info("[COMM]" + msg);
    }
    // ----------------

    public interface Listener {
        /**
         * Called from the connect worker only after authentication succeeds and the IO threads and
         * heartbeat have started.
         */
        void onConnected();
        /**
         * Fired by handleRuntimeError for a connect IO failure or a sender or receiver failure,
         * even when the session was already closed.
         */
        void onDisconnected(String reason);
        void onError(String msg);
        /**
         * Receives each raw read chunk decoded with the platform charset; no framing is applied on
         * receive, so one message may arrive split or merged across calls.
         */
        void onData(String msg);
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE on the first getInstance call, and
     * class initialization makes this thread-safe.
     */
    private static class Holder {
        private static final ColorPickSocketClient INSTANCE = new ColorPickSocketClient();
    }

    public static ColorPickSocketClient getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Carries verify, key1 and key2 from connect to authenticate; each connect overwrites the
     * entries and nothing removes them.
     */
    private final Map<String, String> connectParams = new HashMap<>();
    private final AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * Incremented by buildFrame for every frame, including Authenticate and heartbeat frames, and
     * never reset across reconnects.
     */
    private final AtomicInteger serial = new AtomicInteger(0);
    /**
     * Unbounded, so offer always succeeds; closeResources empties it at the start of each connect
     * and on teardown.
     */
    private final BlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<>();

    /**
     * Replaced on each executeConnect; a sender thread compares its captured socket with this
     * field and stops once they differ.
     */
    private Socket socket;
    private ExecutorService ioExecutor;
    private ScheduledExecutorService scheduler;
    private ScheduledFuture<?> heartbeat;
    private Listener listener;
    private String host;
    private int port;
    private String payload;
    /**
     * Decides the fallback JSON format in buildColorJson through isHlsMode.
     */
    private String colorMode = "HLS";

    private ColorPickSocketClient() {}

    public void setColorMode(String colorMode) {
        this.colorMode = colorMode;
    }

    public boolean isHlsMode() {
        return O0o003131DE83.o0o003131DE7A(colorMode, "HLS");
    }

    /**
     * Runs on CompletableFuture's default async executor, so the caller returns at once and every
     * exception thrown here, such as a missing s parameter, reaches only listener.onError.
     */
    public void connect(String url, boolean isReconnection) {
        CompletableFuture.runAsync(() -> {
            try {
                this.payload = extractPayload(url);
                Map<String, Object> params = parseConnectInfo(payload);
                // parseConnectInfo returns null for any decoding exception or when its tab-count
                // check fails.
                if (params == null) throw new IllegalArgumentException("无法解析连接信息");

                this.host = (String) params.get("ip");
                // The cast needs an Integer in the map; anything else throws ClassCastException,
                // which the catch below reports through onError.
                this.port = (int) params.get("port");
                connectParams.put("verify", (String) params.get("verify"));
                // Connect timeout in milliseconds.
                int connectTimeout = 3000;
                if (O0o003130F57B.o0o003130F69C(isReconnection)) {
                    // 首次连接：使用解析出的 key1，并生成新的 key2
                    connectParams.put("key1", (String) params.get("key1"));
                    String key2 = generateKey2();
                    // Storing key2 in global config lets a later reconnection send this same key2.
                    CSPColorPickConfig.setCspColorPickConnectInfoKey(key2);
                    connectParams.put("key2", key2);
                } else {
                    // 重连：使用固定 key1 与已保存的 key2
                    String reconnectKey1 = "cdaebaecfcd893d3b6fdaac9e682c2bcfdaa87f184c7a0f7b7d3a38cd7a7f9a1d5debc9ffcefb9aa89";
                    connectParams.put("key1", reconnectKey1);
                    connectParams.put("key2", CSPColorPickConfig.getCspColorPickConnectInfoKey());
                    LOG.debug("try reconnect CSPColorPickConfig.getCspColorPickConnectInfoKey = " + CSPColorPickConfig.getCspColorPickConnectInfoKey());

                    // A reconnection attempt gives up after one second instead of three.
                    connectTimeout = 1000;
                }
                // Blocks this async worker through the TCP connect and the authentication round
                // trip.
                executeConnect(connectTimeout);

            } catch (Exception e) {
                if (listener != null) listener.onError(e.getMessage());
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        return connected.get() && socket != null && O0o003130F57B.o0o003130F69C(socket.isClosed());
    }

    /**
     * Called by the heartbeat; each call enqueues two frames with empty detail and consumes two
     * serial numbers.
     */
    public void syncUiState() {
        if (O0o003130F57B.o0o003130F69C(isConnected())) return;
        sendCommand("SyncColorCircleUIState", "");
        sendCommand("SyncColorMixUIState", "");
    }

    public void setCurrentColor(ColorInfo color) {
        setCurrentColor(color, 0);
    }

    /**
     * If colorIndex is 2 and the fallback format is used, the colour goes out as zeros with
     * IsColorTransparent true.
     */
    public void setCurrentColor(ColorInfo color, int colorIndex) {
        if (O0o003130F57B.o0o003130F69C(isConnected())) return;
        sendCommand("SetCurrentColor", buildColorJson(color, colorIndex));
    }

    /**
     * 根据原始 ColorSpaceType 分支构建 JSON；无可用值时退回当前模式默认格式
     */
    private String buildColorJson(ColorInfo color, int colorIndex) {
        boolean zeroColor = (colorIndex == 2);
        String tpName = zeroColor ? "true" : "false";

        // 1. 取原始颜色空间类型（color 为 null 时为 null）
        ColorInfo.ColorSpaceType type = color == null
            ? null
            : color.getOriginalType();

        // Each case returns only when its colour space has a value; otherwise break falls through
        // to the fallback format below.
        if (O0o003130F57B.o0o003130F69C(zeroColor) && type != null) {
            switch (type) {
                case HSL:
                    if (color.getHslValue() != null) {
                        return buildHlsJson(color, colorIndex);
                    }
                    break;
                case HSV:
                case VHSV:
                    if (color.getHsvValue() != null) {
                        return buildHsvJson(color, colorIndex);
                    }
                    break;
                // Any other original type is sent as RGB with numeric ColorSpaceKind 1 and no
                // ColorIndex field.
                default:
                    ColorInfo.RGBColor rgb = color.getRgbValue();
                    if (rgb != null) {
                        return String.format(
                                "{\"ColorSpaceKind\":1,\"IsColorTransparent\":false,"
                                        + "\"RGBColorR\":%d,\"RGBColorG\":%d,\"RGBColorB\":%d}",
                                rgb.getR(), rgb.getG(), rgb.getB());
                    }
                    break;
            }
        }

        // 2. 无有效颜色或需要发送 0 时：退回当前显示颜色空间的默认格式
        if (isHlsMode()) {
            // With no colour, or one without an HSL value, every component is 0.
            ColorInfo.HSLColor hsl = zeroColor || color == null ? null : color.getHslValue();
            // Saturation 50 of 100 becomes (50/100)*4294967295 = 2147483647 after truncation; hue
            // is scaled against 360, so 180 yields the same number.
            long s = hsl == null ? 0 : toScaled(hsl.getS(), 100);
            long h = hsl == null ? 0 : toScaled(hsl.getH(), 360);
            // Format arguments follow the key order in the template (S, transparency flag, H, L,
            // ColorIndex), so reordering keys means reordering arguments.
            long l = hsl == null ? 0 : toScaled(hsl.getL(), 100);

            // JSON 字符串使用 tpName ("true"/"false")
            return String.format(
                    "{\"HLSColorS\":%d,\"ColorSpaceKind\":\"HLS\",\"IsColorTransparent\":%s,"
                            + "\"HLSColorH\":%d,\"HLSColorL\":%d,\"ColorIndex\":%d}",
                    s, tpName, h, l, colorIndex);
        }

        // HSV 模式的默认格式
        // The same rule applies to the HSV value.
        ColorInfo.HSVColor hsv = zeroColor || color == null ? null : color.getHsvValue();
        long s = hsv == null ? 0 : toScaled(hsv.getS(), 100);
        long h = hsv == null ? 0 : toScaled(hsv.getH(), 360);
        // Same scaling as HLS; a V of 100 or more maps to the maximum 4294967295.
        long v = hsv == null ? 0 : toScaled(hsv.getV(), 100);

        // JSON 字符串使用 tpName ("true"/"false")
        return String.format(
                "{\"HSVColorS\":%d,\"ColorSpaceKind\":\"HSV\",\"IsColorTransparent\":%s,"
                        + "\"HSVColorH\":%d,\"HSVColorV\":%d,\"ColorIndex\":%d}",
                s, tpName, h, v, colorIndex);
    }

    /** 构建 HLS JSON（原始类型为 HSL 且有 HSL 值时使用） */
    private String buildHlsJson(ColorInfo color, int colorIndex) {

        // Requires getHslValue to be non-null, which buildColorJson checks before calling;
        // transparency is fixed to false here.
        long s = toScaled(color.getHslValue().getS(), 100);
        long h = toScaled(color.getHslValue().getH(), 360);
        long l = toScaled(color.getHslValue().getL(), 100);

        return String.format(
                "{\"HLSColorS\":%d,\"ColorSpaceKind\":\"HLS\",\"IsColorTransparent\":false,"
                        + "\"HLSColorH\":%d,\"HLSColorL\":%d,\"ColorIndex\":%d}",
                s, h, l, colorIndex);
    }

    /** 构建 HSV JSON（原始类型为 HSV/VHSV 且有 HSV 值时使用） */
    private String buildHsvJson(ColorInfo color, int colorIndex) {

        // Requires getHsvValue to be non-null, as checked by buildColorJson before calling.
        long s = toScaled(color.getHsvValue().getS(), 100);
        long h = toScaled(color.getHsvValue().getH(), 360);
        long v = toScaled(color.getHsvValue().getV(), 100);

        return String.format(
                "{\"HSVColorS\":%d,\"ColorSpaceKind\":\"HSV\",\"IsColorTransparent\":false,"
                        + "\"HSVColorH\":%d,\"HSVColorV\":%d,\"ColorIndex\":%d}",
                s, h, v, colorIndex);
    }

    public void doGesture(String action, int x, int y, int tap, int circle, boolean isPress, int keepMode, long acCode) {
        if (O0o003130F57B.o0o003130F69C(isConnected())) return;
        // The two 0.0 fields are constant, isPress prints as true or false, and acCode is masked
        // to its low 31 bits so it prints non-negative; for example -1 becomes 2147483647.
        String detail = String.format("[\"%s\",%d,%d,%d,%d,0.0,0.0,%s,%d,%d]", action, x, y, tap, circle, isPress, keepMode, (acCode & 0x7fffffffL));
        sendCommand("DoGesture", detail);
    }

    /** 主动退出登录，释放所有本地资源 */
    public void logout() {
        // Closes the socket and drops pending frames without calling the listener; executors and
        // the scheduled heartbeat stay in place for the next connect.
        closeResources("Manual Logout");
    }

    // ================= 核心连接与交互逻辑 =================

    private void executeConnect(int connectTimeout) {
        // Pools are recreated only if absent or shut down, and nothing in this class shuts them
        // down, so they persist across sessions.
        ensureExecutors();
        logComm("executeConnect: wasConnected=" + connected.get() + " timeout=" + connectTimeout);
        try {
            LOG.info("CSPSocketClient Connecting 127.0.0.1:" + port);
            // Closing first clears the flag so the previous sender exits, and it drops frames
            // queued for the old session before the new socket exists.
            closeResources("Connecting");
            socket = new Socket();
            socket.connect(new InetSocketAddress("127.0.0.1", port), connectTimeout);
            // Disables Nagle's algorithm so small command frames are sent immediately.
            socket.setTcpNoDelay(true);

            // Authentication runs before the IO threads start, so the receiver thread cannot
            // consume its reply.
            if (authenticate()) {
                // Both IO loops exit when this flag is false, so it must be set before they start.
                connected.set(true);
                startIoThreads();
                startHeartbeat();
                LOG.info("CSPSocketClient connected!");
                if (listener != null) listener.onConnected();
            } else {
                closeResources("Auth logic rejected");
                if (listener != null) listener.onError("Authentication Failed");
            }
        } catch (IOException e) {
            // A refused connection, a timeout or an IO error during authentication is reported as
            // onDisconnected rather than onError.
            handleRuntimeError(e.getMessage());
        }
    }

    private void startIoThreads() {
        // 数据发送线程：从队列中取指令写入流
        ioExecutor.execute(() -> {
            // Captures this session's socket so the loop ends once executeConnect installs
            // another.
            Socket s = socket;
            try {
                OutputStream os = s.getOutputStream();
                while (connected.get() && s == socket) {
                    // The 500 ms poll timeout bounds how long the thread takes to notice a cleared
                    // flag or a replaced socket.
                    byte[] frame = sendQueue.poll(500, TimeUnit.MILLISECONDS);
                    if (frame != null) {
                        os.write(frame);
                        os.flush();
                    }
                }
            } catch (Exception e) {
                // Only the current session's sender reports failure; a sender whose socket was
                // replaced exits silently.
                if (s == socket) handleRuntimeError("Sender fail");
            }
        });

        // 数据接收线程：监听服务器反馈
        ioExecutor.execute(() -> {
            try {
                // A -1 read, meaning the peer closed, ends the loop without notifying anyone,
                // while an exception goes to handleRuntimeError; closing the socket locally also
                // throws such an exception.
                InputStream is = socket.getInputStream();
                byte[] buf = new byte[4096];
                int len;
                while (connected.get() && (len = is.read(buf)) != -1) {
                    if (listener != null) listener.onData(new String(buf, 0, len));
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleRuntimeError("Receiver fail");
            }
        });
    }

    private void startHeartbeat() {
        // Cancels the previous task without interrupting it, so at most one heartbeat stays
        // scheduled.
        if (heartbeat != null) heartbeat.cancel(false);
        heartbeat = scheduler.scheduleAtFixedRate(() -> {
            // First run after 10 ms, then every 1500 ms until the next session replaces it.
            if (isConnected()) syncUiState();
        }, 10, 1500, TimeUnit.MILLISECONDS);
    }

    private void sendCommand(String cmd, String detail) {
        try {
            // The frame is built at enqueue time, so serial numbers follow enqueue order.
            sendQueue.offer(buildFrame(cmd, detail));
        } catch (IOException ignored) {}
    }

    /**
     * Tries the parsed URI query first and ignores URI parse errors, then scans the raw url
     * string; it throws only when both attempts find nothing.
     */
    private String extractPayload(String url) {
        try {
            URI uri = new URI(url);
            String query = uri.getQuery();
            if (query != null) {
                for (String p : query.split("&")) {
                    if (O0o003130F57B.o0o003130F58B(p, "s=")) {
                        // Drops the two characters of the key prefix s=.
                        return O0o003130F57B.o0o003130F589(p.substring(2));
                    }
                }
            }
        } catch (Exception ignored) {}

        int idx = O0o003130F57B.o0o003130F58E(url, "s=");
        if (idx != -1) {
            String sub = O0o003130F57B.o0o003130F590(url, idx + 2);
            int ampIdx = O0o003130F57B.o0o003130F58F(sub, '&');
            if (ampIdx == -1) ampIdx = O0o003130F57B.o0o003130F58F(sub, '#');
            if (ampIdx == -1) ampIdx = O0o003130F57B.o0o003130F587(sub);
            return O0o003130F57B.o0o003130F589(sub.substring(0, ampIdx));
        }
        throw new IllegalArgumentException("未找到 s 参数");
    }

    /**
     * Hex-decodes the payload, XORs it with XOR_KEY, then uses the first three tab (0x09)
     * positions to cut four fields: address, port, key1 and the rest as verify.
     */
    private Map<String, Object> parseConnectInfo(String hex) {
        try {
            byte[] raw = hexToBytes(hex);
            byte[] dec = new byte[raw.length];
            for (int i = 0; i < raw.length; i++) dec[i] = (byte) (raw[i] ^ XOR_KEY[i % 7]);
            List<Integer> tabs = new ArrayList<>();
            // Records every tab index; tabs after the third stay inside verify, which runs to the
            // end of the data.
            for (int i = 0; i < dec.length; i++) if (dec[i] == 0x09) tabs.add(i);
            if (O0o003130F57B.o0o003130F59A(tabs.size(), 3)) return null;
            Map<String, Object> m = new HashMap<>();
            String addr = new String(dec, 0, tabs.get(0), StandardCharsets.US_ASCII);
            // The ip comes from the last comma-separated part of the first field; "a,b" yields a
            // value derived from "b".
            m.put("ip", O0o003130F57B.o0o003130F589(addr.split(",")[addr.split(",").length - 1]));
            m.put("port", O0o003130F57B.o0o003130F5EC(new String(dec, tabs.get(0) + 1, tabs.get(1) - (tabs.get(0) + 1)).trim()));
            // key1 is the bytes between the second and third tabs; fewer than eight makes the loop
            // below throw, so the method returns null, and any extra bytes are ignored.
            byte[] k1raw = Arrays.copyOfRange(dec, tabs.get(1) + 1, tabs.get(2));
            byte[] k1 = new byte[8];
            for (int i = 0; i < 8; i++) k1[i] = (byte) ((k1raw[i] ^ KEY_MASK[i]));
            m.put("key1", bytesToHex(k1));
            m.put("verify", O0o003130F57B.o0o003130F589(new String(dec, tabs.get(2) + 1, dec.length - (tabs.get(2) + 1))));
            return m;
        } catch (Exception e) { return null; }
    }

    private String generateKey2() {
        SecureRandom r = new SecureRandom();
        byte[] k = new byte[8];
        // Only the low nibble of byte 0 and the choice for byte 1 are random, with bytes 2 to 7
        // fixed, so 16 × 2 = 32 distinct keys are possible.
        k[0] = (byte) (0x80 | r.nextInt(0x10));
        k[1] = r.nextBoolean() ? (byte) 0x05 : (byte) 0x85;
        k[2] = (byte) 0xEC; k[3] = (byte) 0xB3; k[4] = (byte) 0x90; k[5] = (byte) 0xB0; k[6] = (byte) 0xCA; k[7] = (byte) 0xCE;
        return bytesToHex(k);
    }

    private boolean authenticate() throws IOException {
        // Detail is a JSON-style array of verify, key1 and key2; a missing entry prints as null.
        String d = String.format("[\"%s\",\"%s\",\"%s\"]", connectParams.get("verify"), connectParams.get("key1"), connectParams.get("key2"));
        // Written directly rather than queued, because the sender thread is not running yet.
        socket.getOutputStream().write(buildFrame("Authenticate", d));
        byte[] resp = new byte[1024];
        // A single read of up to 1024 bytes, so a reply split across several reads is judged on
        // its first chunk alone.
        int n = socket.getInputStream().read(resp);
        return n > 0 && O0o003130F57B.o0o003130F58D(new String(resp, 0, n), 
                           "\"AuthErrorReason\":\"Unknown\"");
    }

    /**
     * Layout: one 0x01 byte, then ASCII key=value fields each ending in U+001E, then a NUL. Under
     * US_ASCII, any non-ASCII character in cmd or detail becomes '?'.
     */
    private byte[] buildFrame(String cmd, String detail) throws IOException {
        String text = "$tcp_remote_command_protocol_version=1.0\u001e$command=" + cmd +
                "\u001e$serial=" + serial.getAndIncrement() +
                "\u001e$detail=" + detail + "\u001e\0";
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        byte[] f = new byte[b.length + 1];
        f[0] = (byte) 0x01;
        System.arraycopy(b, 0, f, 1, b.length);
        return f;
    }

    /**
     * Clamps v to at most max, passes it through the helper with 0.0, divides by max and scales to
     * 0..4294967295, with the cast truncating; for max 360 and v 90 this gives 0.25*4294967295 =
     * 1073741823.
     */
    private long toScaled(double v, int max) {

        return (long) ((O0o003130F57B.o0o003130F5C8(0.0, Math.min(max, v)) / max) * 4294967295.0);
    }

    private void ensureExecutors() {
        // The pool has three threads and each session submits two long-running tasks, so tasks
        // from a session that has not exited yet hold threads and newer tasks wait in the pool
        // queue.
        if (ioExecutor == null || ioExecutor.isShutdown()) ioExecutor = Executors.newFixedThreadPool(3);
        if (scheduler == null || scheduler.isShutdown()) scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /** 运行时错误处理：仍处于连接状态时释放资源，并通知监听器 */
    private void handleRuntimeError(String reason) {
        logComm("handleRuntimeError: reason=" + reason + " wasConnected=" + connected.get());
        // 仅在仍处于连接状态时执行清理
        if (connected.get()) {
            closeResources(reason);
        }

        // 无论如何都通知外部
        LOG.info("CSPSocketClient onDisconnected!");
        if (listener != null) {
            listener.onDisconnected(reason);
        }
    }

    /** 资源清理：关闭 socket 并清空发送队列 */
    private void closeResources(String reason) {
        logComm("closeResources: reason=" + reason + " wasConnected=" + connected.get());
        // 将状态设置为 False
        connected.set(false);

        // Closing the socket makes a blocked read in the receiver throw, which ends that thread.
        try { if (socket != null) socket.close(); } catch (Exception ignored) {}
        // Frames still queued are discarded, not carried over to the next connection.
        sendQueue.clear();
    }

    /**
     * Expects an even-length string: an odd length makes charAt(i+1) throw, and a non-hex
     * character gives digit -1, which produces a wrong byte rather than an error; "0aFF" yields
     * 0x0a, 0xff.
     */
    private byte[] hexToBytes(String s) {
        int l = s.length();
        byte[] b = new byte[l / 2];
        for (int i = 0; i < l; i += 2)
            b[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i+1), 16));
        return b;
    }

    private String bytesToHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        // Produces two lowercase hex digits per byte; %02x prints a byte of -1 as ff.
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
