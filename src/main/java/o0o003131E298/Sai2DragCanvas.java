/*
 * Turns device events into canvas pans and Home key presses. Button events send Home through a
 * Robot. Motion events are queued as PanDelta values for one daemon worker. The worker merges
 * bursts, drops deltas via motionFilter, scales by ballSensitivity and sends them to the shared
 * Sai2CanvasRuntimeClient. Axis turns go through scrollAxis instead, where computeStep enlarges
 * the step for quick repeats and otherSensitivity scales it. Both multipliers are read once from
 * Sai2Config.json at class initialization, and the client is closed by closeRuntime or a JVM
 * shutdown hook.
 */
package o0o003131E298;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import o0o003130F57A.O0o003130F57B;

import o0o003131E236.O0o0031315B25;

import o0o003131E249.O0o0031319E76;
import o0o003131E249.O0o0031319E82;

import o0o003131E288.O0o003131B521;

import o0o003131E2B3.O0o0031319213;

import o0o003131E2BC.O0o003131491F;

import evveFen.O0o0031318A76;
import evveFen.O0o0031319C52;
import evveFen.O0o003131B794;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Sai2DragCanvas extends O0o003131491F {

    private static final Logger LOG = LogManager.getLogger(Sai2DragCanvas.class);

    /**
     * Static and read only from runWorker; it decides which merged deltas are dropped before
     * scaling.
     */
    private static final O0o0031319E82<O0o0031319E76> motionFilter = new O0o0031315B25();

    /**
     * Unbounded hand-off from o0o003131E197 (producer) to runWorker (consumer), so put never waits
     * for capacity and input events are not held up by panning.
     */
    private static final BlockingQueue<PanDelta> pendingPans = new LinkedBlockingQueue<>();

    /**
     * Current worker, or null when none runs; it is read and replaced only under the
     * Sai2DragCanvas.class lock, which lets a timed-out worker and a new event agree on who drains
     * the queue.
     */
    private static Thread workerThread = null;

    /**
     * Timestamps of the last horizontal and vertical scroll steps, used by computeStep; zero until
     * the first step on that axis.
     */
    private static volatile long lastHorizontalTime = 0;

    /**
     * Written only when the axis equals the vertical constant, yet read for every non-horizontal
     * axis.
     */
    private static volatile long lastVerticalTime = 0;

    /**
     * Multiplier for merged motion deltas in runWorker; stays 1.0 unless Sai2Config.json supplies
     * sensitivity_ball.
     */
    private static volatile double ballSensitivity = 1.0;

    /**
     * Multiplier for scrollAxis steps, from sensitivity_other in the same file.
     */
    private static volatile double otherSensitivity = 1.0;

    static {
        // Runs once at class initialization; loadConfig catches every Exception, so an unreadable
        // file leaves the 1.0 defaults instead of failing class loading.
        loadConfig();
    }

    private static void loadConfig() {
        try {
            String configDir;
            // The two flags on O0o003131B794 are tested in order and the first that holds picks
            // the directory: APPDATA with a backslash separator, then the user.home Library path,
            // else O0o0031319C52.dataDir.
            if (O0o003131B794.o0o003131AC9E) {
                configDir = System.getenv("APPDATA") + "\\TourBox Console";
            } else if (O0o003131B794.o0o003131AC9D) {
                configDir = System.getProperty("user.home") + "/Library/Application Support/TourBox Console";
            } else {
                configDir = O0o0031319C52.dataDir;
            }
            File configFile = new File(configDir, "Sai2Config.json");
            // When this check holds the file is treated as absent, the defaults stay and nothing
            // is read.
            if (O0o003130F57B.o0o003130F69C(configFile.exists())) {
                LOG.info("[Sai2Config] Config file not found: " + configFile.getAbsolutePath() + ", using defaults");
                return;
            }
            String json = readFile(configFile);
            Double ballValue = readNumber(json, "sensitivity_ball");
            Double otherValue = readNumber(json, "sensitivity_other");
            // Each key is applied on its own, so a file with only one of them changes only that
            // multiplier; each value goes through clamp with bounds 0.1 and 3.0.
            if (ballValue != null) {
                ballSensitivity = clamp(ballValue, 0.1, 3.0);
                LOG.info("[Sai2Config] sensitivity_ball = " + ballSensitivity);
            }
            if (otherValue != null) {
                otherSensitivity = clamp(otherValue, 0.1, 3.0);
                LOG.info("[Sai2Config] sensitivity_other = " + otherSensitivity);
            }
        } catch (Exception e) {
            LOG.warn("[Sai2Config] Failed to load config, using defaults", e);
        }
    }

    /**
     * readLine drops line terminators, so lines are joined with no separator; whitespace between a
     * key and its value may therefore span lines and still match in readNumber.
     */
    private static String readFile(File file) throws Exception {
        StringBuilder sb = new StringBuilder();
        try (FileReader reader = new FileReader(file);
                BufferedReader br = new BufferedReader(reader)) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        }
        return sb.toString();
    }

    /**
     * A regex, not a JSON parser: the quoted key, optional whitespace, a colon, then a run of
     * digits and dots, with the first match used. A negative or quoted value has no such run after
     * the colon and gives null, as does a run the parse call rejects with NumberFormatException.
     */
    private static Double readNumber(String json, String key) {
        Pattern pattern = Pattern.compile("\"" + key + "\"\\s*:\\s*([\\d.]+)");
        Matcher matcher = pattern.matcher(json);
        if (matcher.find()) {
            try {
                return O0o003130F57B.o0o003130F61A(matcher.group(1));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns min if the test against min holds, else max if the test against max holds, else
     * value; the min test runs first, so it wins if both hold.
     */
    private static double clamp(double value, double min, double max) {
        if (O0o003130F57B.o0o003130F5A6(value, min)) {
            return min;
        }
        if (O0o003130F57B.o0o003130F5A5(value, max)) {
            return max;
        }
        return value;
    }

    /**
     * Has no fields of its own; every call delegates to static methods on O0o003131B521, and the
     * synchronized methods serialize pans from the worker and scrollAxis with closing.
     */
    private static class Sai2CanvasRuntimeClient {

        private static volatile Sai2CanvasRuntimeClient instance;

        /**
         * Double-checked locking: the volatile field lets the unlocked first read see a fully
         * built object, and the second check under the class lock stops two threads creating two
         * clients.
         */
        public static Sai2CanvasRuntimeClient getInstance() {
            if (instance == null) {
                synchronized (Sai2CanvasRuntimeClient.class) {
                    if (instance == null) {
                        instance = new Sai2CanvasRuntimeClient();
                    }
                }
            }
            return instance;
        }

        /**
         * Skipped when the check on o0o003131AF25's companion o0o003131ACA4 holds. An IOException
         * calls close() but leaves instance set, so later pans reach this same object; only
         * closeInstance drops it.
         */
        public synchronized void panBy(int dx, int dy) {
            if (O0o003130F57B.o0o003130F69C(O0o003131B521.o0o003131ACA4())) {
                return;
            }

            try {
                O0o003131B521.o0o003131AF25(dx, dy);
            } catch (IOException e) {
                LOG.warn("[Sai2CanvasRuntimeClient] Failed to send pan command", e);
                close();
            }
        }

        public synchronized void close() {
            O0o003131B521.o0o003131AEA1();
        }

        /**
         * Close and clear happen under the lock getInstance uses, so the next getInstance builds a
         * new client; a second call finds null and does nothing.
         */
        public static void closeInstance() {
            synchronized (Sai2CanvasRuntimeClient.class) {
                if (instance != null) {
                    instance.close();
                    instance = null;
                }
            }
        }
    }

    /**
     * Each construction registers another hook; later hooks find instance null unless a pan has
     * recreated the client since.
     */
    public Sai2DragCanvas() {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            LOG.info("[BallMouseSai2DragCanvas] JVM shutdown, closing runtime client");
            Sai2CanvasRuntimeClient.closeInstance();
        }));
    }

    /**
     * Called from Sai2Foreground.setSai2TopMost on the lost-foreground path; the next pan builds a
     * fresh client.
     */
    public static void closeRuntime() {
        Sai2CanvasRuntimeClient.closeInstance();
    }

    /**
     * Immutable pair queued per motion event: dx holds the event's distance and dy its direction,
     * as o0o003131E197 receives them.
     */
    private static class PanDelta {
        final int dx;
        final int dy;

        PanDelta(int dx, int dy) {
            this.dx = dx;
            this.dy = dy;
        }
    }

    /**
     * Three outcomes, tested in order. Button events send Home when the check on event holds and
     * are otherwise dropped. Events with nonzero distance or direction, or where o0o0031318399
     * does not hold, are queued. The rest go to scrollAxis with isUp as the sign; isDown is not
     * read.
     */
    @Override
    public void o0o003131E197(int event, boolean isButton, boolean isUp, boolean isDown, int distance, int direction) {
        if (isButton) {
            if (O0o0031318A76.o0o0031318869(event) || event == O0o0031318A76.o0o0031317979) {
                sendHomeKey();
            }
            return;
        }
        if (distance != 0 || direction != 0 || !O0o0031318A76.o0o0031318399(event)) {
            try {
                // If the thread is interrupted the flag is restored, and the worker check below
                // still runs.
                pendingPans.put(new PanDelta(distance, direction));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                LOG.error("BallMouseSai2DragCanvas queue put error", e);
            }

            // Runs after the put and under the lock runWorker takes before exiting. Either the
            // exiting worker sees this delta and keeps going, or it has already cleared
            // workerThread and a new worker starts here.
            synchronized (Sai2DragCanvas.class) {
                if (workerThread == null || O0o003130F57B.o0o003130F69C(workerThread.isAlive())) {
                    workerThread = new Thread(Sai2DragCanvas::runWorker);
                    // Daemon, so an idle worker never keeps the JVM alive; it ends itself after an
                    // empty 3 second poll.
                    workerThread.setDaemon(true);
                    workerThread.setName(Sai2DragCanvas.class.getSimpleName() + "-Worker");
                    workerThread.start();
                }
            }
            return;
        }

        // Reached only by non-button events with distance and direction both zero where
        // o0o0031318399 holds.
        scrollAxis(event, isUp);
    }

    /**
     * Press and pressure callbacks are ignored by this handler.
     */
    @Override
    public void o0o00313148CE(boolean pressed) {
    }

    @Override
    public void o0o00313148CF(int pressures, boolean pressed, boolean isSlide, boolean isFlyOver, boolean isClick) {
    }

    /**
     * Press then release of VK_HOME; a null Robot sends nothing, and any exception is logged
     * rather than thrown back to the event path.
     */
    private void sendHomeKey() {
        LOG.info("[BallMouseSai2DragCanvas] Reset canvas: sending Home key");
        try {
            Robot robot = O0o0031319213.o0o00313188A4();
            if (robot != null) {
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
            }
        } catch (Exception e) {
            LOG.warn("[BallMouseSai2DragCanvas] Failed to send Home key", e);
        }
    }

    /**
     * Example: two horizontal turns whose timestamps differ by 110 give step 2. With
     * otherSensitivity 1.5 the product is 3.0, which goes through o0o003130F5D1 and an int cast to
     * give offset. The vertical axis pans by -offset, and any other axis pans nothing.
     */
    private void scrollAxis(int axis, boolean positive) {
        long step = computeStep(axis);
        long value = positive ? step : -step;
        int offset = (int) O0o003130F57B.o0o003130F5D1(value * otherSensitivity);
        if (axis == O0o0031318A76.o0o0031317969) {
            Sai2CanvasRuntimeClient.getInstance().panBy(offset, 0);
        } else if (axis == O0o0031318A76.o0o003131796A) {
            Sai2CanvasRuntimeClient.getInstance().panBy(0, -offset);
        }
    }

    // Faster consecutive turns on the same axis give a larger step.
    private static long computeStep(int axis) {
        // A gap of 120 or more gives 1, 100 to 119 gives 2, below 100 gives 5. The gap is taken
        // from the stored time before now is saved, so the first turn on an axis compares against
        // 0.
        long elapsed;
        long step;
        long now = O0o003130F57B.o0o003130F57F();

        if (axis == O0o0031318A76.o0o0031317969) {
            elapsed = now - lastHorizontalTime;
        } else {
            elapsed = now - lastVerticalTime;
        }

        if (elapsed >= 120) {
            step = 1;
        } else if (elapsed >= 100) {
            step = 2;
        } else {
            step = 5;
        }

        // Only the two known axes store their time, so an unknown axis never changes the step of
        // later turns.
        if (axis == O0o0031318A76.o0o0031317969) {
            lastHorizontalTime = now;
        } else if (axis == O0o0031318A76.o0o003131796A) {
            lastVerticalTime = now;
        }

        return step;
    }

    /**
     * Example: queued (3,1), (2,-1) and (-1,0) drained in one window sum to (4,0), which becomes
     * the O0o0031319E76 handed to motionFilter before scaling by ballSensitivity.
     */
    private static void runWorker() {
        while (O0o003130F57B.o0o003130F69C(Thread.currentThread().isInterrupted())) {
            try {
                int totalDx = 0;
                int totalDy = 0;
                PanDelta head = pendingPans.poll(3, TimeUnit.SECONDS);
                if (head == null) {
                    // A delta put while the poll timed out is taken by this worker, not left behind.
                    synchronized (Sai2DragCanvas.class) {
                        if (!pendingPans.isEmpty()) {
                            continue;
                        }
                        // Clears the field only when it still refers to this thread, so no other
                        // worker's reference is unset.
                        if (workerThread == Thread.currentThread()) {
                            workerThread = null;
                        }
                    }
                    break;
                }

                totalDx += head.dx;
                totalDy += head.dy;

                // Merge deltas that arrive within a short window into one pan.
                long startTime = O0o003130F57B.o0o003130F57F();
                // The window ends after 5 by System.currentTimeMillis or at the first empty poll,
                // so a lone delta is sent without waiting out the window.
                while ((System.currentTimeMillis() - startTime) < 5) {
                    PanDelta next = pendingPans.poll();
                    if (next != null) {
                        totalDx += next.dx;
                        totalDy += next.dy;
                    } else {
                        break;
                    }
                }

                // Deltas that cancel out, such as (2,0) and (-2,0), send nothing.
                if (totalDx == 0 && totalDy == 0) {
                    continue;
                }

                O0o0031319E76 delta = new O0o0031319E76(totalDx, totalDy);
                // Only deltas that pass both the motionFilter check and the o0o003131A082 test are
                // scaled.
                if (O0o003130F57B.o0o003130F69C(motionFilter.o0o003131E1D3(delta)) || delta.o0o003131A082()) {
                    continue;
                }

                // Each component is scaled and converted separately; if both come out 0 no pan is
                // sent.
                int panX = (int) O0o003130F57B.o0o003130F5D1(delta.o0o0031319C8F() * ballSensitivity);
                int panY = (int) O0o003130F57B.o0o003130F5D1(delta.o0o0031319CAB() * ballSensitivity);
                if (panX == 0 && panY == 0) {
                    continue;
                }

                panCanvas(panX, panY);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            } catch (Exception e) {
                // Other exceptions are logged and the loop continues, so one failed pan does not
                // stop the worker.
                LOG.error("BallMouseSai2DragCanvas control loop error", e);
            }
        }

        // Covers the interrupt exit; after the timed-out break the field was already cleared under
        // the same lock.
        synchronized (Sai2DragCanvas.class) {
            if (workerThread == Thread.currentThread()) {
                workerThread = null;
            }
        }
    }

    private static void panCanvas(int dx, int dy) {
        Sai2CanvasRuntimeClient.getInstance().panBy(dx, dy);
    }
}
