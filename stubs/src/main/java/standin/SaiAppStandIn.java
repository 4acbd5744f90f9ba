/*
 * Stand-in for PaintTool SAI (1 or 2), which cannot run here: the running app as its colour runtime reaches it. A
 * small program listening on a loopback TCP port (its argument); the runtime stand-ins (o0o003131E288.Sai1Runtime,
 * o0o003131E288.O0o003131B521) are connected only while it runs. It holds the app's state: the foreground and
 * background colour, the colour slot (0 foreground, 1 its transparent, 2 background, 3 its transparent), the colour
 * mode (0 VHSV, 1 HSL, 2 HSV) and the canvas's scroll position. It takes one command a line, answers it with a value,
 * "ok" or "error <reason>", prints both, and takes the same commands typed on its stdin (the user working in SAI):
 *
 *   hsv | bghsv          the colour of the current slot's side | of the other side, "h s v" (degrees, percent)
 *   rgb | subrgb         the same as "r g b"
 *   slot [n]             the colour slot; n selects it
 *   mode [n]             the colour mode; n sets it
 *   sethsv h s v         sets the colour of the current slot's side
 *   setrgb r g b         the same from RGB
 *   pan dx dy            scrolls the canvas
 *   canvas               the canvas's scroll position, "x y"
 */
package standin;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class SaiAppStandIn {
    private final ServerSocket server;
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    /** HSV of the foreground (0) and background (1) colour */
    private final double[][] colors = {{0, 0, 0}, {0, 0, 100}};
    private int slot;
    private int mode = 2;
    private int canvasX;
    private int canvasY;

    public SaiAppStandIn(int port) throws IOException {
        server = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        SaiAppStandIn app = new SaiAppStandIn(Integer.parseInt(args[0]));
        app.start();
        System.out.println("SAI stand-in listening on port " + args[0]);
        BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = stdin.readLine()) != null) {
            System.out.println(app.handle(line.trim()));
        }
        app.stop();
    }

    public void start() {
        Thread accept = new Thread(this::acceptLoop, "SaiAppStandIn");
        accept.setDaemon(true);
        accept.start();
    }

    /** the app quits: its port and the runtimes' connections close */
    public void stop() {
        try {
            server.close();
            for (Socket socket : connections) {
                socket.close();
            }
        } catch (IOException ignored) {
            // closing
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                connections.add(socket);
                Thread connection = new Thread(() -> serve(socket), "SaiAppStandIn-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try (socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8)) {
            String line;
            while ((line = in.readLine()) != null && !server.isClosed()) {
                String reply = handle(line.trim());
                System.out.println("< " + line + "\n> " + reply);
                out.println(reply);
            }
        } catch (IOException e) {
            // the runtime went away
        }
    }

    public synchronized String handle(String command) {
        String[] args = command.split("\\s+");
        try {
            double[] current = colors[slot <= 1 ? 0 : 1];
            double[] other = colors[slot <= 1 ? 1 : 0];
            switch (args[0]) {
                case "hsv":
                    return format(current);
                case "bghsv":
                    return format(other);
                case "rgb":
                    return rgb(current);
                case "subrgb":
                    return rgb(other);
                case "slot":
                    if (args.length > 1) {
                        slot = Integer.parseInt(args[1]) & 3;
                        return "ok";
                    }
                    return String.valueOf(slot);
                case "mode":
                    if (args.length > 1) {
                        mode = Integer.parseInt(args[1]);
                        return "ok";
                    }
                    return String.valueOf(mode);
                case "sethsv":
                    for (int i = 0; i < 3; i++) {
                        current[i] = Double.parseDouble(args[i + 1]);
                    }
                    return "ok";
                case "setrgb":
                    float[] hsb = Color.RGBtoHSB(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]), null);
                    current[0] = hsb[0] * 360.0;
                    current[1] = hsb[1] * 100.0;
                    current[2] = hsb[2] * 100.0;
                    return "ok";
                case "pan":
                    canvasX += Integer.parseInt(args[1]);
                    canvasY += Integer.parseInt(args[2]);
                    return "ok";
                case "canvas":
                    return canvasX + " " + canvasY;
                default:
                    return "error unknown command: " + args[0];
            }
        } catch (RuntimeException e) {
            return "error " + e;
        }
    }

    private static String format(double[] hsv) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", hsv[0], hsv[1], hsv[2]);
    }

    private static String rgb(double[] hsv) {
        Color c = new Color(Color.HSBtoRGB((float) (hsv[0] / 360.0), (float) (hsv[1] / 100.0), (float) (hsv[2] / 100.0)));
        return c.getRed() + " " + c.getGreen() + " " + c.getBlue();
    }
}
