package o0o003131E298;

import com.tourbox.model.ProcessInfo;

import o0o003130F57A.CommonUtil;

import o0o003131E291.ProcessNameNormalizer;

import o0o003131E2B3.ForegroundProcess;

import o0o003131E2B9.RuntimeStatus;

import evveFen.Sai1Flags;
import evveFen.ForegroundWindow;
import evveFen.WindowTracker;
import evveFen.PresetKeys;
import evveFen.ProcessRegistry;
import evveFen.PresetRegistry;
import evveFen.PlatformInfo;

import welbeTix.RuntimeManager;

import o0o003131E2CB.WindowType;

import o0o003131E2CC.OverlayManager;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Tracks whether SAI1 holds the foreground. All state is static and unsynchronized, and
 * pendingRefresh marks a deferred update that the next call must not skip.
 */
public class Sai1TopMostController {
	private static final Logger LOG = LogManager.getLogger(Sai1TopMostController.class);
	private static boolean sai1TopMost;
	private static boolean pendingRefresh;

	public static boolean isTopMost() {
		return sai1TopMost;
	}

	public static void setSai1TopMost(boolean isTopMost) {
		LOG.debug("into setSai1TopMost isTopMost = " + isTopMost);
		// A loose process-name check. A request to go topmost that fails it is turned into the
		// lost-foreground path below.
		if (isTopMost && !isSaiForeground()) {
			LOG.info("[SAI1] foreground process is not sai.exe (installer or similar), skip topmost");
			isTopMost = false;
		}
		// A repeated value returns early unless an earlier call deferred its work by setting
		// pendingRefresh.
		if (sai1TopMost == isTopMost && !pendingRefresh) {
			return;
		}
		pendingRefresh = false;
		sai1TopMost = isTopMost;
		// Losing the foreground releases input and drops the connection, but keeps runtime and
		// dialog state.
		if (!isTopMost) {
			LOG.info("[SAI1] SAI1 lost foreground, preserve runtime and auth dialog");
			RuntimeManager.getInstance().setRuntimeActive(false);
			RuntimeManager.getInstance().releaseInput();
			BallMouseSai1DragCanvas.releaseConnection();
			OverlayManager.getInstance().requestRepaint();
			return;
		}
		ForegroundWindow currentWindow = WindowTracker.currentForeground();
		boolean isForegroundSai = isSai1Window(currentWindow);
		// The name check passed but the tracked window is not SAI1. The call is deferred, so a
		// later call with the same value still runs in full.
		if (currentWindow == null || !isForegroundSai) {
			pendingRefresh = true;
			OverlayManager.getInstance().requestRepaint();
			return;
		}
		LOG.info("[SAI1] SAI1 became foreground");
		if (Sai1Flags.ENABLED) {
			RuntimeManager.getInstance().setMode(ProcessRegistry.SAI1_STATE);
			// Each dialog flag is set again only if it is already shown, once for each variant.
			if (RuntimeManager.getInstance().isDialogShown(true)) {
				RuntimeManager.getInstance().setDialogShown(true);
			}
			if (RuntimeManager.getInstance().isDialogShown(false)) {
				RuntimeManager.getInstance().setDialogShown(false);
			}
		}
		// Resume only when the SAI1 preset entry is not truthy.
		if (!CommonUtil.asBoolean(PresetRegistry.presetsByKey.get(PresetKeys.SAI1_PRESET))) {
			resumeIfRunning();
		}
		if (Sai1Flags.ENABLED) {
			RuntimeManager.getInstance().restoreRuntime();
		}
		OverlayManager.getInstance().requestRepaint();
	}

	/**
	 * 处理预设切换。
	 *
	 * SAI1 置顶时：若前台确为 SAI1 窗口则重启运行时；否则停用运行时并标记待刷新。
	 * 最后请求重绘。
	 */
	public static void onPresetChanged(int presetId) {
		// When SAI1 is not topmost, a preset change only repaints.
		if (sai1TopMost) {
			LOG.info("[SAI1] Preset switched while SAI1 is foreground, presetId=" + presetId);
			ForegroundWindow currentForeground = WindowTracker.currentForeground();
			boolean isForegroundSai = isSai1Window(currentForeground);
			if (currentForeground == null || !isForegroundSai) {
				pendingRefresh = true;
				RuntimeManager.getInstance().setRuntimeActive(false);
				RuntimeManager.getInstance().releaseInput();
				OverlayManager.getInstance().requestRepaint();
				return;
			}
			resumeIfRunning();
			if (Sai1Flags.ENABLED && RuntimeManager.getInstance().isDialogShown(true)) {
				RuntimeManager.getInstance().setDialogShown(true);
			}
		}
		OverlayManager.getInstance().requestRepaint();
	}

	private static boolean isSaiForeground() {
		String processName = ForegroundProcess.getProcessName();
		if (processName == null) {
			return false;
		}
		return CommonUtil.containsIgnoreCase("sai", processName);
	}

	private static void resumeIfRunning() {
		// Acts only off Windows and with Sai1Flags disabled. Pause followed by resume restarts a
		// running runtime.
		if (!PlatformInfo.IS_WINDOWS && !Sai1Flags.ENABLED) {
			boolean runtimeRunning = RuntimeStatus.isRunning();
			if (runtimeRunning || RuntimeManager.getInstance().isDialogShown(true)) {
				RuntimeManager.getInstance().pauseRuntime();
				RuntimeManager.getInstance().resumeRuntime();
			}
		}
	}

	/**
	 * SAI_WINDOW always matches. PROCESS_NAME_MATCH compares normalized names, and a process id
	 * with no registry entry is compared as an empty name.
	 */
	private static boolean isSai1Window(ForegroundWindow fgWindow) {
		if (fgWindow == null) {
			return false;
		}
		if (fgWindow.type == WindowType.SAI_WINDOW) {
			return true;
		}
		if (fgWindow.type == WindowType.PROCESS_NAME_MATCH) {
			ProcessInfo processInfo = ProcessRegistry.processesById.get(fgWindow.processId);
			String processName = processInfo == null ? "" : ProcessNameNormalizer.normalize(processInfo.getName());
			return ProcessNameNormalizer.SAI_PROCESS_NAME.equals(processName);
		}
		return false;
	}
}
