package valviRix;

import java.io.PrintWriter;
import java.net.Socket;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import o0o003130F57A.O0o003130F57B;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Simple TCP JSON-lines client to maintain a persistent
 * connection to the Blender TCP server. Thread-safe singleton.
 */
public class BlenderClient {

    /**
     * Holds only this class's own log lines; the native library's messages are routed elsewhere.
     */
    private static final Logger logger = LogManager.getLogger(BlenderClient.class);
    private static final Object INSTANCE_LOCK = new Object();
    private static BlenderClient instance;

    private final String host;
    private final int port;

    private Socket socket;
    private PrintWriter writer;

    private volatile boolean connected = false;

    public BlenderClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Only the first call's host and port are used; later calls get the same instance whatever
     * they pass.
     */
    public static BlenderClient getInstance(String host, int port) {
        synchronized (INSTANCE_LOCK) {
            if (instance == null) {
                instance = new BlenderClient(host, port);
            }
            return instance;
        }
    }

    public boolean connect() {
        try {
            if (writer != null) writer.close();
            if (socket != null && !socket.isClosed()) socket.close();
            socket = new Socket(host, port);
            // Each JSON line is small and should go out at once rather than wait to be batched.
            socket.setTcpNoDelay(true);
            // Auto-flush is on, so every println is pushed to the socket straight away.
            writer = new PrintWriter(socket.getOutputStream(), true);
            connected = true;
            logger.info("BlenderClient connected to " + host + ":" + port);
            return true;
        } catch (Exception e) {
            logger.warn("BlenderClient connection failed: " + e.getMessage());
            connected = false;
            return false;
        }
    }

    public void disconnect() {
        try {
            if (writer != null) writer.close();
            if (socket != null && !socket.isClosed()) socket.close();
            connected = false;
            logger.info("BlenderClient disconnected");
        } catch (Exception e) {
            logger.warn("BlenderClient disconnect error: " + e.getMessage());
        }
    }

    public void send(String message) {
    	enqueue(message);
	}

	public boolean isConnected() {
        // The flag alone can be stale after an external close, so the socket state is checked too.
        return connected && socket != null && !socket.isClosed();
    }

    public void rotateView(double deltaX, double deltaY) {
        long timestamp = O0o003130F57B.o0o003130F57F();
        // Locale.US keeps the decimal point a '.', so the JSON stays valid. For example, 0.123456
        // is sent as 0.1235.
        String json = String.format(Locale.US,
                "{\"type\":\"rotate_view\",\"data\":{\"deltaX\":%.4f,\"deltaY\":%.4f},\"timestamp\":%d}",
                deltaX, deltaY, timestamp);
        enqueue(json);
    }
    
    public void enqueue(String message) {
        // A null message is dropped without starting the worker.
        if (message == null) return;
        ensureWorker();
        try {
			// The queue is unbounded, so put only waits if the thread is interrupted. If it is
			// interrupted, the message is lost and the flag is restored.
			queue.put(message);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
    }

    private final BlockingQueue<String> queue = new LinkedBlockingQueue<>();
    private Thread worker;

    private void ensureWorker() {
        synchronized (this) {
            // A worker that has died is replaced, so later messages are still delivered.
            if (worker == null || !worker.isAlive()) {
                worker = new Thread(this::workerLoop);
                // As a daemon, the worker does not keep the JVM alive at exit.
                worker.setDaemon(true);
                worker.setName("BlenderClient-Worker");
                worker.start();
            }
        }
    }

    private void workerLoop() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                // One worker takes messages in queue order, so sends never interleave.
                String msg = queue.take();
                // Lazy connect if needed before sending
                if (!isConnected()) {
                    connect();
                }
                // Message is dropped if the connection could not be established
                if (isConnected()) {
                    doSend(msg);
                }
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void doSend(String message) {
        // A dropped connection makes this a no-op. The message is not resent.
        if (!connected || writer == null) return;
        try {
            writer.println(message);
            logger.info("BlenderClient sent: " + message);
            // PrintWriter swallows I/O errors, so checkError is the only sign of failure. Clearing
            // the flag makes the next message reconnect.
            if (writer.checkError()) {
                logger.warn("BlenderClient send error, connection lost");
                connected = false;
            }
        } catch (Exception e) {
            logger.warn("BlenderClient send error: " + e.getMessage());
            connected = false;
        }
    }
}
