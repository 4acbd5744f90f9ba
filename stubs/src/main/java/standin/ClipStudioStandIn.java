/*
 * Stand-in for Clip Studio Paint, which cannot run here: its companion ("remote command") TCP server and its
 * windows as the program's window helpers see them.
 *
 * Companion side (a loopback port, given in its connection text): frames of 0x01, "$key=value" fields separated by
 * 0x1E, then a NUL. "Authenticate" ["verify","key1","key2"] is accepted when verify is its own and key1 is the one
 * in its connection text (key2 is then paired) or key2 was paired before; the reply's AuthErrorReason is "Unknown"
 * on success. "SyncColorCircleUIState" and "SyncColorMixUIState" are answered with its current colours (HSV,
 * 0..4294967295 per component), "SetCurrentColor" (HLS, HSV or RGB) sets the colour of the slot it names (0 main,
 * 1 sub, 2 transparent) and selects that slot, "DoGesture" is printed.
 *
 * Window side (a loopback port the program's window helpers and shortcut reader ask, setting console.csp.port):
 * one request a line, one reply line. "windows": its windows as "id kind title" separated by TABs (1 main, 2
 * popup while a popup is open); "capture <id>": the window's picture as Base64 PNG, the main window holding the QR
 * code of its connection text "csp-companion://connect?s=<hex of ip TAB port TAB 8 key bytes TAB verify>";
 * "shortcut": the shortcut that shows that QR code (empty: none set).
 *
 * Commands (stdin, or the window port): "qr on|off" (the QR code shown on the main window), "popup on|off",
 * "shortcut <keys>|none", "color <r> <g> <b>" (sets the current colour) or "color" (prints it as "r g b"),
 * "companion on|off" (the companion server listens or is stopped, dropping its connections). Answers "ok".
 *
 *   java standin.ClipStudioStandIn [window port (console.csp.port, 19851)] [companion port (19852)]
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

public class ClipStudioStandIn {
    public static final String TITLE = "CLIP STUDIO PAINT";
    private static final double UINT32 = 4294967295.0;

    private final ServerSocket windowServer;
    private final int companionPort;
    private volatile ServerSocket companionServer;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final Set<String> pairedKeys = new CopyOnWriteArraySet<>();
    private final String key1;
    private final String verify;
    private final String connectionText;
    private volatile boolean qrShown = true;
    private volatile boolean popupOpen;
    private volatile String shortcut = "F12";
    /** main and sub colour as HSV (0..360, 0..100, 0..100), the current slot (2: transparent) and the one before */
    private final double[][] colors = {{0, 100, 100}, {240, 100, 100}};
    private volatile int current;
    private volatile int previous = 1;

    public ClipStudioStandIn(int windowPort, int companionPort) throws IOException {
        this.windowServer = new ServerSocket(windowPort, 8, InetAddress.getLoopbackAddress());
        this.companionPort = companionPort;
        SecureRandom random = new SecureRandom();
        byte[] key = new byte[8];
        for (int i = 0; i < key.length; i++) {
            // a TAB would end the key field of the connection text
            do {
                key[i] = (byte) random.nextInt(256);
            } while (key[i] == '\t');
        }
        key1 = hex(key);
        verify = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.writeBytes(("127.0.0.1\t" + companionPort + "\t").getBytes(StandardCharsets.US_ASCII));
        payload.writeBytes(key);
        payload.writeBytes(("\t" + verify).getBytes(StandardCharsets.US_ASCII));
        connectionText = "csp-companion://connect?s=" + hex(payload.toByteArray());
    }

    public static void main(String[] args) throws Exception {
        int windowPort = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("console.csp.port", 19851);
        ClipStudioStandIn csp = new ClipStudioStandIn(windowPort, args.length > 1 ? Integer.parseInt(args[1]) : 19852);
        csp.start();
        System.out.println("clip studio paint stand-in: windows on port " + windowPort + ", " + csp.connectionText);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.isBlank()) {
                System.out.println(csp.command(line.trim()));
            }
        }
        csp.stop();
    }

    public void start() throws IOException {
        thread("window side", () -> accept(windowServer, this::serveWindowSide));
        command("companion on");
    }

    public void stop() throws IOException {
        windowServer.close();
        command("companion off");
    }

    public String connectionText() {
        return connectionText;
    }

    /** a command or window request, answered with one line */
    public synchronized String command(String line) {
        String[] words = line.split(" ");
        boolean on = words.length > 1 && words[1].equals("on");
        try {
            switch (words[0]) {
                case "windows":
                    return "1 main " + TITLE + (popupOpen ? "\t2 popup " + TITLE : "");
                case "capture":
                    return capture(Integer.parseInt(words[1]));
                case "shortcut":
                    if (words.length == 1) {
                        return shortcut;
                    }
                    shortcut = line.equals("shortcut none") ? "" : line.substring(9);
                    return "ok";
                case "qr":
                    qrShown = on;
                    return "ok";
                case "popup":
                    popupOpen = on;
                    return "ok";
                case "color":
                    if (words.length == 4) {
                        float[] hsb = Color.RGBtoHSB(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), null);
                        colors[current == 1 ? 1 : 0] = new double[]{hsb[0] * 360, hsb[1] * 100, hsb[2] * 100};
                        return "ok";
                    }
                    int rgb = rgb(colors[current == 1 ? 1 : 0]);
                    return ((rgb >> 16) & 255) + " " + ((rgb >> 8) & 255) + " " + (rgb & 255);
                case "companion":
                    if (on && companionServer == null) {
                        companionServer = new ServerSocket(companionPort, 8, InetAddress.getLoopbackAddress());
                        ServerSocket server = companionServer;
                        thread("companion", () -> accept(server, this::serveCompanion));
                    } else if (!on && companionServer != null) {
                        companionServer.close();
                        companionServer = null;
                        for (Socket client : clients) {
                            client.close();
                        }
                    }
                    return "ok";
                default:
                    return "error unknown command " + words[0];
            }
        } catch (Exception e) {
            return "error " + e;
        }
    }

    /** asks the stand-in at console.csp.port (what the program's window helpers do); null when it is not there */
    public static String ask(String request) {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), Integer.getInteger("console.csp.port", 19851))) {
            socket.setSoTimeout(3000);
            new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8).println(request);
            return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
        } catch (IOException e) {
            return null;
        }
    }

    /** the ids of the windows of this kind (null: any) whose title holds the text */
    public static List<Integer> windows(String title, String kind) {
        List<Integer> ids = new ArrayList<>();
        String reply = ask("windows");
        for (String window : reply == null ? new String[0] : reply.split("\t")) {
            String[] parts = window.split(" ", 3);
            if ((kind == null || kind.equals(parts[1])) && parts[2].contains(title)) {
                ids.add(Integer.parseInt(parts[0]));
            }
        }
        return ids;
    }

    /** the window's picture, null when there is no such window */
    public static BufferedImage captureWindow(int id) {
        String reply = ask("capture " + id);
        try {
            return reply == null || reply.isEmpty() ? null : ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(reply)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private String capture(int id) throws Exception {
        if (id != 1 && !(id == 2 && popupOpen)) {
            return "";
        }
        BufferedImage image = new BufferedImage(id == 1 ? 480 : 240, id == 1 ? 360 : 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, image.getWidth(), 24);
        if (id == 1 && qrShown) {
            g.drawImage(MatrixToImageWriter.toBufferedImage(new QRCodeWriter().encode(connectionText, BarcodeFormat.QR_CODE, 240, 240)), 120, 72, null);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private void serveWindowSide(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
        String line;
        while ((line = in.readLine()) != null) {
            out.println(command(line.trim()));
        }
    }

    private void serveCompanion(Socket socket) throws IOException {
        clients.add(socket);
        System.out.println("companion: program connected");
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        boolean authenticated = false;
        int b;
        while ((b = in.read()) != -1) {
            if (b != 0) {
                frame.write(b);
                continue;
            }
            String text = frame.toString(StandardCharsets.US_ASCII);
            frame.reset();
            String command = field(text, "command");
            String detail = field(text, "detail");
            System.out.println("< " + command + " " + detail);
            if (command.equals("Authenticate")) {
                authenticated = authenticate(JsonParser.parseString(detail).getAsJsonArray());
                reply(out, command, "{\"AuthErrorReason\":\"" + (authenticated ? "Unknown" : "Rejected") + "\"}");
            } else if (authenticated) {
                reply(out, command, serve(command, detail));
            }
        }
        clients.remove(socket);
        System.out.println("companion: program disconnected");
    }

    private boolean authenticate(JsonArray keys) {
        if (!verify.equals(keys.get(0).getAsString())) {
            return false;
        }
        if (key1.equals(keys.get(1).getAsString())) {
            pairedKeys.add(keys.get(2).getAsString());
            return true;
        }
        return pairedKeys.contains(keys.get(2).getAsString());
    }

    /** the reply's detail, null for none */
    private synchronized String serve(String command, String detail) {
        switch (command) {
            case "SyncColorCircleUIState":
                return "{\"ColorSelectionModel\":\"HSV\"," + hsv("Main", colors[0]) + "," + hsv("Sub", colors[1])
                        + ",\"CurrentColorIndex\":" + current + ",\"PrevColorIndex\":" + previous
                        + ",\"IsCurrentColorTransparent\":" + (current == 2) + "}";
            case "SyncColorMixUIState":
                int rgb = rgb(colors[current == 1 ? 1 : 0]);
                return "{\"CurrentColorRed\":" + unit(((rgb >> 16) & 255) / 255.0) + ",\"CurrentColorGreen\":"
                        + unit(((rgb >> 8) & 255) / 255.0) + ",\"CurrentColorBlue\":" + unit((rgb & 255) / 255.0)
                        + ",\"IsCurrentColorTransparent\":" + (current == 2) + "}";
            case "SetCurrentColor":
                setColor(JsonParser.parseString(detail).getAsJsonObject());
                return null;
            default:
                return null;
        }
    }

    private void setColor(JsonObject c) {
        int slot = c.has("ColorIndex") ? c.get("ColorIndex").getAsInt() : current;
        if (slot != current) {
            previous = current;
            current = slot;
        }
        if (slot == 2 || c.get("IsColorTransparent").getAsBoolean()) {
            return;
        }
        JsonElement kind = c.get("ColorSpaceKind");
        double[] hsv;
        if (kind.getAsJsonPrimitive().isNumber()) {
            float[] hsb = Color.RGBtoHSB(c.get("RGBColorR").getAsInt(), c.get("RGBColorG").getAsInt(), c.get("RGBColorB").getAsInt(), null);
            hsv = new double[]{hsb[0] * 360, hsb[1] * 100, hsb[2] * 100};
        } else if (kind.getAsString().equals("HSV")) {
            hsv = new double[]{c.get("HSVColorH").getAsLong() / UINT32 * 360, c.get("HSVColorS").getAsLong() / UINT32 * 100,
                    c.get("HSVColorV").getAsLong() / UINT32 * 100};
        } else {
            double s = c.get("HLSColorS").getAsLong() / UINT32;
            double l = c.get("HLSColorL").getAsLong() / UINT32;
            double v = l + s * Math.min(l, 1 - l);
            hsv = new double[]{c.get("HLSColorH").getAsLong() / UINT32 * 360, v == 0 ? 0 : 200 * (1 - l / v), v * 100};
        }
        colors[slot] = hsv;
    }

    private static String hsv(String slot, double[] hsv) {
        return "\"HSVColor" + slot + "H\":" + unit(hsv[0] / 360) + ",\"HSVColor" + slot + "S\":" + unit(hsv[1] / 100)
                + ",\"HSVColor" + slot + "V\":" + unit(hsv[2] / 100);
    }

    private static long unit(double fraction) {
        return Math.round(fraction * UINT32);
    }

    private static int rgb(double[] hsv) {
        return Color.HSBtoRGB((float) (hsv[0] / 360), (float) (hsv[1] / 100), (float) (hsv[2] / 100));
    }

    private static void reply(OutputStream out, String command, String detail) throws IOException {
        if (detail == null) {
            return;
        }
        System.out.println("> " + command + " " + detail);
        // one write: the program judges the authentication on what its first read gets
        String text = "\u0001$tcp_remote_command_protocol_version=1.0\u001e$command=" + command + "\u001e$detail=" + detail + "\u001e\0";
        out.write(text.getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    private static String field(String frame, String name) {
        for (String field : frame.split("\u001e")) {
            if (field.startsWith("$" + name + "=")) {
                return field.substring(name.length() + 2);
            }
        }
        return "";
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private interface Connection {
        void serve(Socket socket) throws IOException;
    }

    private static void accept(ServerSocket server, Connection connection) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                thread("connection", () -> {
                    try (socket) {
                        connection.serve(socket);
                    } catch (IOException e) {
                        // the peer or the stand-in closed the connection
                    }
                });
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static void thread(String name, Runnable run) {
        Thread thread = new Thread(run, "ClipStudioStandIn " + name);
        thread.setDaemon(true);
        thread.start();
    }
}
