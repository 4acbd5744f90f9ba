package garvaTec;

import com.tourbox.model.csp.ColorInfo;
import com.tourbox.model.rpc.dcp.ColorTarget;
import com.tourbox.model.rpc.dcp.FullColorInfo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import o0o003130F57A.Flags;

import o0o003131E287.UdmFallback;

import norveRen.UdmRuntimeService;

import o0o003131E2BE.ErrorReporter;

import evveFen.UiHost;
import evveFen.Modes;
import evveFen.FeatureFlags;

import welbeTix.ColorPickController;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 屏幕拾色入口。
 * 按当前模式在调色板与 UDM runtime 之间分派取色、设色，并在 resident precheck 中处理 runtime / 授权状态。
 */
public class ScreenColorPicker extends ColorPickController {

    private static final Logger LOG = LogManager.getLogger(ScreenColorPicker.class);

	public static final String TAG = "CSP";
	private static final ErrorReporter ERROR_REPORTER = new ErrorReporter("CSP-UDM");
	private volatile boolean residentPending = false;
	private String colorKey;
	private ScheduledExecutorService colorExecutor;
	/**
	 * Static, so a task running in any instance stops every other instance from starting one.
	 */
	private static boolean colorTaskRunning = false;
	private static final int TRANSPARENT_INDEX = 2;
	
	public ScreenColorPicker() {
		super(TAG, 1424, 3205);
	}

	@Override
	protected boolean onShowResidentPrecheck() {
		if (Flags.isFalse(Modes.isResidentMode()))
			return false;
		if (UdmRuntimeService.isUnavailable())
			return false;
		// When the gate is on and isAuthUnresolved returns false, the show is blocked and retried
		// after the auth callback.
		if (FeatureFlags.residentAuthGate && Flags.isFalse(UdmRuntimeService.isAuthUnresolved())) {
			residentPending = true;
			LOG.info("[屏幕拾色] onShowResidentPrecheck: resident authorization state unresolved, wait before show");
			UdmRuntimeService.whenAuthResolved(this::onRuntimeReady);
			return true;
		}
		// A pending authorization still allows the show, unlike a runtime that is not ready.
		if (UdmRuntimeService.isAuthPending()) {
			LOG.info("[屏幕拾色] onShowResidentPrecheck: resident authorization pending, allow resident show");
			return false;
		}
		residentPending = true;
		LOG.info("[屏幕拾色] onShowResidentPrecheck: runtime not ready, block resident show");
		// Registers the callback only when no ready-wait is already pending.
		if (Flags.isFalse(UdmRuntimeService.isRuntimeReadyPending()))
			UdmRuntimeService.whenRuntimeReady(this::onRuntimeReady);
		return true;
	}

	@Override
	public boolean isAppActivated() {
		// Outside resident mode, the app always counts as activated.
		if (Flags.isFalse(Modes.isResidentMode())) return true;
		return UdmRuntimeService.isActivated();
	}

	@Override
	protected void onRuntimeReady() {
		this.resumeResidentAfterRuntimeGate();
	}

	/**
	 * 启动前总门逻辑在 runtime ready / auth ready 后重新判定。
	 */
	public void resumeResidentAfterRuntimeGate() {
		// Runs on every callback, even when nothing was blocked.
		this.schedulePrecheck();
		if (Flags.isFalse(this.residentPending))
			return;
		// Cleared before the async show, so a second ready callback does not show the resident
		// view twice.
		this.residentPending = false;
		LOG.info("[屏幕拾色] resumeResidentAfterRuntimeGate: retry resident show");
		UiHost.INSTANCE.display().asyncExec(() -> {
			showResident(true);
		});
	}

	@Override
	protected void onAppActivate() {
		if (Flags.isFalse(Modes.isResidentMode())) return;
		UiHost.INSTANCE.display().asyncExec(() -> {
			boolean blocked = UdmRuntimeService.isBlocked();
			LOG.info("[屏幕拾色] onAppActivate: trigger UDM precheck, blocked=" + blocked + " appActivated=" + isAppActivated());
			this.schedulePrecheck();
		});
	}
	
	public void startColorGetTask() {
		if (colorTaskRunning) {
			LOG.info("UDM Color Get Task is already running, skipping start.");
			return;
		}
		LOG.info("Starting UDM Color Get Task");
		// 创建新的执行器 (处理被 shutdown 的情况)
		if (colorExecutor == null || colorExecutor.isShutdown()) {
			colorExecutor = Executors.newSingleThreadScheduledExecutor();
		}
		// 立即执行一次,然后每 1.5 秒执行
		colorExecutor.scheduleAtFixedRate(this::pollColor, 10, 1500, TimeUnit.MILLISECONDS);
		colorTaskRunning = true;
	}

	// 停止特定的任务
	public void stopColorGetTask() {
		LOG.info("Stopping UDM Color Get Task");
		if (colorExecutor != null && Flags.isFalse(colorExecutor.isShutdown())) {
			colorExecutor.shutdown();
			// Set to null so the next start builds a new executor.
			colorExecutor = null;
		}
		colorTaskRunning = false;
	}

	// 定时读取驱动颜色任务
	private void pollColor() {
		// Every exception is caught, because an uncaught one would cancel all later scheduled
		// runs.
		try {
			if (Flags.isFalse(Modes.isResidentMode())) { UdmFallback.handleUnavailable(); return; }
			UdmRuntimeService.fetchRgb(this);
		} catch (Exception e) {
			ERROR_REPORTER.report(LOG, "UdmRuntimeService.getRgb(); error", e);
		}
	}

	@Override
	protected void onDraggingOutside() {
		if (Modes.isDragOutsideEnabled()) {
			try {
				if (ColorPaletteController.getInstance().isDirty()) ColorPaletteController.getInstance().applyPending();
			} catch (Exception e) { LOG.error("[屏幕拾色] onDraggingOutside syncColor error", e); }
			refreshPalette();
		} else {
			pollColor();
		}
	}

	public void applyCurrentTarget() {
		// Returns only when the palette is hidden and the picker is idle; either one lets it
		// continue.
		if (Flags.isFalse(PaletteState.isVisible()) && Flags.isFalse(isPickerBusy())) return;
		FullColorInfo fc = getCurrentColor();
		if (fc == null) return;
		fc.setCurrentTarget(currentTarget);
		// Missing transparent color falls back to the fore color before it is applied.
		if (fc.getTransparentColor() == null) fc.setTransparentColor(fc.getForeColor());
		applyColorInfo(fc);
	}

	@Override
	public void onDraggingEnd() {
		super.onDraggingEnd();
		if (Modes.isDragOutsideEnabled()) {
			if (ColorPaletteController.getInstance().isDirty()) ColorPaletteController.getInstance().applyPending();
		} else {
			pollColor();
		}
	}

	@Override
	protected void onPaletteClosed() {
		pendingClear.set(false);
	}

	@Override
	protected void onPaletteOpened() {
	}

	@Override
	protected void handleColorSelected(boolean bTransparent, FullColorInfo fc, boolean isFromOutside) {
		LOG.info("[屏幕拾色] handleColorSelected: " + fc);
		ColorInfo ci = fc.getTargetColor();
		if (Modes.isPaletteMode()) {
			int i = targetToIndex(fc.getCurrentTarget());
			// In palette mode, only selections from inside the palette are mapped through
			// ColorMemory.
			if (Flags.isFalse(isFromOutside)) i = ColorMemory.getInstance().mapTarget(i);
			ColorPaletteController.getInstance().setColor(ci, i);
		} else if (Modes.isResidentMode()) {
			int i = targetToIndex(fc.getCurrentTarget());
			// A resident selection from outside only moves the target and keeps the runtime color.
			if (isFromOutside) { UdmRuntimeService.setTarget(i); }
			else { UdmRuntimeService.setColor(ci); }
		}
	}

	@Override
	protected void handleTargetSelected(ColorTarget target) {
		int i = targetToIndex(target);
		if (Modes.isPaletteMode()) {
			// The transparent slot is cleared with null; other slots reuse the last color and are
			// skipped if none exists.
			if (i == TRANSPARENT_INDEX) {
				ColorPaletteController.getInstance().setColor(null, TRANSPARENT_INDEX);
			} else {
				ColorInfo ci = ColorMemory.getInstance().getLastColor();
				if (ci != null) ColorPaletteController.getInstance().setColor(ci, i);
			}
		} else if (Modes.isResidentMode()) {
			UdmRuntimeService.setTarget(i);
		}
	}

	public void resetColor() {
		clearSelection();
		if (Modes.isPaletteMode()) ColorMemory.getInstance().reset();
		else if (Modes.isResidentMode()) UdmRuntimeService.clearColor();
	}

	@Override
	public FullColorInfo getCurrentColor() {
		if (Modes.isPaletteMode()) return ColorMemory.getInstance().getFullColor();
		else if (Modes.isResidentMode()) return UdmRuntimeService.getFullColorInfo();
		// Neither mode gives null, and applyCurrentTarget then does nothing.
		return null;
	}
	
	/**
	 * BACK gives 1 and TRANSPARENT gives 2; any other value, including null, gives 0.
	 */
	private static int targetToIndex(ColorTarget target) {
		if (target == ColorTarget.BACK) return 1;
		else if (target == ColorTarget.TRANSPARENT) return TRANSPARENT_INDEX;
		return 0;
	}

	public String getColorKey() {
		return colorKey;
	}

	public void setColorKey(String colorKey) {
		this.colorKey = colorKey;
	}
}
