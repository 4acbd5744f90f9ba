/*
 * Stand-in for the Electron UI, which cannot run here: a WebSocket server on loopback at the port the program
 * connects to. It answers "handshake/init" (checking the token when one is given) and "heartbeat/ping" with a
 * response, prints every message it receives ("< ...") and sends every JSON line typed on its stdin ("> ...") to
 * the connected program, so a tester can send key-signal/subscribe, window/electron-request, ... requests.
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

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ElectronUiStandIn extends WebSocketServer {
    private final String token;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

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
        } else if ("heartbeat/ping".equals(method)) {
            conn.send(response(id));
        }
    }

    private static String response(String id) {
        JsonObject reply = new JsonObject();
        reply.addProperty("type", "response");
        reply.addProperty("id", id);
        reply.add("result", new JsonObject());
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
