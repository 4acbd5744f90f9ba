/*
 * Turns drag and axis events into pan commands sent through Sai1Runtime, scaled by two
 * sensitivities read once from a JSON file when the class loads. Drag deltas are queued by the
 * frame callback and summed by a daemon worker thread started on demand, which batches what
 * arrives within 5 ms, checks the sum with deltaFilter and scales it by sensitivityBall. Axis
 * events skip the queue: their step comes from the time since the last event on that axis, scaled
 * by sensitivityOther. Every pan goes through one shared ConnectionHolder, which resets the
 * runtime on a send failure and on JVM shutdown.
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

import o0o003131E236.O0o0031315B25;

import o0o003131E249.O0o0031319E76;
import o0o003131E249.O0o0031319E82;

import o0o003131E288.Sai1Runtime;

import o0o003131E2B3.O0o0031319213;

import o0o003131E2BC.O0o003131491F;

import evveFen.O0o0031318A76;
import evveFen.O0o0031319C52;
import evveFen.O0o003131B794;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class BallMouseSai1DragCanvas extends O0o003131491F {
	private static final Logger LOG = LogManager.getLogger(BallMouseSai1DragCanvas.class);
	private static final O0o0031319E82<O0o0031319E76> deltaFilter = new O0o0031315B25();

	private static class DeltaEntry {
		final int deltaX;
		final int deltaY;

		DeltaEntry(int dx, int dy) {
			this.deltaX = dx;
			this.deltaY = dy;
		}
	}

	/**
	 * Unbounded, so put from the frame callback does not wait for space; only the worker thread
	 * takes from it.
	 */
	private static final BlockingQueue<DeltaEntry> pendingDeltas = new LinkedBlockingQueue<DeltaEntry>();
	/**
	 * Guarded by the class lock: the callback starts a worker only when this is null or dead, and
	 * a worker clears it only while it still refers to itself.
	 */
	private static Thread workerThread = null;
	/**
	 * Starting at 0 means the first event on an axis always gets step 1.
	 */
	private static volatile long lastTimeX = 0;
	private static volatile long lastTimeY = 0;

	private static volatile double sensitivityBall = 1.0;
	private static volatile double sensitivityOther = 1.0;

	static {
		// loadConfig is called nowhere else, so edits to the file after class initialization have
		// no effect.
		loadConfig();
	}

	private static void loadConfig() {
		try {
			String dataPath;
			if (O0o003131B794.o0o003131AC9E) {
				dataPath = System.getenv("APPDATA") + "\\" + "TourBox Console";
			} else if (O0o003131B794.o0o003131AC9D) {
				dataPath = System.getProperty("user.home") + "/Library/Application Support/" + "TourBox Console";
			} else {
				dataPath = O0o0031319C52.dataDir;
			}
			File configFile = new File(dataPath, "Sai1Config.json");
			if (!configFile.exists()) {
				LOG.info("[Sai1Config] Config file not found: " + configFile.getAbsolutePath() + ", using defaults");
				return;
			}
			String content = readFile(configFile);
			Double ballValue = readNumber(content, "sensitivity_ball");
			Double otherValue = readNumber(content, "sensitivity_other");
			if (ballValue != null) {
				sensitivityBall = clamp(ballValue, 0.1, 3.0);
				LOG.info("[Sai1Config] sensitivity_ball = " + sensitivityBall);
			}
			if (otherValue != null) {
				sensitivityOther = clamp(otherValue, 0.1, 3.0);
				LOG.info("[Sai1Config] sensitivity_other = " + sensitivityOther);
			}
		} catch (Exception e) {
			LOG.warn("[Sai1Config] Failed to load config, using defaults", e);
		}
	}

	private static String readFile(File file) throws Exception {
		StringBuilder sb = new StringBuilder();
		FileReader fileReader = new FileReader(file);
		try {
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			try {
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					sb.append(line);
				}
			} finally {
				bufferedReader.close();
			}
		} finally {
			fileReader.close();
		}
		return sb.toString();
	}

	private static Double readNumber(String json, String key) {
		// A regex lookup, not a JSON parse: the first match anywhere wins, and the value may hold
		// only digits and dots. So -1 matches nothing and 1.2.3 fails Double.valueOf; both give
		// null and the setting keeps its default.
		Pattern pattern = Pattern.compile("\"" + key + "\"\\s*:\\s*([\\d.]+)");
		Matcher matcher = pattern.matcher(json);
		if (matcher.find()) {
			try {
				return Double.valueOf(matcher.group(1));
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	private static double clamp(double value, double min, double max) {
		if (value < min) {
			return min;
		}
		if (value > max) {
			return max;
		}
		return value;
	}

	/**
	 * 运行时客户端连接持有者
	 */
	private static class ConnectionHolder {
		/**
		 * Double-checked locking; shutdown sets this back to null, and the next getInstance call
		 * builds a new holder.
		 */
		private static volatile ConnectionHolder instance;

		public static ConnectionHolder getInstance() {
			if (instance == null) {
				synchronized (ConnectionHolder.class) {
					if (instance == null) {
						instance = new ConnectionHolder();
					}
				}
			}
			return instance;
		}

		/**
		 * synchronized so the worker thread and axis events reach Sai1Runtime one at a time; when
		 * not connected the pan is dropped, not queued.
		 */
		public synchronized void sendPan(int dx, int dy) {
			if (!Sai1Runtime.isConnected()) {
				return;
			}
			try {
				Sai1Runtime.sendPan(dx, dy);
			} catch (IOException e) {
				LOG.warn("[Sai1CanvasRuntimeClient] Failed to send pan command", e);
				close();
			}
		}

		public synchronized void close() {
			Sai1Runtime.resetRuntime();
		}

		public static void shutdown() {
			synchronized (ConnectionHolder.class) {
				if (instance != null) {
					instance.close();
					instance = null;
				}
			}
		}
	}

	public BallMouseSai1DragCanvas() {
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			LOG.info("[BallMouseSai1DragCanvas] JVM shutdown, closing runtime client");
			ConnectionHolder.shutdown();
		}));
	}

	public static void releaseConnection() {
		ConnectionHolder.shutdown();
	}

	/**
	 * The gap since the previous event on this axis picks the step: 120 ms or more gives 1, 100 to
	 * 119 ms gives 2, under 100 ms gives 5. Example: events 40 ms apart give 5.
	 */
	private static long elapsedScale(int axis) {
		long timeNow = System.currentTimeMillis();
		long lastTime = (axis == O0o0031318A76.o0o0031317969) ? lastTimeX : lastTimeY;
		long diff = timeNow - lastTime;
		long elapsedScale;
		if (diff >= 120) {
			elapsedScale = 1;
		} else if (diff >= 100) {
			elapsedScale = 2;
		} else {
			elapsedScale = 5;
		}
		if (axis == O0o0031318A76.o0o0031317969) {
			lastTimeX = timeNow;
		} else if (axis == O0o0031318A76.o0o003131796A) {
			lastTimeY = timeNow;
		}
		return elapsedScale;
	}

	@Override
	public void o0o00313148CF(int eventCode, boolean optionFlag1, boolean optionFlag2, boolean optionFlag3, boolean optionFlag4) {
	}

	@Override
	public void o0o00313148CE(boolean isActive) {
	}

	/**
	 * 帧回调：结束标志为真时，平移或重置码发送 Home 键；
	 * 轴事件（deltaX=0, deltaY=0）按事件间隔换算为平移量后直接发送；
	 * 其余增量入队，交由工作线程聚合处理。
	 */
	@Override
	public void o0o003131E197(int code, boolean isEndOfDrag, boolean isPositiveDirection, boolean extraFlag, int deltaX, int deltaY) {
		// Every end-of-drag event returns here, so it never queues movement; only the matched
		// codes also send the Home key.
		if (isEndOfDrag) {
			if (O0o0031318A76.o0o0031318869(code) || code == O0o0031318A76.o0o0031317979) {
				sendHomeKey();
			}
			return;
		}
		// Zero deltas on codes accepted by O0o0031318A76.o0o0031318399 are axis steps sent at
		// once; zero deltas on other codes are still queued.
		if (deltaX == 0 && deltaY == 0 && O0o0031318A76.o0o0031318399(code)) {
			onAxisMotion(code, isPositiveDirection);
			return;
		}
		try {
			pendingDeltas.put(new DeltaEntry(deltaX, deltaY));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			LOG.error("BallMouseSai1DragCanvas queue put error", e);
		}
		// The entry is queued before this lock, and the worker rechecks the queue under the same
		// lock before giving up workerThread, so an entry arriving as the worker exits is taken by
		// that worker or by one started here.
		synchronized (BallMouseSai1DragCanvas.class) {
			if (workerThread == null || !workerThread.isAlive()) {
				workerThread = new Thread(BallMouseSai1DragCanvas::runWorker);
				workerThread.setDaemon(true);
				workerThread.setName(BallMouseSai1DragCanvas.class.getSimpleName() + "-Worker");
				workerThread.start();
			}
		}
	}

	private void sendHomeKey() {
		LOG.info("[BallMouseSai1DragCanvas] Reset canvas: sending Home key");
		try {
			Robot robot = O0o0031319213.o0o00313188A4();
			if (robot != null) {
				robot.keyPress(KeyEvent.VK_HOME);
				robot.keyRelease(KeyEvent.VK_HOME);
			}
		} catch (Exception e) {
			LOG.warn("[BallMouseSai1DragCanvas] Failed to send Home key", e);
		}
	}

	private void onAxisMotion(int code, boolean isPositiveDirection) {
		long scale = elapsedScale(code);
		if (!isPositiveDirection) {
			scale = -scale;
		}
		// Example: steps 50 ms apart in the negative direction with sensitivityOther 1.5 give
		// scale -5 and delta round(-7.5) = -7; the second axis then sends (0, 7).
		int delta = (int) Math.round(scale * sensitivityOther);
		if (code == O0o0031318A76.o0o0031317969) {
			ConnectionHolder.getInstance().sendPan(delta, 0);
		} else if (code == O0o0031318A76.o0o003131796A) {
			ConnectionHolder.getInstance().sendPan(0, -delta);
		}
	}

	/**
	 * 控制循环：
	 * - poll(3, SECONDS) 阻塞等待第一个 delta，超时后线程退出，由 onDrag 再次按需启动；
	 * - 随后 5ms 内以非阻塞 poll() 聚合队列中已到达的后续 delta；
	 * - 经过滤波器判断是否有可下发的有效位移。
	 */
	private static void runWorker() {
		while (!Thread.currentThread().isInterrupted()) {
			try {
				int accDx = 0, accDy = 0;
				// On a 3 second timeout entry is null and control falls to the exit check after
				// the try.
				DeltaEntry entry = pendingDeltas.poll(3, TimeUnit.SECONDS);
				if (entry != null) {
					accDx += entry.deltaX;
					accDy += entry.deltaY;
					long start = System.currentTimeMillis();
					// Drains only entries already queued, ending at the first empty poll or after
					// 5 ms. Example: (3,1) then waiting (2,-1) and (0,4) sum to (5,4).
					while ((System.currentTimeMillis() - start) < 5) {
						entry = pendingDeltas.poll();
						if (entry == null) {
							break;
						}
						accDx += entry.deltaX;
						accDy += entry.deltaY;
					}
					if (accDx == 0 && accDy == 0) {
						continue;
					}
					O0o0031319E76 delta = new O0o0031319E76(accDx, accDy);
					if (!deltaFilter.o0o003131E1D3(delta) || delta.o0o003131A082()) {
						continue;
					}
					// If delta reads back (5,4) and sensitivityBall is 1.5, this gives round(7.5)
					// = 8 and round(6.0) = 6.
					int dx = (int) Math.round(delta.o0o0031319C8F() * sensitivityBall);
					int dy = (int) Math.round(delta.o0o0031319CAB() * sensitivityBall);
					if (dx == 0 && dy == 0) {
						continue;
					}
					sendPan(dx, dy);
					continue;
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				LOG.error("BallMouseSai1DragCanvas control loop error", e);
				continue;
			}
			// Reached after a timeout or interrupt: an uninterrupted worker with work still queued
			// keeps going; otherwise it releases workerThread so the next callback starts a new
			// one.
			synchronized (BallMouseSai1DragCanvas.class) {
				if (!Thread.currentThread().isInterrupted() && !pendingDeltas.isEmpty()) {
					continue;
				}
				if (workerThread == Thread.currentThread()) {
					workerThread = null;
				}
			}
			break;
		}
		synchronized (BallMouseSai1DragCanvas.class) {
			if (workerThread == Thread.currentThread()) {
				workerThread = null;
			}
		}
	}

	private static void sendPan(int dx, int dy) {
		ConnectionHolder.getInstance().sendPan(dx, dy);
	}
}
