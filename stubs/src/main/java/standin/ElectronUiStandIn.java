/*
 * Stand-in for the Electron UI, which cannot run here: a WebSocket server on loopback at the port the program
 * connects to. It answers "handshake/init" (checking the token when one is given) and "heartbeat/ping" with a
 * response, "window/create" with the new window's id (1, 2, ...) and "window/show", "window/hide" and
 * "window/destroy" with an empty result; it prints every message it receives ("< ...") and sends every JSON
 * line typed on its stdin ("> ...") to the connected program, so a tester can send key-signal/subscribe,
 * window/electron-notification, window/electron-request, ... messages.
 *
 *   java standin.ElectronUiStandIn [port (19810)] [token]
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ElectronUiStandIn extends WebSocketServer {
    private final String token;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final AtomicInteger windowIds = new AtomicInteger();
    /** window requests answered with an empty result (the windows' own java-requests are left to the tester) */
    private static final java.util.Set<String> WINDOW_REQUESTS = java.util.Set.of("window/show", "window/hide", "window/destroy");

    public ElectronUiStandIn(int port, String token) {
        super(new InetSocketAddress("localhost", port));
        this.token = token;
        setReuseAddr(true);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19810;
        ElectronUiStandIn ui = new ElectronUiStandIn(port, args.length > 1 ? args[1] : null);
        ui.start();
        System.out.println("electron ui stand-in on ws://localhost:" + port);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.isBlank()) {
                ui.send(line.trim());
            }
        }
        ui.stop();
    }

    /** messages received from the program, in order */
    public BlockingQueue<String> received() {
        return received;
    }

    /** sends a message to every connected program */
    public void send(String json) {
        System.out.println("> " + json);
        broadcast(json);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        System.out.println("program connected from " + conn.getRemoteSocketAddress());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        System.out.println("program disconnected, code=" + code);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        System.out.println("< " + message);
        received.add(message);
        JsonObject json = JsonParser.parseString(message).getAsJsonObject();
        if (!"request".equals(json.get("type").getAsString())) {
            return;
        }
        String method = json.get("method").getAsString();
        String id = json.get("id").getAsString();
        if ("handshake/init".equals(method)) {
            JsonObject params = json.getAsJsonObject("params");
            boolean accepted = token == null || (params.has("token") && token.equals(params.get("token").getAsString()));
            conn.send(accepted ? response(id) : error(id, -32001, "invalid token"));
        } else if ("window/create".equals(method)) {
            JsonObject window = new JsonObject();
            window.addProperty("windowId", windowIds.incrementAndGet());
            conn.send(response(id, window));
        } else if ("heartbeat/ping".equals(method) || WINDOW_REQUESTS.contains(method)) {
            conn.send(response(id));
        }
    }

    private static String response(String id) {
        return response(id, new JsonObject());
    }

    private static String response(String id, JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("type", "response");
        reply.addProperty("id", id);
        reply.add("result", result);
        return reply.toString();
    }

    private static String error(String id, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.addProperty("type", "error");
        reply.addProperty("id", id);
        reply.add("error", error);
        return reply.toString();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("error: " + ex);
    }

    @Override
    public void onStart() {
        // ready
    }
}
