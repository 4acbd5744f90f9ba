/*
 * Tracks in two static flags whether the Sai1 target counts as foreground, and drives the colour
 * panels, colour task and pan connection when that changes or a preset switches. setSai1TopMost
 * demotes a topmost request whose process name fails isSaiForeground, skips calls that change
 * nothing, and otherwise runs a lost-foreground or gained-foreground sequence. When the foreground
 * window fails isSai1Window, pendingRefresh is set so the next call reruns even with an unchanged
 * flag.
 */
package o0o003131E298;

import com.tourbox.model.ProcessInfo;

import o0o003130F57A.O0o003130F57B;

import o0o003131E291.ProcessNameUpgrader;

import o0o003131E2B3.O0o0031315EA7;

import o0o003131E2B9.O0o003131A62D;

import evveFen.O0o00313155FE;
import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;
import evveFen.O0o00313190E9;
import evveFen.O0o0031319C52;
import evveFen.O0o003131AB46;

import welbeTix.O0o003131C2E1;

import o0o003131E2CB.O0o00313128CD;

import o0o003131E2CC.O0o003131B695;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Sai1TopMostController {
	private static final Logger LOG = LogManager.getLogger(Sai1TopMostController.class);
	private static boolean sai1TopMost;
	/**
	 * Forces the next setSai1TopMost call past the unchanged-state check, and is cleared there.
	 */
	private static boolean pendingRefresh;

	public static boolean isTopMost() {
		return sai1TopMost;
	}

	public static void setSai1TopMost(boolean isTopMost) {
		LOG.debug("into setSai1TopMost isTopMost = " + isTopMost);
		// The process-name check ("sai"). A request to go topmost that fails it is turned into the
		// lost-foreground path below.
		if (isTopMost && !isSaiForeground()) {
			LOG.info("[SAI1] foreground process is not sai.exe (installer or similar), skip topmost");
			isTopMost = false;
		}
		// Example: two calls with true and a matching window apply once; the second returns here
		// unless pendingRefresh was set in between.
		if (sai1TopMost == isTopMost && !pendingRefresh) {
			return;
		}
		pendingRefresh = false;
		sai1TopMost = isTopMost;
		if (!isTopMost) {
			LOG.info("[SAI1] SAI1 lost foreground, preserve runtime and auth dialog");
			O0o003131C2E1.o0o003131C041().hideAllPanels(false);
			O0o003131C2E1.o0o003131C041().stopColorTask();
			// Unlike the preset path below, losing foreground also drops the pan connection.
			BallMouseSai1DragCanvas.releaseConnection();
			O0o003131B695.o0o003131B4D6().o0o003131A6D4();
			return;
		}
		O0o0031315B2B currentWindow = O0o003131718B.o0o0031316EFD();
		boolean isForegroundSai = isSai1Window(currentWindow);
		// sai1TopMost stays true here, so only pendingRefresh lets a later call with true run the
		// full sequence.
		if (currentWindow == null || !isForegroundSai) {
			pendingRefresh = true;
			O0o003131B695.o0o003131B4D6().o0o003131A6D4();
			return;
		}
		LOG.info("[SAI1] SAI1 became foreground");
		if (O0o00313155FE.o0o00313155AF) {
			O0o003131C2E1.o0o003131C041().onTargetProcessChanged(O0o0031319C52.o0o00313191DF);
			// Each of the two panels, keyed by true and false, is refreshed only if resident.
			if (O0o003131C2E1.o0o003131C041().isResident(true)) {
				O0o003131C2E1.o0o003131C041().refreshPanel(true);
			}
			if (O0o003131C2E1.o0o003131C041().isResident(false)) {
				O0o003131C2E1.o0o003131C041().refreshPanel(false);
			}
		}
		// resumeIfRunning is skipped when O0o003130F57B.o0o003130F632 accepts the value stored
		// under O0o00313190E9.o0o00313190B4.
		if (!O0o003130F57B.o0o003130F632(O0o003131AB46.o0o003131AA0A.get(O0o00313190E9.o0o00313190B4))) {
			resumeIfRunning();
		}
		if (O0o00313155FE.o0o00313155AF) {
			O0o003131C2E1.o0o003131C041().onDraggingEnd();
		}
		O0o003131B695.o0o003131B4D6().o0o003131A6D4();
	}

	/**
	 * 处理预设切换。
	 *
	 * SAI1 置顶时：若前台确为 SAI1 窗口则重启运行时；否则停用运行时并标记待刷新。
	 * 最后请求重绘。
	 */
	public static void onPresetChanged(int presetId) {
		// With the flag false, only the final O0o003131A6D4 call runs.
		if (sai1TopMost) {
			LOG.info("[SAI1] Preset switched while SAI1 is foreground, presetId=" + presetId);
			O0o0031315B2B currentForeground = O0o003131718B.o0o0031316EFD();
			boolean isForegroundSai = isSai1Window(currentForeground);
			if (currentForeground == null || !isForegroundSai) {
				pendingRefresh = true;
				// Hides the panels and stops the colour task but keeps the pan connection.
				O0o003131C2E1.o0o003131C041().hideAllPanels(false);
				O0o003131C2E1.o0o003131C041().stopColorTask();
				O0o003131B695.o0o003131B4D6().o0o003131A6D4();
				return;
			}
			resumeIfRunning();
			if (O0o00313155FE.o0o00313155AF && O0o003131C2E1.o0o003131C041().isResident(true)) {
				O0o003131C2E1.o0o003131C041().refreshPanel(true);
			}
		}
		O0o003131B695.o0o003131B4D6().o0o003131A6D4();
	}

	private static boolean isSaiForeground() {
		String processName = O0o0031315EA7.o0o0031315B23();
		// An unknown process name counts as not matching, so setSai1TopMost(true) is demoted to
		// false.
		if (processName == null) {
			return false;
		}
		return O0o003130F57B.o0o003130F58A("sai", processName);
	}

	private static void resumeIfRunning() {
		// Acts only with the SAI colour picker enabled, as SAI2's twin does: the colour poll starts and the
		// panels are created.
		if (O0o00313155FE.o0o00313155AF) {
			boolean runtimeRunning = O0o003131A62D.o0o0031319E65();
			// Either condition is enough: a running runtime or a resident panel keyed by true.
			if (runtimeRunning || O0o003131C2E1.o0o003131C041().isResident(true)) {
				O0o003131C2E1.o0o003131C041().startColorTask();
				O0o003131C2E1.o0o003131C041().activateColorPicker();
			}
		}
	}

	/**
	 * A SAI1 table always matches. A table bound to a process compares normalized names, and a process id
	 * with no registry entry is compared as an empty name.
	 */
	private static boolean isSai1Window(O0o0031315B2B fgWindow) {
		if (fgWindow == null) {
			return false;
		}
		if (fgWindow.o0o0031315AE1 == O0o00313128CD.o0o003131266C) {
			return true;
		}
		if (fgWindow.o0o0031315AE1 == O0o00313128CD.o0o0031312664) {
			ProcessInfo processInfo = O0o0031319C52.o0o00313191A2.get(fgWindow.o0o0031315AE0);
			String processName = processInfo == null ? "" : ProcessNameUpgrader.normalizeName(processInfo.getName());
			return ProcessNameUpgrader.SAI_1_2_5_NAME.equals(processName);
		}
		return false;
	}
}
