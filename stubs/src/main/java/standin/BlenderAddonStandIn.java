/*
 * Stand-in for the Blender add-on, which cannot run here: a TCP server on loopback at the port the program's
 * Blender client connects to (setting console.blender.port). It takes connections one after another, reads the
 * JSON lines each sends, and prints each one ("< ...") or, where a line is no JSON object, says so.
 *
 *   java standin.BlenderAddonStandIn [port (19910)]
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class BlenderAddonStandIn {
    private final ServerSocket server;
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

    public BlenderAddonStandIn(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "BlenderAddonStandIn");
        accept.setDaemon(true);
        accept.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19910;
        new BlenderAddonStandIn(port);
        System.out.println("blender add-on stand-in on localhost:" + port);
        Thread.currentThread().join();
    }

    /** the JSON objects received from the program, in order */
    public BlockingQueue<JsonObject> received() {
        return received;
    }

    public void stop() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try (Socket client = server.accept();
                 BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
                System.out.println("program connected from " + client.getRemoteSocketAddress());
                String line;
                while ((line = in.readLine()) != null) {
                    try {
                        received.add(JsonParser.parseString(line).getAsJsonObject());
                        System.out.println("< " + line);
                    } catch (RuntimeException e) {
                        System.out.println("not a JSON object: " + line);
                    }
                }
                System.out.println("program disconnected");
            } catch (IOException e) {
                if (!server.isClosed()) {
                    System.out.println("error: " + e);
                }
            }
        }
    }
}
