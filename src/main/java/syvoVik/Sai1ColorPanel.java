/*
 * Connects a colour-pick panel to Sai1Runtime in both directions. getCurrentColorInfo reads the
 * foreground and background HSV, primary and sub RGB, slot and colour space from the runtime and
 * builds a FullColorInfo for the picker. handleColorInfo selects a slot and writes a picked colour
 * back as RGB or HSV, then schedules a 50 ms debounced push that refreshes the RGB values. A
 * daemon task runs syncColorFromRuntime every 1500 ms, and it only pushes when the colours differ
 * beyond a 0.6 tolerance. Readiness and resident-show gating pass through ensureRuntimeReady,
 * onShowResidentPrecheck and onRuntimeReady, while releaseRuntime and onPanelsHidden clear the
 * cached state.
 */
package syvoVik;

import com.tourbox.model.csp.ColorInfo;
import com.tourbox.model.rpc.dcp.ColorTarget;
import com.tourbox.model.rpc.dcp.FullColorInfo;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import o0o003130F57A.O0o003130F57B;

import taltaDex.ColorConversions;
import taltaDex.O0o00313184D9;

import o0o003131E288.Sai1Runtime;

import o0o003131E298.Sai1TopMostController;

import brisaRia.ColorPickNewFeatureDialog;

import evveFen.O0o0031319C52;

import welbeTix.ColorPickController;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Sai1ColorPanel extends ColorPickController {

    private static final Logger LOG = LogManager.getLogger(Sai1ColorPanel.class);

    public static final String PANEL_ID = "SAI1";

    /**
     * Static, so it is shared by every instance of this class; startColorTask schedules nothing
     * while it is true, and stopColorTask clears it.
     */
    private static boolean colorTaskRunning = false;
    /**
     * Created lazily by startColorTask and set to null by stopColorTask after shutdown, so the
     * next start builds a fresh executor.
     */
    private ScheduledExecutorService colorExecutor;
    /**
     * If schedulePush is called again within this window, it cancels the earlier push as long as
     * that push has not started yet, so a burst of picks usually ends in a single push.
     */
    private static final long PUSH_DEBOUNCE_MS = 50;
    private volatile ColorInfo lastSentColor = null;
    /**
     * Last data that syncColorFromRuntime or a target change handed to the picker. Clearing it to
     * null makes the next successful poll push, because sameFullColor never matches null.
     */
    private volatile FullColorInfo lastFullColor = null;

    /**
     * Set when a resident show is held back. resumeResidentAfterRuntimeGate consumes it to retry
     * refreshPanel once.
     */
    private volatile boolean residentBlocked = false;
    /**
     * Slot last read from or written to the runtime; resolveSlot yields values 0 to 3, and every
     * reset puts it back to 0.
     */
    private volatile int currentSlot = 0;
    private ScheduledExecutorService pushExecutor;
    private ScheduledFuture<?> pushFuture;
    /**
     * Written under the schedulePush lock but read by the push thread without it, hence volatile.
     */
    private volatile FullColorInfo pendingPush;



    public Sai1ColorPanel() {
        // Passes PANEL_ID and the two numbers 3200 and 3201 to ColorPickController; 3200 is also
        // the first argument of the dialog opened in onRuntimeReady.
        super(PANEL_ID, 3200, 3201);
    }

    public synchronized boolean ensureRuntimeReady() {
        return ensureRuntimeReady(null);
    }

    /**
     * Synchronized on the panel, so readiness checks are serialized with startColorTask,
     * stopColorTask and releaseRuntime; the callback is handed to Sai1Runtime.ensureReady
     * unchanged.
     */
    public synchronized boolean ensureRuntimeReady(Runnable callback) {
        LOG.info("[DBG][SAI1 DCP] ensureRuntimeReady enter runtimeReady=" + Sai1Runtime.isReady());

        boolean ready = Sai1Runtime.ensureReady(callback);
        LOG.info("[DBG][SAI1 DCP] ensureRuntimeReady exit runtimeReady=" + ready);
        return ready;
    }

    /**
     * Both paths that return true set residentBlocked. The unresolved-auth path also always queues
     * onRuntimeReady, so the show is retried once the gate clears.
     */
    @Override
    protected boolean onShowResidentPrecheck() {
        // While auth is pending this returns false and leaves residentBlocked untouched.
        if (Sai1Runtime.isAuthPending()) return false;

        if (O0o003130F57B.o0o003130F69C(Sai1Runtime.residentAuthState())) {
            residentBlocked = true;
            LOG.info("[SAI1 DCP] onShowResidentPrecheck: resident authorization state unresolved, wait before show");

            // The retry is routed through onRuntimeReady, which calls
            // resumeResidentAfterRuntimeGate and so consumes the residentBlocked flag set just
            // above.
            Sai1Runtime.waitResidentAuth(this::onRuntimeReady);

            return true;
        }

        if (Sai1Runtime.isResidentPending()) {
            LOG.info("[SAI1 DCP] onShowResidentPrecheck: resident authorization pending, allow resident show");
            return false;
        }

        residentBlocked = true;
        LOG.info("[SAI1 DCP] onShowResidentPrecheck: runtime not ready, block resident show");

        // On this blocked path the idle callback is queued only under this condition; otherwise
        // only the flag is set, and a later resumeResidentAfterRuntimeGate call is needed to
        // retry.
        if (O0o003130F57B.o0o003130F69C(Sai1Runtime.pendingResidentAuth())) {
            Sai1Runtime.whenRuntimeIdle(this::onRuntimeReady);
        }
        return true;
    }

    @Override
    protected boolean isAppActivated() {
        return Sai1Runtime.isAppActive();
    }

    @Override
    protected void onRuntimeReady() {
        // Sequence: restore panels and retry any held-back resident show, then open the 3200
        // feature dialog.
        if (O0o003130F57B.o0o003130F69C(Sai1TopMostController.isTopMost())) return;

        resumeResidentAfterRuntimeGate();

        new ColorPickNewFeatureDialog(3200, true).o0o003131E200();
    }

    @Override
    protected void onAppActivate() {
        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
            // onRuntimeReady is passed as the readiness callback, and is also called directly when
            // ready is already true.
            boolean ready = ensureRuntimeReady(this::onRuntimeReady);

            LOG.info("[SAI1 DCP] onAppActivate: runtimeReady=" + ready

                    + " appActivated=" + isAppActivated());

            // When the runtime is not ready, panels are still restored so they do not stay hidden
            // while waiting.
            if (ready) {
                onRuntimeReady();
            } else {
                restoreAllPanels();
            }
        });
    }

    public void resumeResidentAfterRuntimeGate() {
        // Runs on every call, before and regardless of the residentBlocked check.
        restoreAllPanels();

        if (O0o003130F57B.o0o003130F69C(residentBlocked)) return;

        // Cleared before the retry is queued, so a second call made before the flag is set again
        // does not queue a second refreshPanel.
        residentBlocked = false;
        LOG.info("[SAI1 DCP] resumeResidentAfterRuntimeGate: retry resident show");
        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> refreshPanel(true));
    }

    /**
     * The running flag is checked first. An existing executor is reused unless it is null or shut
     * down.
     */
    public synchronized void startColorTask() {
        if (colorTaskRunning) return;

        if (colorExecutor == null || colorExecutor.isShutdown()) {
            colorExecutor = Executors.newSingleThreadScheduledExecutor(task -> {
                final Thread thread;
                thread = new Thread(task, "SAI1ColorGetTask");
                thread.setDaemon(true);
                return thread;
            });
        }
        // The first poll runs after 10 ms and then every 1500 ms on the daemon thread. If one run
        // throws, the executor suppresses all later runs.
        colorExecutor.scheduleAtFixedRate(this::syncColorFromRuntime, 10, 1500, TimeUnit.MILLISECONDS);
        colorTaskRunning = true;
    }

    public synchronized void stopColorTask() {
        if (colorExecutor != null && O0o003130F57B.o0o003130F69C(colorExecutor.isShutdown())) {
            colorExecutor.shutdown();
            colorExecutor = null;
        }
        colorTaskRunning = false;
    }

    /**
     * Used as the recovery path when a read returns null or a send throws. It clears the cached
     * colours and slot, stops polling and resets the runtime, so polling resumes only after
     * startColorTask is called again.
     */
    public synchronized void releaseRuntime() {
        LOG.info("[DBG][SAI1 DCP] releaseRuntime runtimeReady=" + Sai1Runtime.isReady()
                + " taskRunning=" + colorTaskRunning);

        residentBlocked = false;
        lastSentColor = null;
        lastFullColor = null;
        currentSlot = 0;

        stopColorTask();
        Sai1Runtime.resetRuntime();
    }

    public void applyColor(ColorInfo color) {
        // 只在首次调用时推送
        if (!requestPending.compareAndSet(false, true)) {
            return;
        }

        // The same ColorInfo serves as fore, back and target, and the target comes from the
        // inherited currentTarget. requestPending is cleared again only in onPanelsHidden.
        FullColorInfo full = new FullColorInfo(color, color, color);
        full.setCurrentTarget(currentTarget);
        updateColorPickData(full);
    }

    @Override
    public void onDraggingEnd() {
        super.onDraggingEnd();
        // Re-reads the runtime right after a drag, without waiting for the next 1500 ms poll.
        syncColorFromRuntime();
    }

    @Override
    public FullColorInfo getCurrentColorInfo() {
        // Null means "no data", both on this check and on an IOException. syncColorFromRuntime
        // treats a null from an activated app as grounds to release the runtime.
        if (O0o003130F57B.o0o003130F69C(isAppActivated())) return null;

        try {
            O0o00313184D9.Hsv fgHsv = Sai1Runtime.readHsv();
            O0o00313184D9.Hsv bgHsv = Sai1Runtime.readBgHsv();
            int slot = Sai1Runtime.getColorSlot();

            // Side effect: every successful read refreshes currentSlot.
            currentSlot = slot;

            O0o00313184D9.Rgb primRgb = Sai1Runtime.readPrimaryRgb();
            O0o00313184D9.Rgb subRgb = Sai1Runtime.readSubRgb();
            // When foreIsPrimary holds, fore takes fgHsv with the primary RGB and back takes bgHsv
            // with the sub RGB; otherwise all four are swapped.
            boolean foreIsPrimary = O0o003130F57B.o0o003130F59C(slot, 1);

            var fgHsvx = foreIsPrimary ? fgHsv : bgHsv;
            var bgHsvx = foreIsPrimary ? bgHsv : fgHsv;
            var fgRgbx = foreIsPrimary ? primRgb : subRgb;
            var bgRgbx = foreIsPrimary ? subRgb : primRgb;

            ColorInfo foreColor = ColorInfo.fromHSV(fgHsvx.hue(), fgHsvx.saturation(), fgHsvx.value());
            ColorInfo backColor = ColorInfo.fromHSV(bgHsvx.hue(), bgHsvx.saturation(), bgHsvx.value());

            // targetColor is the same object as foreColor or backColor, so applyColorValues below
            // also fills it.
            var targetColor = O0o003130F57B.o0o003130F59B(slot, 2) ? backColor : foreColor;
            // toColorTarget maps 0 to FORE and 2 to BACK; slots 1 and 3 both become TRANSPARENT.
            var colorTarget = toColorTarget(slot);

            int colorSpace = Sai1Runtime.getColorSpace();
            ColorInfo.ColorSpaceType colorSpaceType = toColorSpace(colorSpace);

            applyColorValues(foreColor, fgRgbx);
            applyColorValues(backColor, bgRgbx);

            foreColor.setOriginalType(colorSpaceType);
            backColor.setOriginalType(colorSpaceType);
            targetColor.setOriginalType(colorSpaceType);

            var full = new FullColorInfo(foreColor, backColor, targetColor, colorTarget);
            // The log shows the raw runtime fgHsv and bgHsv, before the foreIsPrimary swap.
            LOG.info("[SAI1 DCP] readFullColorInfo slot=" + slot
                    + " fg=" + String.format(Locale.US, "H=%.1f,S=%.1f,V=%.1f",
                    fgHsv.hue(), fgHsv.saturation(), fgHsv.value())
                    + " bg=" + String.format(Locale.US, "H=%.1f,S=%.1f,V=%.1f",
                    bgHsv.hue(), bgHsv.saturation(), bgHsv.value())
                    + " target=" + colorTarget);
            return full;
        } catch (IOException e) {
            LOG.warn("[SAI1 DCP] readFullColorInfo failed", e);
            return null;
        }
    }

    /**
     * HSL and VHSV are derived from the stored HSV through convertToModeRgb with modes 1 and 0,
     * while RGB is taken as read from the runtime rather than converted. A null color or HSV
     * leaves everything unchanged; rgb must be non-null once the HSV is present.
     */
    private static void applyColorValues(ColorInfo color, O0o00313184D9.Rgb rgb) {
        if (color == null) return;

        var hsv = color.getHsvValue();
        if (hsv == null) return;

        var hsl = ColorConversions.convertToModeRgb(hsv.getH(), hsv.getS(), hsv.getV(), 1);
        var vhsv = ColorConversions.convertToModeRgb(hsv.getH(), hsv.getS(), hsv.getV(), 0);

        color.setHslValue(new ColorInfo.HSLColor(hsl[0], hsl[1], hsl[2]));
        color.setVhsvValue(new ColorInfo.VHSVColor(vhsv[0], vhsv[1], vhsv[2]));
        color.setRgbValue(new ColorInfo.RGBColor(rgb.r(), rgb.g(), rgb.b()));
    }

    /**
     * Example: slot 2 gives BACK. Slots 1, 3 and any other value, including -1, give TRANSPARENT.
     */
    private static ColorTarget toColorTarget(int slot) {
        if (slot == 0) return ColorTarget.FORE;
        if (slot == 2) return ColorTarget.BACK;
        return ColorTarget.TRANSPARENT;
    }

    /**
     * Example: 1 gives HSL. Any id other than 0 or 1, negative ones included, falls back to HSV.
     */
    private static ColorInfo.ColorSpaceType toColorSpace(int spaceId) {
        switch (spaceId) {
            case 0:
                return ColorInfo.ColorSpaceType.VHSV;
            case 1:
                return ColorInfo.ColorSpaceType.HSL;
            default:
                return ColorInfo.ColorSpaceType.HSV;
        }
    }

    @Override
    protected void onTargetChanged(ColorTarget target) {
        // resolveSlot reports a failed slot read as -1.
        int slot = resolveSlot(target);
        if (O0o003130F57B.o0o003130F59A(slot, 0)) return;

        try {
            Sai1Runtime.setColorSlot(slot);
        } catch (IOException e) {
            // A failed write is only logged; the picker's target is not rolled back.
            LOG.warn("[SAI1 DCP] onTargetChanged setColorSlot failed, target=" + target, e);
        }
    }

    /**
     * Maps a target to a slot relative to the current one. For example, TRANSPARENT with current
     * slot 2 gives 3, BACK always gives 2, and FORE, null or any other target gives 0. An
     * IOException gives -1.
     */
    private int resolveSlot(ColorTarget target) {
        try {
            int curSlot = Sai1Runtime.getColorSlot();
            int resolvedSlot;

            if (target == ColorTarget.TRANSPARENT) {
                // 切到透明：按当前前/后区分 1/3
                if (curSlot == 0) resolvedSlot = 1;
                else if (curSlot == 2) resolvedSlot = 3;
                else resolvedSlot = curSlot; // 已经是 1/3 就保持
            } else if (target == ColorTarget.BACK) {
                resolvedSlot = 2;
            } else {
                resolvedSlot = 0;
            }

            LOG.info("[SAI1 DCP] resolveSlot target=" + target + " curSlot=" + curSlot + " -> resolvedSlot=" + resolvedSlot);
            return resolvedSlot;
        } catch (IOException e) {
            LOG.warn("[SAI1 DCP] resolveSlot getColorSlot failed, target=" + target, e);
            return -1;
        }
    }

    /**
     * Poll order: topmost, panel and hotkey checks, then app activation, then runtime readiness,
     * and only then a read. It pushes only when the read differs from lastFullColor.
     */
    private void syncColorFromRuntime() {
        LOG.info("[DBG][SAI1 SYNC] syncColorFromRuntime isTopMost=" + Sai1TopMostController.isTopMost()
                + " lastColorInfo=" + lastColorInfo);

        if (O0o003130F57B.o0o003130F69C(Sai1TopMostController.isTopMost())
                || O0o003130F57B.o0o003130F69C(hasActivePanel()) || isHotkeyPanelActive()) return;

        // An inactive app gets no read, only a deferred onRuntimeReady for when the runtime is idle.
        if (O0o003130F57B.o0o003130F69C(isAppActivated())) {
            // The cast turns the method reference into a Runnable for whenRuntimeIdle.
            var visibleRunnable = (Runnable) this::onRuntimeReady;

            Sai1Runtime.whenRuntimeIdle(visibleRunnable);
            return;
        }

        if (O0o003130F57B.o0o003130F69C(ensureRuntimeReady())) return;

        FullColorInfo full = getCurrentColorInfo();
        if (full == null) {
            // The runtime is released only if the app is activated at this point; otherwise the
            // null is simply skipped.
            if (isAppActivated()) {
                LOG.warn("[SAI1 DCP] syncColorFromRuntime readFullColorInfo null, release runtime");
                releaseRuntime();
            }
            return;
        }

        // Unchanged colours, within sameColor's tolerance, cause no picker reset or update.
        if (sameFullColor(full, lastFullColor)) return;

        resetColorPick();
        updateColorPickData(full);
        lastFullColor = full;
    }

    /**
     * Identical references match, and a null on either side never matches. Targets must be the
     * same enum constant, and fore, back and transparent colours must each pass sameColor.
     */
    private boolean sameFullColor(FullColorInfo a, FullColorInfo b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        if (a.getCurrentTarget() != b.getCurrentTarget()) return false;

        if (!sameColor(a.getForeColor(), b.getForeColor())) return false;
        if (!sameColor(a.getBackColor(), b.getBackColor())) return false;
        return sameColor(a.getTransparentColor(), b.getTransparentColor());
    }

    /**
     * Each HSV channel may differ by at most 0.6. For example, H 120.0 against 120.5 matches,
     * while 120.0 against 120.7 does not. A missing colour or HSV counts as a difference.
     */
    private boolean sameColor(ColorInfo a, ColorInfo b) {
        if (a == null || b == null) return false;
        var ha = a.getHsvValue();
        var hb = b.getHsvValue();
        if (ha == null || hb == null) return false;

        return (Math.abs(ha.getH() - hb.getH()) <= 0.6)
                && (Math.abs(ha.getS() - hb.getS()) <= 0.6)
                && (Math.abs(ha.getV() - hb.getV()) <= 0.6);
    }

    @Override
    protected void handleColorInfo(boolean isResident, FullColorInfo color, boolean isChangingTarget) {
        if (color == null) return;

        LOG.info("[DBG][SAI1 DCP] handleColorSelected full=" + color
                + " isChangingTarget=" + isChangingTarget);

        // Nothing is written unless the runtime is, or becomes, ready here.
        if (O0o003130F57B.o0o003130F69C(ensureRuntimeReady())) return;

        try {
            int slot = resolveSlot(color.getCurrentTarget());
            // A target change only switches the slot and re-reads the runtime, and no colour is
            // written. currentSlot is updated even when the slot write is skipped.
            if (isChangingTarget) {

                if (O0o003130F57B.o0o003130F59B(slot, 0)) {
                    Sai1Runtime.setColorSlot(slot);
                    LOG.info("[DBG][SAI1 SYNC] setColorSlot slot=" + slot);
                    var refreshed = getCurrentColorInfo();
                    if (refreshed != null) {
                        resetColorPick();
                        updateColorPickData(refreshed);
                        lastFullColor = refreshed;
                        // Also updates the inherited lastColorInfo, so both caches agree with what
                        // the picker now shows.
                        lastColorInfo = refreshed;
                    }
                }
                currentSlot = slot;
                return;
            }

            // 透明槽位按所属的前/后色槽位写入
            if (slot == 1) {
                slot = 0;
            } else if (slot == 3) {
                slot = 2;
            }
            // The normalized slot, 0 or 2, is set before the colour is sent.
            Sai1Runtime.setColorSlot(slot);

            var targetColor = color.getTargetColor();

            if (targetColor == null) {
                LOG.warn("[SAI1] handleColorSelected target color is null, full=" + color);
                return;
            }

            var rgb = targetColor.getRgbValue();
            // RGB is sent only when the colour originated as RGB and carries an RGB value; every
            // other case sends HSV, and a missing HSV aborts without touching lastSentColor or
            // scheduling a push.
            if (targetColor.getOriginalType() == ColorInfo.ColorSpaceType.RGB && rgb != null) {
                LOG.info("[SAI1 SYNC] sendRGB r=" + rgb.getR()
                        + " g=" + rgb.getG()
                        + " b=" + rgb.getB()
                        + " slot=" + slot);

                Sai1Runtime.sendRgb(rgb.getR(), rgb.getG(), rgb.getB());
            } else {
                var hsv = targetColor.getHsvValue();
                if (hsv == null) {
                    LOG.warn("[SAI1] handleColorSelected hsvValue is null, full=" + color);
                    return;
                }

                LOG.info("[SAI1 SYNC] sendHSV h=" + hsv.getH()
                        + " s=" + hsv.getS()
                        + " v=" + hsv.getV()
                        + " slot=" + slot);

                Sai1Runtime.sendHsv(hsv.getH(), hsv.getS(), hsv.getV());
            }
            lastSentColor = targetColor;
            currentSlot = slot;

            LOG.info("[DBG][SAI1 SYNC] selected color sent=" + targetColor + " lastColorInfo=" + lastColorInfo);

            // After the send, the same FullColorInfo is queued for the debounced push, which
            // overwrites its fore and back RGB with values read back from the runtime.
            resetLastColorInfo();

            schedulePush(color);

        } catch (Exception e) {
            LOG.error("[SAI1 DCP] sendHSV failed", e);
            releaseRuntime();
        }
    }

    /**
     * Synchronized so that replacing pendingPush, cancelling and rescheduling form one step.
     * cancel(false) does not interrupt a push that is already running.
     */
    private synchronized void schedulePush(FullColorInfo hint) {
        pendingPush = hint;

        if (pushFuture != null) {
            pushFuture.cancel(false);
        }
        if (pushExecutor == null || pushExecutor.isShutdown()) {
            pushExecutor = Executors.newSingleThreadScheduledExecutor(task -> {
                Thread thread = new Thread(task, "SAI1DcpPushDebounce");
                thread.setDaemon(true);
                return thread;
            });
        }
        pushFuture = pushExecutor.schedule(this::pushAfterDebounce, PUSH_DEBOUNCE_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs on the debounce thread and mutates the hint's fore and back RGB in place before handing
     * it to the picker.
     */
    private void pushAfterDebounce() {
        try {
            FullColorInfo hint = pendingPush;
            if (hint == null) return;
            if (O0o003130F57B.o0o003130F69C(Sai1Runtime.isReady())) return;

            var primRgb = Sai1Runtime.readPrimaryRgb();
            var subRgb = Sai1Runtime.readSubRgb();
            int slot = Sai1Runtime.getColorSlot();

            // Slots 0 and 1 treat primary as fore and sub as back, while 2 and 3 swap them. For
            // example, slot 3 gives fore = subRgb.
            var fgRgb = (slot <= 1) ? primRgb : subRgb;
            var bgRgb = (slot <= 1) ? subRgb : primRgb;

            if (hint.getForeColor() != null) {
                hint.getForeColor().setRgbValue(new ColorInfo.RGBColor(fgRgb.r(), fgRgb.g(), fgRgb.b()));
            }
            if (hint.getBackColor() != null) {
                hint.getBackColor().setRgbValue(new ColorInfo.RGBColor(bgRgb.r(), bgRgb.g(), bgRgb.b()));
            }

            LOG.info("[SAI1 DCP] push after debounce, slot=" + slot
                    + " foreRgb=" + fgRgb.r() + "," + fgRgb.g() + "," + fgRgb.b()
                    + " backRgb=" + bgRgb.r() + "," + bgRgb.g() + "," + bgRgb.b());

            updateColorPickData(hint);
        } catch (Exception e) {
            // A failure is only logged. pendingPush keeps its value but is not retried until
            // schedulePush runs again.
            LOG.error("[SAI1 DCP] debounced full color push failed", e);
        }
    }

    @Override
    protected void onAppStart() {
    }

    @Override
    protected void onPanelsHidden() {
        // Re-arms applyColor and clears cached colour, slot and the blocked flag, so the next show
        // and poll start fresh.
        requestPending.set(false);
        residentBlocked = false;
        lastSentColor = null;
        lastFullColor = null;
        currentSlot = 0;
    }

    @Override
    protected void onDraggingOutside() {
        // The sync runs first, and the picker is reset afterwards whether or not the sync pushed
        // anything.
        syncColorFromRuntime();


        resetColorPick();
    }

    @Override
    public void refreshPanel(boolean isResident) {
        // Logs the panel state, then delegates unchanged to the base refreshPanel.
        LOG.info("[DBG][SAI1 DCP] showPanel before isOpen=" + hasActivePanel()
                + " isResident=" + isResident(true));
        super.refreshPanel(isResident);
    }
}
