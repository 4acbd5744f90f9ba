/*
 * Stand-in for the device and its native driver library, which cannot run here. It runs inside the program and
 * takes plain text commands, one a line, on a loopback TCP port, then calls into the program the way the driver
 * would: key input through KeyInput (the listener bus) and KeySignalPusher (raw key signals), the keys held to the
 * key-pick listeners, the connected device's id through the RPC session, its link (cable) and its trackball, the
 * trackball's movement, the foreground process the driver watches. Each command is answered with "ok" or
 * "error <reason>". What the program sends to the device (feedback settings) is logged ("device <- ...");
 * the command "sent" answers with all of it since the last "sent", separated by " | ". While the program has a canvas
 * listener registered (the drag canvas of the app in the foreground), the trackball's axes and the knob and scroll
 * wheel also reach it as the driver's drag frames; a trackball axis at 0 (the ball at rest) ends the drag.
 *
 *   connect <deviceId>      a device connects
 *   disconnect              the device goes away
 *   key <keyId> down|up     a key is pressed or released
 *   axis <axisId> <value>   an axis (rotary, ball) moves
 *   foreground <process>    another process is in the foreground
 *   reset                   the device resets its input state
 *   sent                    what the program sent to the device since the last "sent"
 *   lightroom <command>     a command of the Lightroom in the foreground (see LightroomStandIn)
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

import dravaRex.O0o003131568B;
import evveFen.KeySignalPusher;
import evveFen.O0o00313155FE;
import evveFen.O0o0031318A76;
import evveFen.O0o0031319C52;
import evveFen.O0o003131CADD;
import o0o003131E2B3.O0o0031315EA7;
import o0o003131E2D0.O0o0031316241;
import o0o003131E281.KeyInput;
import o0o003131E2BC.O0o003131491F;

public class DeviceDriverStandIn {
    private static final Logger LOG = LogManager.getLogger(DeviceDriverStandIn.class);

    private final ServerSocket server;
    private final KeyInput keyInput = new KeyInput();
    /** keys held down, with the time they went down */
    private final Map<Integer, Long> heldKeys = new LinkedHashMap<>();
    /** commands the program sent to the device */
    private final List<String> sent = new CopyOnWriteArrayList<>();
    /** the program's canvas listener, null while none is registered */
    private static volatile O0o003131491F canvasListener;

    private DeviceDriverStandIn(ServerSocket server) {
        this.server = server;
    }

    /** listens on the loopback port; null (logged) when the port cannot be had */
    public static DeviceDriverStandIn start(int port) {
        try {
            DeviceDriverStandIn driver = new DeviceDriverStandIn(new ServerSocket(port, 4, InetAddress.getLoopbackAddress()));
            O0o0031316241.setDevice(command -> {
                LOG.info("device <- " + command);
                driver.sent.add(command);
            });
            Thread accept = new Thread(driver::acceptLoop, "DeviceDriverStandIn");
            accept.setDaemon(true);
            accept.start();
            LOG.info("device driver stand-in listening on port " + driver.server.getLocalPort());
            return driver;
        } catch (IOException e) {
            LOG.warn("device driver stand-in cannot listen on port " + port, e);
            return null;
        }
    }

    /** the program registers its canvas listener (null: none) */
    public static void setCanvasListener(O0o003131491F listener) {
        if (listener != canvasListener) {
            LOG.info("canvas listener: " + (listener == null ? "none" : listener.getClass().getSimpleName()));
        }
        canvasListener = listener;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // closing
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept();
                 BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                 PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8)) {
                String line;
                while ((line = in.readLine()) != null) {
                    out.println(handle(line.trim()));
                }
            } catch (IOException e) {
                if (!server.isClosed()) {
                    LOG.info("device driver stand-in connection ended: " + e.getMessage());
                }
            }
        }
    }

    synchronized String handle(String command) {
        String[] args = command.split("\\s+");
        try {
            switch (args[0]) {
                case "connect":
                    O0o003131568B.setDeviceId(args[1]);
                    // a device with a trackball, linked by cable
                    O0o0031319C52.serialLink = true;
                    O0o00313155FE.o0o0031315585 = true;
                    // the device's key table, as the driver hands it over on connect
                    O0o0031319C52.o0o0031319267();
                    break;
                case "disconnect":
                    O0o003131568B.setDeviceId(null);
                    O0o0031319C52.serialLink = false;
                    heldKeys.clear();
                    break;
                case "key":
                    key(Integer.parseInt(args[1]), "down".equals(args[2]));
                    break;
                case "axis":
                    axis(Integer.parseInt(args[1]), Double.parseDouble(args[2]));
                    break;
                case "foreground":
                    O0o0031315EA7.o0o0031315E7E(command.substring(command.indexOf(' ') + 1).trim());
                    break;
                case "sent":
                    String all = String.join(" | ", sent);
                    sent.clear();
                    return "ok " + all;
                case "lightroom":
                    LOG.info("device: " + command);
                    return LightroomStandIn.command(java.util.Arrays.copyOfRange(args, 1, args.length));
                case "reset":
                    heldKeys.clear();
                    keyInput.pressSpace();
                    break;
                default:
                    return "error unknown command: " + args[0];
            }
            LOG.info("device: " + command);
            return "ok";
        } catch (RuntimeException e) {
            LOG.warn("device command failed: " + command, e);
            return "error " + e;
        }
    }

    private void axis(int axisId, double value) {
        // the trackball's movement of this frame goes with its axis event
        if (axisId == O0o0031318A76.BALLX) {
            O0o00313155FE.o0o0031315586 = (int) value;
        } else if (axisId == O0o0031318A76.BALLY) {
            O0o00313155FE.o0o0031315587 = (int) value;
        }
        keyInput.setAxis(axisId, value);
        O0o003131491F canvas = canvasListener;
        boolean ball = O0o0031318A76.o0o0031317F7F(axisId);
        if (canvas != null && (ball || O0o0031318A76.o0o0031318399(axisId))) {
            int delta = (int) value;
            canvas.o0o003131E197(axisId, ball && delta == 0, value > 0, false,
                    axisId == O0o0031318A76.BALLX ? delta : 0, axisId == O0o0031318A76.BALLY ? delta : 0);
        }
    }

    private void key(int keyId, boolean down) {
        long now = System.currentTimeMillis();
        Long downAt = down ? heldKeys.put(keyId, now) : heldKeys.remove(keyId);
        boolean repeat = down && downAt != null;
        long held = !down && downAt != null ? now - downAt : 0L;
        keyInput.sendKeyWithDuration(keyId, down, held);
        KeySignalPusher.getInstance().onRawKeySignal(keyId, down, repeat, 0, 0);
        if (down && !repeat) {
            O0o003131CADD.keysPicked(heldKeys.keySet().stream().map(O0o0031318A76::o0o003131815E).collect(Collectors.joining("+")));
        } else if (heldKeys.isEmpty()) {
            O0o003131CADD.keysReleased();
        }
    }
}
