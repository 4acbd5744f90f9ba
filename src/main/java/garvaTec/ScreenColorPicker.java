/*
 * Routes screen color picking to one of two backends: a socket client backed by the shared
 * ColorState when CSP is available, or ColorDelegate when CSP is only supported. The resident
 * panel is gated on runtime and authorization state. When the show is held back, residentPending
 * is set and onRuntimeReady is registered as a callback, which later retries the show through
 * resumeResidentAfterRuntimeGate. A single-thread scheduler calls pollColor repeatedly, and drag
 * events or target changes push colors through handleColorInfo and onTargetChanged.
 */
package garvaTec;

import com.tourbox.model.csp.ColorInfo;
import com.tourbox.model.rpc.dcp.ColorTarget;
import com.tourbox.model.rpc.dcp.FullColorInfo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import o0o003130F57A.O0o003130F57B;

import norveRen.ColorDelegate;

import o0o003131E2BE.O0o0031316A22;

import evveFen.CSPColorPickConfig;
import evveFen.FeatureFlags;
import evveFen.O0o0031319C52;

import welbeTix.ColorPickController;

import zalreDor.CspBuiltinPanel;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 屏幕拾色入口。
 * 按当前模式在调色板与 UDM runtime 之间分派取色、设色，并在 resident precheck 中处理 runtime / 授权状态。
 */
public class ScreenColorPicker extends ColorPickController {

    private static final Logger LOG = LogManager.getLogger(ScreenColorPicker.class);

	public static final String TAG = "CSP";
	private static final O0o0031316A22 ERROR_REPORTER = new O0o0031316A22("CSP-UDM");
	/**
	 * Volatile because it is written here and read again inside callbacks registered with
	 * ColorDelegate, which may run on another thread.
	 */
	private volatile boolean residentPending = false;
	private String colorKey;
	private ScheduledExecutorService colorExecutor;
	/**
	 * Static, so one running flag is shared by every instance, while colorExecutor belongs to each
	 * instance.
	 */
	private static boolean colorTaskRunning = false;
	private static final int TRANSPARENT_INDEX = 2;
	
	public ScreenColorPicker() {
		super(TAG, CspBuiltinPanel.CSP_COLOR_PICKER_TEMP, CspBuiltinPanel.CSP_COLOR_PICKER_RESIDENT);
	}

	@Override
	protected boolean onShowResidentPrecheck() {
		if (O0o003130F57B.o0o003130F69C(CSPColorPickConfig.isCspSupported()))
			return false;
		if (ColorDelegate.isUnavailable())
			return false;
		if (FeatureFlags.residentAuthGate && O0o003130F57B.o0o003130F69C(ColorDelegate.isAuthUnresolved())) {
			residentPending = true;
			LOG.info("[屏幕拾色] onShowResidentPrecheck: resident authorization state unresolved, wait before show");
			ColorDelegate.whenAuthResolved(this::onRuntimeReady);
			return true;
		}
		if (ColorDelegate.isAuthPending()) {
			LOG.info("[屏幕拾色] onShowResidentPrecheck: resident authorization pending, allow resident show");
			return false;
		}
		residentPending = true;
		LOG.info("[屏幕拾色] onShowResidentPrecheck: runtime not ready, block resident show");
		if (O0o003130F57B.o0o003130F69C(ColorDelegate.isRuntimeReadyPending()))
			ColorDelegate.whenRuntimeReady(this::onRuntimeReady);
		return true;
	}

	@Override
	public boolean isAppActivated() {
		if (O0o003130F57B.o0o003130F69C(CSPColorPickConfig.isCspSupported())) return true;
		return ColorDelegate.isActivated();
	}

	@Override
	protected void onRuntimeReady() {
		this.resumeResidentAfterRuntimeGate();
	}

	/**
	 * 启动前总门逻辑在 runtime ready / auth ready 后重新判定。
	 */
	public void resumeResidentAfterRuntimeGate() {
		// Panels are restored before the pending check, so they are restored even when no resident
		// show was held.
		this.restoreAllPanels();
		if (O0o003130F57B.o0o003130F69C(this.residentPending))
			return;
		// The flag is cleared before the retry is queued, and refreshPanel(true) then runs on the
		// executor returned by O0o0031319C52.
		this.residentPending = false;
		LOG.info("[屏幕拾色] resumeResidentAfterRuntimeGate: retry resident show");
		O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
			refreshPanel(true);
		});
	}

	@Override
	protected void onAppActivate() {
		if (O0o003130F57B.o0o003130F69C(CSPColorPickConfig.isCspSupported())) return;
		O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
			// The busy state is read only for logging; this callback's real effect is
			// restoreAllPanels.
			boolean blocked = ColorDelegate.isBusy();
			LOG.info("[屏幕拾色] onAppActivate: trigger UDM precheck, blocked=" + blocked + " appActivated=" + isAppActivated());
			this.restoreAllPanels();
		});
	}
	
	public void startColorGetTask() {
		// Guarded by the static flag, so a second start does nothing until stopColorGetTask clears
		// it.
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
		if (colorExecutor != null && O0o003130F57B.o0o003130F69C(colorExecutor.isShutdown())) {
			colorExecutor.shutdown();
			colorExecutor = null;
		}
		// Cleared whether or not the executor branch above ran, so a later start can schedule
		// again.
		colorTaskRunning = false;
	}

	// 定时读取驱动颜色任务
	private void pollColor() {
		// Catching here matters because any exception escaping a scheduleAtFixedRate task cancels
		// all later runs.
		try {
			if (O0o003130F57B.o0o003130F69C(CSPColorPickConfig.isCspSupported())) { ColorPickSocketClient.getInstance().syncUiState(); return; }
			ColorDelegate.load(this);
		} catch (Exception e) {
			ERROR_REPORTER.o0o00313166EC(LOG, "UdmRuntimeService.getRgb(); error", e);
		}
	}

	@Override
	protected void onDraggingOutside() {
		if (CSPColorPickConfig.isCspAvailable()) {
			try {
				// Applies only when ColorState reports a pending change. The UI sync below still
				// runs if applying throws.
				if (ColorState.getInstance().consumeDirty()) applyCurrentTarget();
			} catch (Exception e) { LOG.error("[屏幕拾色] onDraggingOutside syncColor error", e); }
			ColorPickSocketClient.getInstance().syncUiState();
		} else {
			pollColor();
		}
	}

	public void applyCurrentTarget() {
		// Returns early based on the socket connection and active-panel checks, before any color
		// is read.
		if (O0o003130F57B.o0o003130F69C(ColorPickSocketClient.getInstance().isConnected()) && O0o003130F57B.o0o003130F69C(hasActivePanel())) return;
		FullColorInfo fc = getCurrentColorInfo();
		if (fc == null) return;
		// Stamps the controller's currentTarget onto the snapshot so handleColorInfo maps it to an
		// index.
		fc.setCurrentTarget(currentTarget);
		// Uses the foreground color as the transparent color when none is set, so the transparent
		// slot is never null here.
		if (fc.getTransparentColor() == null) fc.setTransparentColor(fc.getForeColor());
		handleColorInfo(false, fc, false);
	}

	@Override
	public void onDraggingEnd() {
		super.onDraggingEnd();
		if (CSPColorPickConfig.isCspAvailable()) {
			if (ColorState.getInstance().consumeDirty()) applyCurrentTarget();
		} else {
			pollColor();
		}
	}

	@Override
	protected void onPanelsHidden() {
		requestPending.set(false);
	}

	@Override
	protected void onAppStart() {
	}

	@Override
	protected void handleColorInfo(boolean bTransparent, FullColorInfo fc, boolean isFromOutside) {
		LOG.info("[屏幕拾色] handleColorSelected: " + fc);
		ColorInfo ci = fc.getTargetColor();
		if (CSPColorPickConfig.isCspAvailable()) {
			int i = targetToIndex(fc.getCurrentTarget());
			if (O0o003130F57B.o0o003130F69C(isFromOutside)) i = ColorState.getInstance().resolveTarget(i);
			ColorPickSocketClient.getInstance().setCurrentColor(ci, i);
		} else if (CSPColorPickConfig.isCspSupported()) {
			int i = targetToIndex(fc.getCurrentTarget());
			if (isFromOutside) { ColorDelegate.select(i); }
			else { ColorDelegate.setColor(ci); }
		}
	}

	@Override
	protected void onTargetChanged(ColorTarget target) {
		// The transparent index sends a null color. Other indices resend the active color only
		// when ColorState has one.
		int i = targetToIndex(target);
		if (CSPColorPickConfig.isCspAvailable()) {
			if (i == TRANSPARENT_INDEX) {
				ColorPickSocketClient.getInstance().setCurrentColor(null, TRANSPARENT_INDEX);
			} else {
				ColorInfo ci = ColorState.getInstance().getActiveColor();
				if (ci != null) ColorPickSocketClient.getInstance().setCurrentColor(ci, i);
			}
		} else if (CSPColorPickConfig.isCspSupported()) {
			ColorDelegate.select(i);
		}
	}

	public void resetColor() {
		// The base picker state is reset first, then only the backend chosen by the same
		// availability checks.
		resetColorPick();
		if (CSPColorPickConfig.isCspAvailable()) ColorState.getInstance().reset();
		else if (CSPColorPickConfig.isCspSupported()) ColorDelegate.reset();
	}

	@Override
	public FullColorInfo getCurrentColorInfo() {
		if (CSPColorPickConfig.isCspAvailable()) return ColorState.getInstance().toFullColorInfo();
		else if (CSPColorPickConfig.isCspSupported()) return ColorDelegate.getFullColorInfo();
		// Null when neither backend applies; applyCurrentTarget checks for this and returns.
		return null;
	}
	
	/**
	 * BACK maps to 1 and TRANSPARENT to 2. FORE, null or any other target falls through to 0.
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
