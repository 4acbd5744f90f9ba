/*
 * Runs a WebSocket server on the loopback address that talks to a single plugin client. The static
 * send methods each build an ordered map holding a command name ("tn"), increments ("incs") and
 * string arguments ("args"), and Gson turns it into JSON written to the stored connection.
 * startServer picks a free port, starts the server and writes that port into a file under each
 * accepted plugin storage folder. onOpen stores the connection in the shared static clientConn,
 * which every send uses, and onClose clears it. onMessage first tries Gson on a raw fore/back
 * state, then a fixed series of regexes, and passes each recognised reply to the one static
 * ColorListener.
 */
package o0o003131E272;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tourbox.model.csp.ColorInfo;
import com.tourbox.model.ps.ForeBackRawState;
import com.tourbox.model.ps.RawColor;
import com.tourbox.model.rpc.dcp.ColorTarget;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import o0o003130F57A.O0o003130F57B;

import vallaLio.O0o003131DBBA;

import o0o003131E2BE.O0o0031316A22;

import evveFen.O0o0031319C52;
import evveFen.O0o003131B794;

import o0o003131E2D0.Utf8Files;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class PsWebSocketServer extends WebSocketServer{
    /**
     * Matches a reply such as {"type":"getForecolorRGB","payload":"[255, 128, 0]"}, capturing 255,
     * 128 and 0. The payload must be a quoted string holding exactly three unsigned integers.
     * Because the pattern has no DOTALL flag, ".*?" cannot cross a line break, so "type" must come
     * before "payload" on the same line.
     */
    private static final Pattern FORECOLOR_RGB_PATTERN = Pattern.compile(
        "\"type\"\\s*:\\s*\"getForecolorRGB\".*?\"payload\"\\s*:\\s*\"\\[(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)]\""
    );
    /**
     * Like the RGB pattern, but each value may contain dots, so "[120.5,50,80]" yields 120.5, 50
     * and 80. A minus sign is not accepted here.
     */
    private static final Pattern FORECOLOR_HSB_PATTERN = Pattern.compile(
        "\"type\"\\s*:\\s*\"getForecolorHSB\".*?\"payload\"\\s*:\\s*\"\\[([\\d.]+)\\s*,\\s*([\\d.]+)\\s*,\\s*([\\d.]+)]\""
    );
    private static final Pattern BACKCOLOR_HSB_PATTERN = Pattern.compile(
        "\"type\"\\s*:\\s*\"getBackcolorHSB\".*?\"payload\"\\s*:\\s*\"\\[([\\d.]+)\\s*,\\s*([\\d.]+)\\s*,\\s*([\\d.]+)]\""
    );
    /**
     * The payload is the quoted string "true" or "false", not a JSON boolean.
     */
    private static final Pattern CLEAR_MODE_PATTERN = Pattern.compile(
        "\"type\"\\s*:\\s*\"clearModeState\".*?\"payload\"\\s*:\\s*\"(true|false)\""
    );
	
    /**
     * The greedy ".*" backtracks to the last '}' followed by a quote, so the capture runs from the
     * first '{' to that brace. The capture may still hold backslash-escaped quotes, which
     * onMessage handles before it uses the text.
     */
    private static final Pattern EXCEPTION_PATTERN = Pattern.compile(
    		    "\"type\"\\s*:\\s*\"exception\".*?\"payload\"\\s*:\\s*\"(\\{.*\\})\""
    	);
 
    private static final Pattern FORE_BACK_LAB_PATTERN = Pattern.compile(
    	    "\"type\"\\s*:\\s*\"getForeBackcolorLab\".*?\"payload\"\\s*:\\s*\"(\\{.*\\})\""
    	);
 
    
    /**
     * Accepts both the get and set forms of the type, so a reply to a query and a reply to an
     * update go through the same parsing.
     */
    private static final Pattern FORE_BACK_LAB_WITH_CLEAR_PATTERN = Pattern.compile(
    	    "\"type\"\\s*:\\s*\"(?:get|set)ForeBackcolorLabWithClear\".*?\"payload\"\\s*:\\s*\"(\\{.*\\})\""
    	);
    
    private static final Pattern FORE_BACK_HSB_WITH_CLEAR_PATTERN = Pattern.compile(
    	    "\"type\"\\s*:\\s*\"(?:get|set)ForeBackcolorHSBWithClear\".*?\"payload\"\\s*:\\s*\"(\\{.*\\})\""
    	);

   
    /**
     * Both fields are shared static state: startServer and stopServer use server as an "already
     * running" marker, and every send method reads clientConn.
     */
    public static WebSocketServer server = null;
    public static WebSocket clientConn = null;

    /**
     * serializeNulls makes null map values appear as explicit nulls in the JSON. For example
     * sendGetClearMode sends {"tn":"getClearMode","incs":null,"args":null}, and null colors in the
     * state maps are kept, not dropped.
     */
    public static Gson gson = new GsonBuilder().serializeNulls().create();


    private static Logger log = LogManager.getLogger(PsWebSocketServer.class);
    private static final O0o0031316A22 msgLog = new O0o0031316A22("PS-WS-Msg");
    private static final O0o0031316A22 parseLog = new O0o0031316A22("PS-ForeBackParse");

    public PsWebSocketServer(int port) throws UnknownHostException {
        // Binds only to the loopback interface. The second argument sets the library's decoder
        // thread count to 1.
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 1);
    }

    
    /**
     * Throws when no client has connected, so callers of every send method except
     * sendGetForecolorRGB must handle that case. The connection is read once into a local so a
     * concurrent onClose clearing the field cannot change it between the null check and the send.
     */
    public static void sendJson(Object payload) throws Exception {
        WebSocket conn = clientConn;
        if (conn == null) {
            throw new Exception("clientconn is null");
        } else {

                log.debug("send msg=" + gson.toJson(payload));
                conn.send(gson.toJson(payload));

        }
    }

    public static void sendForecolorHSB(double h, double s, double b) throws Exception {
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "forecolorHSB");
        request.put("incs", null);
        // The three values go out as fixed three-decimal strings built by formatHSB.
        request.put("args", formatHSB(h, s, b));
        sendJson(request);
    }

    public static void sendBackcolorHSB(double h, double s, double b) throws Exception {
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "backcolorHSB");
        request.put("incs", null);
        request.put("args", formatHSB(h, s, b));
        sendJson(request);
    }

    /**
     * Locale.ROOT keeps the decimal separator a dot whatever the default locale is. For example
     * (120, 0.5, 1) becomes ["120.000", "0.500", "1.000"].
     */
    private static String[] formatHSB(double h, double s, double b) {
        return new String[]{String.format(Locale.ROOT, "%.3f", h), String.format(Locale.ROOT, "%.3f", s), String.format(Locale.ROOT, "%.3f", b)};
    }
    public static void sendForecolorRGB(int r, int g, int b) throws Exception {
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "forecolorRGB");
        request.put("incs", null);
        request.put("args", new String[]{O0o003130F57B.o0o003130F583(r), O0o003130F57B.o0o003130F583(g), O0o003130F57B.o0o003130F583(b)});
        sendJson(request);
    }
    public static void sendGetForecolorHSB() throws Exception {
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "getForecolorHSB");
        request.put("incs", null);
        request.put("args", null);
        sendJson(request);
    }
    public static void sendGetBackcolorHSB() throws Exception {
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "getBackcolorHSB");
        request.put("incs", null);
        request.put("args", null);
        sendJson(request);
    }
    public static void sendGetClearMode() throws Exception {
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "getClearMode");
        request.put("incs", null);
        request.put("args", null);
        sendJson(request);
    }

    public static void sendSetClearMode(boolean clearMode) throws Exception {
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "setClearMode");
        request.put("incs", null);
        request.put("args", new String[]{O0o003130F57B.o0o003130F583(clearMode)});
        sendJson(request);
    }
    /**
     * Unlike the other senders, this returns quietly when no client is stored, instead of letting
     * sendJson throw.
     */
    public static void sendGetForecolorRGB() throws Exception {
    	if (clientConn == null) {
            return;
        }
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "getForecolorRGB");
        request.put("incs", null);
        request.put("args", null);
        sendJson(request);
    }
    public static void sendForecolorLab(int l, int a, int b) throws Exception {
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "forecolorLab");
        request.put("incs", null);
        request.put("args", new String[]{O0o003130F57B.o0o003130F583(l), O0o003130F57B.o0o003130F583(a), O0o003130F57B.o0o003130F583(b)});
        sendJson(request);
    }
    public static void sendGetForecolorLab() throws Exception {
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "getForecolorLab");
        request.put("incs", null);
        request.put("args", null);
        sendJson(request);
    }
    public static void sendBackcolorLab(int l, int a, int b) throws Exception {
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "backcolorLab");
        request.put("incs", null);
        request.put("args", new String[]{O0o003130F57B.o0o003130F583(l), O0o003130F57B.o0o003130F583(a), O0o003130F57B.o0o003130F583(b)});
        sendJson(request);
    }
    public static void sendMoveViewport(float dx, float dy) throws Exception {
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "moveViewport");
        // The offsets go in "incs" as a float array, and "args" stays null. This is the only
        // request here that fills "incs".
        request.put("incs", new float[]{dx, dy});
        request.put("args", null);
        sendJson(request);
    }
    public static void sendGetForeBackcolorLab() throws Exception {
    	Map<String, Object> request = new LinkedHashMap<String, Object>();
    	request.put("tn", "getForeBackcolorLab");
    	request.put("incs", null);
    	request.put("args", null);
    	sendJson(request);
    }
    public static void sendSwapForeBackColor() throws Exception {
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "swapForeBackColor");
        request.put("incs", null);
        request.put("args", null);
        sendJson(request);
    }
    public static void sendGetForeBackcolorLabWithClear() throws Exception {
    	Map<String, Object> request = new LinkedHashMap<String, Object>();
    	request.put("tn", "getForeBackcolorLabWithClear");
    	request.put("incs", null);
    	request.put("args", null);
    	sendJson(request);
    }
    public static void sendGetForeBackcolorRaw() throws Exception {
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "getForeBackcolorRaw");
        request.put("incs", null);
        request.put("args", null);
        sendJson(request);
    }
    /**
     * Validates before sending: selectedIndex must be 1, 2 or 3, so 0 or 4 throws. With 1 or 2
     * both colors are required. With 3 either color may be null and is sent as an explicit null.
     */
    public static void sendSetForeBackcolorRaw(RawColor forecolor, RawColor backcolor,
                                               boolean clearMode, int selectedIndex) throws Exception {
        if (selectedIndex < 1 || selectedIndex > 3) {
            throw new IllegalArgumentException("setForeBackcolorRaw selectedIndex must be 1, 2 or 3");
        }
        if (selectedIndex != 3 && (forecolor == null || backcolor == null)) {
            throw new IllegalArgumentException("setForeBackcolorRaw requires both colors for selectedIndex 1/2");
        }
        Map<String, Object> state = new LinkedHashMap<String, Object>();
        state.put("forecolor", forecolor);
        state.put("backcolor", backcolor);
        state.put("clearMode", clearMode);
        state.put("selectedIndex", selectedIndex);

        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "setForeBackcolorRaw");
        request.put("incs", null);
        // The state is serialized to a JSON string and then placed as the only element of "args",
        // so it is encoded twice. The client receives something like
        // "args":["{\"forecolor\":...,\"selectedIndex\":3}"].
        request.put("args", new String[]{gson.toJson(state)});
        sendJson(request);
    }

    /**
     * Unlike the raw variant, nothing is validated here. A null array is sent as null, and a
     * non-null array is serialized as given.
     */
    public static void sendSetForeBackcolorLabWithClear(int[] forecolorLab, int[] backcolorLab,
                                                        boolean clearMode, int selectedIndex) throws Exception {
        Map<String, Object> state = new LinkedHashMap<String, Object>();
        state.put("forecolorLab", forecolorLab);
        state.put("backcolorLab", backcolorLab);
        state.put("clearMode", clearMode);
        state.put("selectedIndex", selectedIndex);

        String stateJson = gson.toJson(state);

        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "setForeBackcolorLabWithClear");
        request.put("incs", null);
        request.put("args", new String[]{stateJson});
        sendJson(request);
    }
    public static void sendSetForeBackcolorHSBWithClear(double[] forecolorHSB, double[] backcolorHSB,
                                                        boolean clearMode, int selectedIndex) throws Exception {
        Map<String, Object> state = new LinkedHashMap<String, Object>();
        // Each non-null array must have at least three elements, because indexes 0 to 2 are read.
        // Values are turned into three-decimal strings, so the nested JSON holds strings, not
        // numbers.
        state.put("forecolorHSB", forecolorHSB == null ? null
                : formatHSB(forecolorHSB[0], forecolorHSB[1], forecolorHSB[2]));
        state.put("backcolorHSB", backcolorHSB == null ? null
                : formatHSB(backcolorHSB[0], backcolorHSB[1], backcolorHSB[2]));
        state.put("clearMode", clearMode);
        state.put("selectedIndex", selectedIndex);

        String stateJson = gson.toJson(state);

        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("tn", "setForeBackcolorHSBWithClear");
        request.put("incs", null);
        request.put("args", new String[]{stateJson});
        sendJson(request);
    }


    public static boolean isClientConnected() {
        // A stored connection counts only while the library still reports it open.
        return clientConn != null && clientConn.isOpen();
    }

    /**
     * Synchronized and a no-op while a server exists, so repeated or concurrent calls start at
     * most one server. A new one can start only after stopServer has cleared the field.
     */
    public static synchronized void startServer() throws InterruptedException, IOException {
        if (server != null) {
            return;
        }
        int freePort = 8887;
        // Binding to port 0 lets the operating system choose a free port. The socket is closed
        // straight away so the WebSocket server can bind that port, and the starting value 8887 is
        // always overwritten.
        ServerSocket socket = new ServerSocket(0);
        socket.setReuseAddress(true);
        freePort = socket.getLocalPort();
        try {
            socket.close();
        } catch (IOException e) {
            // Ignore IOException on close()
        }


        log.info("Find free port at:"+freePort);
        server = new PsWebSocketServer(freePort);
        int serverPort = server.getPort();

        server.start();
        log.info("UXPWebSocketUtil started on port: " + server.getPort() + " avalidPort=" + serverPort);
        // Write the chosen port into every UXP plugin storage folder so the Photoshop plugin can find it
        {
            String pluginsDir =null;
            // The two flags choose between forward-slash and backslash path forms. If neither is
            // set, pluginsDir stays null and no port file is written.
            if(O0o003131B794.o0o003131AC9D) {
                pluginsDir = O0o0031319C52.o0o003131915F + "/Adobe/UXP/PluginsStorage/PHSP/";
            }else if(O0o003131B794.o0o003131AC9E){
                pluginsDir = O0o0031319C52.o0o003131915F + "\\Adobe\\UXP\\PluginsStorage\\PHSP\\";
            }
            File pluginsFolder = pluginsDir == null ? null : new File(pluginsDir);
            if(pluginsFolder != null && pluginsFolder.exists()){
                for(String folderName : pluginsFolder.list()){
                    log.info("folderName="+folderName);
                    boolean valid = false;
                    String portFilePath = null;
                    try {
                        // A folder is accepted only if this helper call on the trimmed name
                        // completes without throwing. For any other folder, portFilePath stays
                        // null and the folder is skipped.
                        O0o003130F57B.o0o003130F5EC(folderName.trim());
                        valid = true;
                    } catch (Exception e) {
                        log.info("folderName invalid,name=" + folderName);
                    }
                    if(valid){
                        if(O0o003131B794.o0o003131AC9D) {
                            portFilePath = O0o0031319C52.o0o003131915F + "/Adobe/UXP/PluginsStorage/PHSP/" + folderName + "/External/a26bc524/PluginData/tourbox_uxp.port";
                        }else if(O0o003131B794.o0o003131AC9E){
                            portFilePath = O0o0031319C52.o0o003131915F + "\\Adobe\\UXP\\PluginsStorage\\PHSP\\" + folderName + "\\External\\a26bc524\\PluginData\\tourbox_uxp.port";
                        }
                    }
                    if(portFilePath!=null){
                        File portFileParent = new File(portFilePath).getParentFile();
                        // The parent directories are created when this check on their existence
                        // holds, so that writeFile has a folder to write into.
                        if(O0o003130F57B.o0o003130F69C(portFileParent.exists())){
                            portFileParent.mkdirs();
                        }
                        // The file holds only the chosen port number as UTF-8 text, and it is
                        // rewritten on every start.
                        Utf8Files.writeFile(portFilePath, O0o003130F57B.o0o003130F583(freePort));
                        log.info("Write port to file:" + portFilePath);
                    }
                }
            }
        }
    }

    public static void stopServer() {
        if (server != null) {
            try {
                // Waits up to 1000 ms for the server to shut down. The finally block clears the
                // field even if that wait is interrupted, so startServer can create a new server
                // later.
                server.stop(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                server = null;
            }
        }
    }

    /**
     * Implementers need only onColor. Each richer default passes its values down one level:
     * onRawColors turns raw colors into ColorInfo and calls the four-argument onColors, which
     * calls the two-argument form, which sends only a non-null forecolor to onColor. The
     * backcolor, clearMode and selectedIndex are lost unless a listener overrides one of these.
     */
    public interface ColorListener {
        public void onColor(ColorInfo newColor);
        default void onColors(ColorInfo forecolor, ColorInfo backcolor) {
            if (forecolor != null) {
                onColor(forecolor);
            }
        }
        default void onColors(ColorInfo forecolor, ColorInfo backcolor,
                              boolean clearMode, int selectedIndex) {
            onColors(forecolor, backcolor);
        }
        default void onRawColors(RawColor forecolor, RawColor backcolor,
                                 boolean clearMode, int selectedIndex) {
            onColors(
                    forecolor == null ? null : forecolor.toColorInfo(),
                    backcolor == null ? null : backcolor.toColorInfo(),
                    clearMode,
                    selectedIndex
            );
        }
        /**
         * These three callbacks do nothing unless overridden.
         */
        default void onColorTarget(ColorTarget target, ColorInfo color) {}
        default void onClearMode(boolean enabled) {}
        default void onException(String message) {}

    }
    /**
     * Only one listener is held, and setting a new one replaces the old. onMessage does nothing
     * with text messages while this is null.
     */
    private static ColorListener colorListener;

    public static void setColorListener(ColorListener listener) {
        colorListener = listener;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        log.info("PS plugin connected");
        // The newest connection replaces any stored one. The follow-up work is queued through
        // asyncExec rather than run on the WebSocket thread.
        clientConn = conn;
        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(new Runnable() {
            @Override
            public void run() {
                O0o003131DBBA.o0o003131DB6C();
            }
        });
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        log.info(conn+" PS exit");
        // Clears the stored connection only when it is the connection that closed.
        if (clientConn != null && clientConn == conn) {
            clientConn.close();
            clientConn = null;
        }

    }

    /**
     * A message is handed to the listener once, by the first branch that recognises it, and every
     * recognised branch returns. Any text that Gson cannot parse as a JSON object throws in
     * parseForeBackRawState, so it is logged and dropped before the regexes run. Inside the regex
     * branches, a conversion failure is caught and logged, except in the last, RGB, branch.
     */
    @Override
    public void onMessage(WebSocket conn, String message) {
        msgLog.o0o0031316829(log,conn + ": " + message);
        if (colorListener != null) {
            try {
                // A null result means the message is valid JSON with some other type, so the regex
                // branches are tried next.
                ForeBackRawState rawState = parseForeBackRawState(message);
                if (rawState != null) {
                    colorListener.onRawColors(rawState.forecolor, rawState.backcolor,
                            rawState.clearMode, rawState.selectedIndex);
                    return;
                }
            } catch (Exception e) {
                parseLog.o0o00313166EC(log,"parse get/setForeBackcolorRaw failed, message=" + message, e);
                return;
            }
            Matcher foreHsbMatcher = FORECOLOR_HSB_PATTERN.matcher(message);
            if (foreHsbMatcher.find()) {
                try {
                    colorListener.onColorTarget(ColorTarget.FORE, parseHSB(foreHsbMatcher));
                } catch (Exception e) {
                    parseLog.o0o00313166EC(log,"parse getForecolorHSB failed, message=" + message, e);
                }
                return;
            }
            Matcher backHsbMatcher = BACKCOLOR_HSB_PATTERN.matcher(message);
            if (backHsbMatcher.find()) {
                try {
                    colorListener.onColorTarget(ColorTarget.BACK, parseHSB(backHsbMatcher));
                } catch (Exception e) {
                    parseLog.o0o00313166EC(log,"parse getBackcolorHSB failed, message=" + message, e);
                }
                return;
            }
            Matcher clearModeMatcher = CLEAR_MODE_PATTERN.matcher(message);
            if (clearModeMatcher.find()) {
                // The captured group is only ever "true" or "false", because the pattern allows
                // nothing else.
                colorListener.onClearMode(O0o003130F57B.o0o003130F632(clearModeMatcher.group(1)));
                return;
            }
            Matcher exceptionMatcher = EXCEPTION_PATTERN.matcher(message);
            if (exceptionMatcher.find()) {
                colorListener.onException(
                        O0o003130F57B.o0o003130F593(exceptionMatcher.group(1), "\\\"", "\"")
                );
                return;
            }
            Matcher hsbWithClearMatcher = FORE_BACK_HSB_WITH_CLEAR_PATTERN.matcher(message);
            if (hsbWithClearMatcher.find()) {
                try {
                    // The helper gets the payload with the escaped-quote and plain-quote strings.
                    // parseColorArray, parseClearMode and parseSelectedIndex all look for
                    // unescaped quotes around their keys.
                    String payload = O0o003130F57B.o0o003130F593(hsbWithClearMatcher.group(1), "\\\"", "\"");
                    double[] forecolorHSB = parseColorArray(payload, "forecolorHSB");
                    double[] backcolorHSB = parseColorArray(payload, "backcolorHSB");
                    Boolean clearMode = parseClearMode(payload);
                    ColorInfo forecolor = forecolorHSB != null
                            ? ColorInfo.fromHSV(forecolorHSB[0], forecolorHSB[1], forecolorHSB[2])
                            : null;
                    ColorInfo backcolor = backcolorHSB != null
                            ? ColorInfo.fromHSV(backcolorHSB[0], backcolorHSB[1], backcolorHSB[2])
                            : null;

                    // A missing or unrecognised clearMode (null) is passed on as false.
                    // selectedIndex falls back to 1 as parseSelectedIndex decides.
                    colorListener.onColors(forecolor, backcolor, Boolean.TRUE.equals(clearMode),
                            parseSelectedIndex(payload));
                } catch (Exception e) {
                    parseLog.o0o00313166EC(log,"parse get/setForeBackcolorHSBWithClear failed, message=" + message, e);
                }
                return;
            }
            Matcher labWithClearMatcher = FORE_BACK_LAB_WITH_CLEAR_PATTERN.matcher(message);
            if (labWithClearMatcher.find()) {
                try {
                	String payload = labWithClearMatcher.group(1);
                    payload = O0o003130F57B.o0o003130F593(payload, "\\\"", "\"");
                    double[] forecolorLab = parseColorArray(payload, "forecolorLab");
                    double[] backcolorLab = parseColorArray(payload, "backcolorLab");
                    Boolean clearMode = parseClearMode(payload);
                    int selectedIndex = parseSelectedIndex(payload);
                    ColorInfo forecolor = forecolorLab != null
                            ? ColorInfo.fromLAB(forecolorLab[0], forecolorLab[1], forecolorLab[2])
                            : null;
                    ColorInfo backcolor = backcolorLab != null
                            ? ColorInfo.fromLAB(backcolorLab[0], backcolorLab[1], backcolorLab[2])
                            : null;

                    // A missing color array gives a null ColorInfo for that side, and the
                    // four-argument callback is still made.
                    colorListener.onColors(forecolor, backcolor, Boolean.TRUE.equals(clearMode), selectedIndex);
                } catch (Exception e) {
                    parseLog.o0o00313166EC(log,"parse get/setForeBackcolorLabWithClear failed, message=" + message, e);
                }
                return;
            }
            Matcher labMatcher = FORE_BACK_LAB_PATTERN.matcher(message);
            if (labMatcher.find()) {
                try {
                    String payload = labMatcher.group(1);
                    payload = O0o003130F57B.o0o003130F593(payload, "\\\"", "\"");
                    double[] forecolorLab = parseColorArray(payload, "forecolorLab");
                    double[] backcolorLab = parseColorArray(payload, "backcolorLab");
                    ColorInfo forecolor = forecolorLab != null
                            ? ColorInfo.fromLAB(forecolorLab[0], forecolorLab[1], forecolorLab[2])
                            : null;
                    ColorInfo backcolor = backcolorLab != null
                            ? ColorInfo.fromLAB(backcolorLab[0], backcolorLab[1], backcolorLab[2])
                            : null;
                    // This older reply carries no clearMode or selectedIndex, so only the
                    // two-argument callback is used.
                    colorListener.onColors(forecolor, backcolor);
                } catch (Exception e) {
                    parseLog.o0o00313166EC(log,"parse getForeBackcolorLab failed, message=" + message, e);
                }
                return;
            }
            Matcher rgbMatcher = FORECOLOR_RGB_PATTERN.matcher(message);
            if (rgbMatcher.find()) {
                // There is no try block here, so an exception from this conversion leaves
                // onMessage without a callback.
                int r = O0o003130F57B.o0o003130F5EC(rgbMatcher.group(1));
                int g = O0o003130F57B.o0o003130F5EC(rgbMatcher.group(2));
                int b = O0o003130F57B.o0o003130F5EC(rgbMatcher.group(3));
                colorListener.onColor(ColorInfo.fromRGB(r, g, b));	
            }

        }
    }


    /**
     * Groups 1 to 3 hold hue, saturation and brightness in that order, and are passed unchanged to
     * fromHSV.
     */
    private static ColorInfo parseHSB(Matcher matcher) {
        double h = O0o003130F57B.o0o003130F61A(matcher.group(1));
        double s = O0o003130F57B.o0o003130F61A(matcher.group(2));
        double b = O0o003130F57B.o0o003130F61A(matcher.group(3));
        return ColorInfo.fromHSV(h, s, b);
    }
    /**
     * Builds a pattern for the given key on each call; the keys used are fixed literals. Values
     * may be negative and may contain dots, so "forecolorLab":[53.2,-20,10.5] gives {53.2, -20.0,
     * 10.5}. If the guard on find() returns early, or a conversion throws, the result is null and
     * the caller treats that side's color as absent.
     */
    private static double[] parseColorArray(String json, String key) {
        Pattern pattern = Pattern.compile(
                "\"" + key + "\"\\s*:\\s*\\[(-?[\\d.]+)\\s*,\\s*(-?[\\d.]+)\\s*,\\s*(-?[\\d.]+)]");
        Matcher matcher = pattern.matcher(json);
        if (O0o003130F57B.o0o003130F69C(matcher.find())) {
            return null;
        }
        try {
            return new double[]{
                    O0o003130F57B.o0o003130F61A(matcher.group(1)),
                    O0o003130F57B.o0o003130F61A(matcher.group(2)),
                    O0o003130F57B.o0o003130F61A(matcher.group(3))
            };
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Returns a boxed Boolean so the caller can tell a missing flag (null) from an explicit false.
     */
    private static Boolean parseClearMode(String json) {
        Pattern pattern = Pattern.compile("\"clearMode\"\\s*:\\s*(true|false)");
        Matcher matcher = pattern.matcher(json);
        if (O0o003130F57B.o0o003130F69C(matcher.find())) {
            return null;
        }
        return O0o003130F57B.o0o003130F632(matcher.group(1));
    }
    /**
     * Falls back to 1 both on the guarded branch after find() and when conversion throws. Callers
     * therefore always get an index, even if the payload has none.
     */
    private static int parseSelectedIndex(String json) {
        Pattern pattern = Pattern.compile("\"selectedIndex\"\\s*:\\s*(-?\\d+)");
        Matcher matcher = pattern.matcher(json);
        if (O0o003130F57B.o0o003130F69C(matcher.find())) {
            return 1;
        }
        try {
            return O0o003130F57B.o0o003130F5EC(matcher.group(1));
        } catch (Exception e) {
            return 1;
        }
    }
    /**
     * A null return lets onMessage go on to the regex branches. An exception makes it log and drop
     * the message. Both colors must be present and valid here, except that selectedIndex 3 may
     * carry null colors, as the sender allows.
     */
    private static ForeBackRawState parseForeBackRawState(String json) {
        // Gson throws on text that is not a JSON object; onMessage catches that, logs it and drops
        // the message. Getting the "type" value as a string also throws when it is not a
        // primitive.
        JsonObject root = gson.fromJson(json, JsonObject.class);
        if (root == null || O0o003130F57B.o0o003130F69C(root.has("type"))) {
            return null;
        }
        String type = root.get("type").getAsString();
        // Only the get and set raw type names pass this test; any other type returns null.
        if (O0o003130F57B.o0o003130F69C("getForeBackcolorRaw".equals(type))
                && O0o003130F57B.o0o003130F69C("setForeBackcolorRaw".equals(type))) {
            return null;
        }
        JsonElement payload = root.get("payload");
        if (payload == null || payload.isJsonNull()) {
            throw new IllegalArgumentException("ForeBackcolorRaw payload is null");
        }
        ForeBackRawState state;
        // The payload may arrive either as a JSON string or as an embedded object
        if (payload.isJsonPrimitive()) {
            state = gson.fromJson(payload.getAsString(), ForeBackRawState.class);
        } else {
            state = gson.fromJson(payload, ForeBackRawState.class);
        }
        // With selectedIndex 1 or 2, a missing color throws, and so does any color that is present
        // but fails its isValid check. The message is then logged and dropped without a callback.
        if (state == null || (state.selectedIndex != 3 && (state.forecolor == null || state.backcolor == null))
                || (state.forecolor != null && !state.forecolor.isValid())
                || (state.backcolor != null && O0o003130F57B.o0o003130F69C(state.backcolor.isValid()))) {
            throw new IllegalArgumentException("ForeBackcolorRaw payload contains invalid color");
        }
        return state;
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        msgLog.o0o0031316829(log,conn + ": " + message);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        // Errors are only printed. The stored connection and the server are left as they are.
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
        log.info("Server started!");
        setConnectionLostTimeout(0);
        setConnectionLostTimeout(100);
    }

}
