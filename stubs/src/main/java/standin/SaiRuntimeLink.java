/*
 * Part of the SAI runtime stand-ins (o0o003131E288.Sai1Runtime, o0o003131E288.O0o003131B521), which stand in for the
 * native bridge into the running PaintTool SAI: their link to the SAI stand-in app (SaiAppStandIn) on a loopback
 * port. It connects when asked and is connected while the app answers; each call is one command line and its answer.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

import taltaDex.O0o00313184D9;

public class SaiRuntimeLink {
    private static final Logger LOG = LogManager.getLogger(SaiRuntimeLink.class);

    private final String app;
    private final int port;
    private Socket socket;
    private BufferedReader in;
    private PrintWriter out;

    public SaiRuntimeLink(String app, int port) {
        this.app = app;
        this.port = port;
    }

    /** connects to the app unless the connection still answers; false while the app does not run */
    public synchronized boolean connect() {
        if (isConnected()) {
            try {
                exchange("slot");
                return true;
            } catch (IOException e) {
                // the app has gone: connect anew
            }
        }
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 1000);
            // an app that does not answer within 2 s counts as gone
            socket.setSoTimeout(2000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            LOG.info(app + " runtime connected on port " + port);
            return true;
        } catch (IOException e) {
            socket = null;
            return false;
        }
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing
            }
            LOG.info(app + " runtime released");
        }
        socket = null;
    }

    /** sends the command and returns the app's answer */
    public synchronized String request(String command) throws IOException {
        if (!isConnected() && !connect()) {
            throw new IOException(app + " is not running");
        }
        String reply = exchange(command);
        LOG.info(app + " runtime: " + command + " -> " + reply);
        if (reply.startsWith("error")) {
            throw new IOException(reply);
        }
        return reply;
    }

    private String exchange(String command) throws IOException {
        out.println(command);
        String reply;
        try {
            reply = in.readLine();
        } catch (IOException e) {
            close();
            throw e;
        }
        if (reply == null) {
            close();
            throw new IOException(app + " has gone");
        }
        return reply;
    }

    public int number(String command) throws IOException {
        return Integer.parseInt(request(command));
    }

    public O0o00313184D9.Hsv hsv(String command) throws IOException {
        String[] v = request(command).split(" ");
        return new O0o00313184D9.Hsv(Double.parseDouble(v[0]), Double.parseDouble(v[1]), Double.parseDouble(v[2]));
    }

    public O0o00313184D9.Rgb rgb(String command) throws IOException {
        String[] v = request(command).split(" ");
        return new O0o00313184D9.Rgb(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]));
    }
}
