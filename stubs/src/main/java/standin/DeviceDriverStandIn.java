/*
 * Stand-in for the device and its native driver library, which cannot run here. It runs inside the program and
 * takes plain text commands, one a line, on a loopback TCP port, then calls into the program the way the driver
 * would: through the callback facade the start registers ({@code obdeTia.ServiceHolder.service}) the device's state,
 * its keys and axes, the preset switch, the foreground process before and after it changes (by the program's name
 * for it, {@code ProcessNameUpgrader.normalizeName}), the shell window (on the display thread), the notified key and
 * index, the key/value store, release and suspend; beside the facade, what the driver keeps for the program to read:
 * the connected device's id (the RPC session), its link (cable), its trackball and the trackball's movement, the
 * foreground process; and the raw key signals and the keys held to KeySignalPusher and the key-pick listeners. Each
 * command is answered with "ok" (or "ok <value>") or "error <reason>". What the program sends to the device (feedback settings) is logged ("device <- ...");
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
 *   preset <id>             the device switches to the preset (mapping table) with the id
 *   shell show <mode>|default|hide|refresh|reset   the shell (webcam) window
 *   notify key <value>      a key value for the program's popup
 *   notify index <index>    an index for the program's index listener
 *   value <key> [<value>]   reads ("ok <value>", "ok null" when none) or stores a value of the program's store
 *   release | suspend       the program releases or suspends its services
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

import dravaRex.ElectronRpc;
import evveFen.KeySignalPusher;
import evveFen.O0o00313155FE;
import evveFen.O0o0031318A76;
import evveFen.O0o0031319C52;
import evveFen.O0o003131CADD;
import obdeTia.ServiceHolder;
import o0o003131E291.ProcessNameUpgrader;
import o0o003131E2B3.O0o0031315EA7;
import o0o003131E2D0.O0o0031316241;
import o0o003131E2BC.O0o00313148FB;
import o0o003131E2BC.O0o003131491F;

public class DeviceDriverStandIn {
    private static final Logger LOG = LogManager.getLogger(DeviceDriverStandIn.class);

    private final ServerSocket server;
    /** the product code the device reports with its state */
    private static final int PRODUCT = 0;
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
                    ElectronRpc.setDeviceId(args[1]);
                    // a device with a trackball, linked by cable
                    O0o0031319C52.serialLink = true;
                    O0o00313155FE.o0o0031315585 = true;
                    service().o0o00313148E6(PRODUCT, 1);
                    break;
                case "disconnect":
                    ElectronRpc.setDeviceId(null);
                    O0o0031319C52.serialLink = false;
                    heldKeys.clear();
                    service().o0o00313148E6(PRODUCT, 0);
                    break;
                case "key":
                    key(Integer.parseInt(args[1]), "down".equals(args[2]));
                    break;
                case "axis":
                    axis(Integer.parseInt(args[1]), Double.parseDouble(args[2]));
                    break;
                case "foreground":
                    String process = command.substring(command.indexOf(' ') + 1).trim();
                    String name = ProcessNameUpgrader.normalizeName(process);
                    service().o0o00313148F3(name);
                    O0o0031315EA7.o0o0031315E7E(process);
                    service().o0o00313148F4(name);
                    break;
                case "preset":
                    service().o0o00313148EF(Integer.parseInt(args[1]));
                    break;
                case "shell":
                    shell(args[1], args.length > 2 ? args[2] : null);
                    break;
                case "notify":
                    if ("key".equals(args[1])) {
                        service().o0o00313148F7(args[2]);
                    } else {
                        service().o0o00313148F8(Integer.parseInt(args[2]));
                    }
                    break;
                case "value":
                    if (args.length == 2) {
                        return "ok " + service().o0o00313148F9(args[1]);
                    }
                    service().o0o00313148FA(args[1], args[2]);
                    break;
                case "release":
                    service().o0o00313148F1();
                    break;
                case "suspend":
                    service().o0o00313148F2();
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
                    service().o0o00313148EC();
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

    /** the program's callback facade */
    private static O0o00313148FB service() {
        return ServiceHolder.service;
    }

    /** the shell window's calls, made on the display thread */
    private void shell(String action, String mode) {
        O0o0031319C52.o0o003131916D.o0o003131B470().syncExec(() -> {
            switch (action) {
                case "show":
                    service().o0o00313148E7(Integer.parseInt(mode));
                    break;
                case "default":
                    service().o0o00313148EB();
                    break;
                case "hide":
                    service().o0o00313148E8();
                    break;
                case "refresh":
                    service().o0o00313148E9();
                    break;
                case "reset":
                    service().o0o00313148EA();
                    break;
                default:
                    throw new IllegalArgumentException("shell " + action);
            }
        });
    }

    private void axis(int axisId, double value) {
        // the trackball's movement of this frame goes with its axis event
        if (axisId == O0o0031318A76.BALLX) {
            O0o00313155FE.o0o0031315586 = (int) value;
        } else if (axisId == O0o0031318A76.BALLY) {
            O0o00313155FE.o0o0031315587 = (int) value;
        }
        service().o0o00313148EE(axisId, value);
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
        service().o0o00313148ED(keyId, down, held);
        KeySignalPusher.getInstance().onRawKeySignal(keyId, down, repeat, 0, 0);
        if (down && !repeat) {
            O0o003131CADD.keysPicked(heldKeys.keySet().stream().map(O0o0031318A76::o0o003131815E).collect(Collectors.joining("+")));
        } else if (heldKeys.isEmpty()) {
            O0o003131CADD.keysReleased();
        }
    }
}
