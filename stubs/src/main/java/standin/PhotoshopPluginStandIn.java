/*
 * Stand-in for the Photoshop UXP plug-in, which cannot run here: a WebSocket client of the program's Photoshop
 * server. On Linux no port file is written, so the port is given as the argument (the program logs it at start).
 * It prints every request the server sends ("< ...") and sends each JSON line typed on its stdin ("> ..."), such as
 * {"type":"getForecolorHSB","payload":"[120.5,40,80]"} or {"type":"clearModeState","payload":"true"}.
 *
 *   java standin.PhotoshopPluginStandIn <port>
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class PhotoshopPluginStandIn extends WebSocketClient {
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    public PhotoshopPluginStandIn(int port) throws Exception {
        super(new URI("ws://localhost:" + port));
    }

    public static void main(String[] args) throws Exception {
        PhotoshopPluginStandIn plugin = new PhotoshopPluginStandIn(Integer.parseInt(args[0]));
        if (!plugin.connectBlocking()) {
            System.out.println("cannot connect to port " + args[0]);
            return;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                plugin.send(line.trim());
            }
        }
        plugin.closeBlocking();
    }

    /** requests received from the program, in order */
    public BlockingQueue<String> received() {
        return received;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        System.out.println("connected to the program's Photoshop server");
    }

    @Override
    public void onMessage(String message) {
        System.out.println("< " + message);
        received.add(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        System.out.println("disconnected, code=" + code);
    }

    @Override
    public void onError(Exception ex) {
        System.out.println("error: " + ex);
    }
}
