/*
 * Keeps a color-picker controller and an external painting runtime's colors in step in both
 * directions. A daemon task polls the runtime through O0o003131B521, builds a FullColorInfo of
 * foreground, background and transparent colors, and pushes it to the picker only when it differs
 * from the last pushed snapshot. handleColorInfo goes the other way: it switches the runtime's
 * color slot, sends the picked color as RGB or HSV, then schedules a 50 ms debounced re-push
 * carrying RGB values read back from the runtime. Resident-panel display waits on runtime
 * readiness through residentShowPending and onRuntimeReady callbacks. releaseRuntime and
 * onPanelsHidden both reset the shared per-session fields.
 */
package galmeVik;

import com.tourbox.model.csp.ColorInfo;
import com.tourbox.model.rpc.dcp.ColorTarget;
import com.tourbox.model.rpc.dcp.FullColorInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import o0o003130F57A.O0o003130F57B;

import taltaDex.ColorConversions;
import taltaDex.O0o00313184D9;

import o0o003131E288.O0o003131B521;

import o0o003131E298.Sai2Foreground;

import brisaRia.ColorPickNewFeatureDialog;

import evveFen.O0o0031319C52;

import welbeTix.ColorPickController;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Sai2DcpColorSync extends ColorPickController {

    private static final Logger LOG = LogManager.getLogger(Sai2DcpColorSync.class);

    public static final String NAME = "SAI2";

    /** Debounce delay for batched pushes (ms). */
    private static final long DEBOUNCE_DELAY_MS = 50L;

    /**
     * Single daemon thread that runs syncColorFromRuntime periodically. It is created lazily by
     * startColorGetTask and nulled by stopColorGetTask, so a later start builds a fresh one.
     */
    private ScheduledExecutorService colorGetExecutor;

    /**
     * Static, so one flag is shared by every instance, while colorGetExecutor belongs to each
     * instance. It keeps startColorGetTask from scheduling a second periodic task.
     */
    private static boolean colorTaskRunning = false;

    /**
     * Last snapshot pushed from the runtime to the picker. Setting it to null forces the next poll
     * to push, because isSimilar returns false when exactly one side is null.
     */
    private volatile FullColorInfo lastSyncedFullColorInfo = null;

    /**
     * Set when onShowResidentPrecheck blocks a resident show, so that
     * resumeResidentAfterRuntimeGate knows a retry is owed.
     */
    private volatile boolean residentShowPending = false;

    /**
     * Slot last resolved by handleColorInfo, and reset to 0 whenever session state is cleared.
     */
    private volatile int currentSlot = 0;

    /**
     * Debounce state: pendingFullColorInfo holds the newest picker value and pushFuture holds the
     * one scheduled push. Only the synchronized scheduleDebouncedPush replaces pushFuture.
     */
    private ScheduledExecutorService pushExecutor;
    private ScheduledFuture<?> pushFuture;
    private volatile FullColorInfo pendingFullColorInfo;

    public Sai2DcpColorSync() {
        // The second id, 3202, is also the id onRuntimeReady passes to ColorPickNewFeatureDialog.
        super(NAME, 3203, 3202);
    }

    public synchronized boolean ensureRuntimeReady() {
        return ensureRuntimeReady(null);
    }

    /**
     * Synchronized so the polling thread, the queued activation task and picker events do not
     * enter the readiness check at the same time. When onReady runs is decided by
     * O0o003131B521.o0o003131ACB0.
     */
    public synchronized boolean ensureRuntimeReady(final Runnable onReady) {
        return O0o003131B521.o0o003131ACB0(onReady);
    }

    @Override
    protected boolean onShowResidentPrecheck() {
        // The checks run in a fixed order. This first branch lets the show proceed without
        // touching residentShowPending.
        if (O0o003131B521.o0o003131AE04()) {
            return false;
        }
        // Resident authorization state unresolved — block and wait before showing
        if (O0o003130F57B.o0o003130F69C(O0o003131B521.o0o003131AE3D())) {
            // The flag is set before the callback is registered, so that when onRuntimeReady
            // fires, resumeResidentAfterRuntimeGate retries the blocked show.
            residentShowPending = true;
            LOG.info("[SAI2 DCP] onShowResidentPrecheck: resident authorization state unresolved, wait before show");
            O0o003131B521.o0o003131AEAE(this::onRuntimeReady);
            return true;
        }
        // Authorization pending — allow UI to show
        if (O0o003131B521.o0o003131AE2F()) {
            LOG.info("[SAI2 DCP] onShowResidentPrecheck: resident authorization pending, allow resident show");
            return false;
        }
        // Runtime not ready — block resident show
        residentShowPending = true;
        LOG.info("[SAI2 DCP] onShowResidentPrecheck: runtime not ready, block resident show");
        // The callback is registered only on this branch, but residentShowPending is set either
        // way, so a later resumeResidentAfterRuntimeGate can still retry.
        if (O0o003130F57B.o0o003130F69C(O0o003131B521.o0o003131AE96())) {
            O0o003131B521.o0o003131AF1B(this::onRuntimeReady);
        }
        return true;
    }

    @Override
    protected boolean isAppActivated() {
        // getCurrentColorInfo, syncColorFromRuntime and onAppActivate's log all depend on this
        // value.
        return O0o003131B521.o0o003131ACE6();
    }

    /**
     * Runs as a callback registered with the readiness and precheck helpers, and directly from
     * onAppActivate when the runtime is ready at once. Depending on the
     * Sai2Foreground.isSai2TopMost check it does nothing; otherwise it restores panels, retries
     * any blocked resident show, and opens the dialog.
     */
    @Override
    protected void onRuntimeReady() {
        if (O0o003130F57B.o0o003130F69C(Sai2Foreground.isSai2TopMost())) {
            return;
        }
        resumeResidentAfterRuntimeGate();
        new ColorPickNewFeatureDialog(3202, true)
                .o0o003131E200();
    }

    @Override
    protected void onAppActivate() {
        // The work is queued through asyncExec rather than run on the caller's thread.
        // onRuntimeReady is passed both as the deferred callback and called directly when
        // readiness comes back true; when it is false, panels are still restored.
        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
            boolean runtimeReady = ensureRuntimeReady(this::onRuntimeReady);
            LOG.info("[SAI2 DCP] onAppActivate: runtimeReady=" + runtimeReady
                    + " appActivated=" + isAppActivated());
            if (runtimeReady) {
                onRuntimeReady();
            } else {
                restoreAllPanels();
            }
        });
    }

    /**
     * restoreAllPanels always runs. The refresh retry is taken only on the residentShowPending
     * branch, and the flag is cleared before refreshPanel(true) is queued, so a second call does
     * not queue a second retry.
     */
    public void resumeResidentAfterRuntimeGate() {
        restoreAllPanels();
        if (O0o003130F57B.o0o003130F69C(residentShowPending)) {
            return;
        }
        residentShowPending = false;
        LOG.info("[SAI2 DCP] resumeResidentAfterRuntimeGate: retry resident show");
        O0o0031319C52.o0o003131916D.o0o003131B470()
                .asyncExec(() -> refreshPanel(true));
    }

    /**
     * Polls first after 10 ms and then every 1500 ms at a fixed rate, reusing a live executor.
     * Under ScheduledExecutorService rules, an exception escaping syncColorFromRuntime suppresses
     * every later run.
     */
    public synchronized void startColorGetTask() {
        if (colorTaskRunning) {
            return;
        }
        if (colorGetExecutor == null || colorGetExecutor.isShutdown()) {
            // Daemon thread, so polling alone does not keep the JVM running.
            colorGetExecutor = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "SAI2ColorGetTask");
                thread.setDaemon(true);
                return thread;
            });
        }
        colorGetExecutor.scheduleAtFixedRate(
                this::syncColorFromRuntime,
                10,
                1500,
                TimeUnit.MILLISECONDS);
        colorTaskRunning = true;
    }

    /**
     * shutdown cancels the periodic task, since periodic tasks do not continue after shutdown by
     * default. Nulling the field makes the next start create a new executor, and colorTaskRunning
     * is cleared on every call.
     */
    public synchronized void stopColorGetTask() {
        if (colorGetExecutor != null && O0o003130F57B.o0o003130F69C(colorGetExecutor.isShutdown())) {
            colorGetExecutor.shutdown();
            colorGetExecutor = null;
        }
        colorTaskRunning = false;
    }

    /**
     * Clears every per-session color field, so the next successful read is pushed regardless of
     * similarity, then stops polling before handing off to O0o003131B521.o0o003131AEA1.
     * syncColorFromRuntime calls it after a failed read, and handleColorInfo calls it after an
     * IOException.
     */
    public synchronized void releaseRuntime() {
        LOG.info("[DBG][SAI2 DCP] releaseRuntime runtimeReady="
                + O0o003131B521.o0o003131ACDD()
                + " taskRunning="
                + colorTaskRunning);
        residentShowPending = false;
        selectedColor = null;
        lastSyncedFullColorInfo = null;
        currentSlot = 0;
        stopColorGetTask();
        O0o003131B521.o0o003131AEA1();
    }

    /**
     * compareAndSet makes this push happen at most once, until onPanelsHidden resets the flag. One
     * ColorInfo object fills all three roles, so changing one changes all of them.
     */
    public void pushInitialColor(ColorInfo color) {
        if (requestPending.compareAndSet(false, true)) {
            FullColorInfo full = new FullColorInfo(color, color, color);
            full.setCurrentTarget(currentTarget);
            updateColorPickData(full);
        }
    }

    @Override
    public void onDraggingEnd() {
        // Polls the runtime right after the base handling instead of waiting up to 1500 ms for the
        // next scheduled poll.
        super.onDraggingEnd();
        syncColorFromRuntime();
    }

    /**
     * Used only for log text. HSV wins over RGB, and Locale.US keeps a dot as the decimal
     * separator; with neither value present it falls back to toString.
     */
    private static String describeColor(ColorInfo color) {
        if (color == null) return "null";
        ColorInfo.HSVColor hsv = color.getHsvValue();
        if (hsv != null) {
            return String.format(Locale.US, "HSV(%.1f, %.1f, %.1f)",
                    hsv.getH(), hsv.getS(), hsv.getV());
        }
        ColorInfo.RGBColor rgb = color.getRgbValue();
        if (rgb != null) {
            return String.format("RGB(%d, %d, %d)", rgb.getR(), rgb.getG(), rgb.getB());
        }
        return color.toString();
    }

    private static String describeFullColor(FullColorInfo full) {
        if (full == null) return "null";
        return "target=" + full.getCurrentTarget()
                + " fore=" + describeColor(full.getForeColor())
                + " back=" + describeColor(full.getBackColor())
                + " trans=" + describeColor(full.getTransparentColor());
    }

    /**
     * Each message goes to the main log and is also appended, with a timestamp, to
     * docs/sai2_trans_debug.log relative to the working directory. Exceptions are swallowed, so a
     * file problem never interrupts a sync or a push.
     */
    private static void logTrans(String tag, String message) {
        if (O0o003130F57B.o0o003130F69C(false)) {
            return;
        }
        String line = "[SAI2_TRANS_DEBUG][" + tag + "] " + message;
        LOG.info(line);
        try {
            File logFile = new File("docs/sai2_trans_debug.log");
            if (O0o003130F57B.o0o003130F69C(logFile.getParentFile().exists())) {
                logFile.getParentFile().mkdirs();
            }
            // A new SimpleDateFormat per call keeps that non-thread-safe class from being shared
            // between the polling, debounce and caller threads. CREATE with APPEND creates the
            // file when absent and appends otherwise.
            Files.writeString(
                    logFile.toPath(),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + line + "\n",
                    StandardOpenOption.CREATE,
                    StandardOpenOption.APPEND);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads two HSV readings, two RGB readings and the current slot from the runtime. The slot
     * compared with 1 decides which reading becomes fore and which becomes back, and the
     * comparison with 2 picks which of those the transparent role reuses. Returns null on the
     * activation branch or on IOException, and syncColorFromRuntime treats null as a failed read.
     */
    @Override
    public FullColorInfo getCurrentColorInfo() {
        if (O0o003130F57B.o0o003130F69C(isAppActivated())) {
            return null;
        }

        try {
            O0o00313184D9.Hsv rawPrimaryHsv = O0o003131B521.readHsv();
            O0o00313184D9.Hsv rawBgHsv = O0o003131B521.readBgHsv();
            int slot = O0o003131B521.o0o003131B48E();
            O0o00313184D9.Rgb rawPrimaryRgb = O0o003131B521.readPrimaryRgb();
            O0o00313184D9.Rgb rawSubRgb = O0o003131B521.readSubRgb();

            LOG.info("[DBG][SAI2 DCP] ColorSlot=" + slot);

            O0o00313184D9.Hsv foreHsv = O0o003130F57B.o0o003130F59C(slot, 1)
                    ? rawPrimaryHsv : rawBgHsv;
            O0o00313184D9.Hsv backHsv = O0o003130F57B.o0o003130F59C(slot, 1)
                    ? rawBgHsv : rawPrimaryHsv;
            O0o00313184D9.Rgb foreRgb = O0o003130F57B.o0o003130F59C(slot, 1)
                    ? rawPrimaryRgb : rawSubRgb;
            O0o00313184D9.Rgb backRgb = O0o003130F57B.o0o003130F59C(slot, 1)
                    ? rawSubRgb : rawPrimaryRgb;

            ColorInfo foreColor = ColorInfo.fromHSV(foreHsv.hue(), foreHsv.saturation(), foreHsv.value());
            ColorInfo backColor = ColorInfo.fromHSV(backHsv.hue(), backHsv.saturation(), backHsv.value());
            fillColorSpaces(foreColor, foreRgb);
            fillColorSpaces(backColor, backRgb);
            // transparentColor is the same object as foreColor or backColor, so the
            // setOriginalType calls below touch that shared object twice.
            ColorInfo transparentColor = O0o003130F57B.o0o003130F59B(slot, 2) ? backColor : foreColor;

            ColorTarget target = targetForSlot(slot);
            int colorMode = O0o003131B521.o0o003131B478();
            // The runtime's mode number selects the original color space: 0 gives VHSV, 1 gives
            // HSL, and any other value, for example 5, gives HSV.
            ColorInfo.ColorSpaceType colorSpace = colorSpaceForMode(colorMode);
            foreColor.setOriginalType(colorSpace);
            backColor.setOriginalType(colorSpace);
            transparentColor.setOriginalType(colorSpace);

            FullColorInfo full = new FullColorInfo(foreColor, backColor, transparentColor, target);
            logTrans("READ_RUNTIME",
                    "rawSlot=" + slot
                    + " rawHsv=" + (rawPrimaryHsv != null ? String.format(Locale.US, "H=%.1f,S=%.1f,V=%.1f", rawPrimaryHsv.hue(), rawPrimaryHsv.saturation(), rawPrimaryHsv.value()) : "null")
                    + " rawBgHsv=" + (rawBgHsv != null ? String.format(Locale.US, "H=%.1f,S=%.1f,V=%.1f", rawBgHsv.hue(), rawBgHsv.saturation(), rawBgHsv.value()) : "null")
                    + " -> parsed: " + describeFullColor(full));
            LOG.info("[DBG][SAI2 DCP] FullColorInfo params: foreColor=" + foreColor
                    + ",backColor=" + backColor
                    + ", transparentColor=" + transparentColor
                    + ", target=" + target);
            return full;
        } catch (IOException e) {
            LOG.warn("[SAI2 DCP] readFullColorInfo failed", e);
            return null;
        }
    }

    /**
     * HSL and VHSV are derived from the HSV value with ColorConversions.convertToModeRgb modes 1
     * and 0, the same numbers colorSpaceForMode maps to HSL and VHSV. RGB is copied from the
     * runtime reading rather than computed. A null color or a missing HSV value leaves the color
     * unchanged.
     */
    private static void fillColorSpaces(ColorInfo color, O0o00313184D9.Rgb rgb) {
        if (color == null) return;
        ColorInfo.HSVColor hsv = color.getHsvValue();
        if (hsv == null) return;
        double[] hsl = ColorConversions.convertToModeRgb(hsv.getH(), hsv.getS(), hsv.getV(), 1);
        double[] vhsv = ColorConversions.convertToModeRgb(hsv.getH(), hsv.getS(), hsv.getV(), 0);
        color.setHslValue(new ColorInfo.HSLColor(hsl[0], hsl[1], hsl[2]));
        color.setVhsvValue(new ColorInfo.VHSVColor(vhsv[0], vhsv[1], vhsv[2]));
        color.setRgbValue(new ColorInfo.RGBColor(rgb.r(), rgb.g(), rgb.b()));
    }

    @Override
    protected void onTargetChanged(ColorTarget target) {
        // resolveSlot returns -1 when the current slot cannot be read, and the check below returns
        // before any write on that path. A failed slot write is only logged.
        int slot = resolveSlot(target);
        if (O0o003130F57B.o0o003130F59A(slot, 0)) {
            return;
        }
        try {
            O0o003131B521.o0o003131B487(slot);
        } catch (IOException e) {
            LOG.warn("[SAI2 DCP] onTargetChanged setColorSlot failed, target="
                    + target, e);
        }
    }

    /**
     * Example: TRANSPARENT with current slot 0 resolves to 1 and with slot 2 to 3, while slots 1
     * and 3 stay unchanged. BACK always resolves to 2, and FORE or any other target, including
     * null, resolves to 0. Returns -1 on IOException.
     */
    private int resolveSlot(ColorTarget target) {
        try {
            int curSlot = O0o003131B521.o0o003131B48E();
            int resolved;
            if (target == ColorTarget.TRANSPARENT) {
                if (curSlot == 0) {
                    resolved = 1;
                } else if (curSlot == 2) {
                    resolved = 3;
                } else {
                    resolved = curSlot;
                }
            } else if (target == ColorTarget.BACK) {
                resolved = 2;
            } else {
                resolved = 0;
            }
            logTrans("RESOLVE_SLOT", "target=" + target + " curSlot=" + curSlot + " -> resolvedSlot=" + resolved);
            LOG.info("[SAI2 DCP] resolveSlot target=" + target + " curSlot=" + curSlot);
            return resolved;
        } catch (IOException e) {
            LOG.warn("[SAI2 DCP] onTargetChanged setColorSlot failed, target=", e);
            return -1;
        }
    }

    /**
     * Slot 0 maps to FORE and slot 2 to BACK. Every other value, such as 1, 3 or -1, maps to
     * TRANSPARENT.
     */
    private static ColorTarget targetForSlot(int slot) {
        if (slot == 0) {
            return ColorTarget.FORE;
        }
        if (slot == 2) {
            return ColorTarget.BACK;
        }
        return ColorTarget.TRANSPARENT;
    }

    private static ColorInfo.ColorSpaceType colorSpaceForMode(int mode) {
        return switch (mode) {
            case 0 -> ColorInfo.ColorSpaceType.VHSV;
            case 1 -> ColorInfo.ColorSpaceType.HSL;
            default -> ColorInfo.ColorSpaceType.HSV;
        };
    }

    /**
     * Last color handleColorInfo sent to the runtime. releaseRuntime and onPanelsHidden clear it.
     */
    private volatile ColorInfo selectedColor = null;

    private void syncColorFromRuntime() {
        LOG.info("[DBG][SAI2 SYNC] syncColorFromRuntime isTopMost="
                + Sai2Foreground.isSai2TopMost()
                + " isOpen=" + hasActivePanel()
                + " mouseIn=" + isHotkeyPanelActive()
                + " lastColorInfo=" + lastColorInfo);
        // Guards run in order: foreground, panel and hotkey-panel state first. The activation
        // branch registers onRuntimeReady and skips the round, and runtime readiness comes last,
        // so the runtime is read only after all three pass.
        if (O0o003130F57B.o0o003130F69C(Sai2Foreground.isSai2TopMost())
                || O0o003130F57B.o0o003130F69C(hasActivePanel())
                || isHotkeyPanelActive()) {
            return;
        }
        if (O0o003130F57B.o0o003130F69C(isAppActivated())) {
            O0o003131B521.o0o003131AF1B(this::onRuntimeReady);
            return;
        }
        if (O0o003130F57B.o0o003130F69C(ensureRuntimeReady())) {
            return;
        }

        FullColorInfo runtimeFull = getCurrentColorInfo();
        // A failed read releases the runtime only while isAppActivated still holds. Otherwise it
        // just skips this round.
        if (runtimeFull == null) {
            if (isAppActivated()) {
                LOG.warn("[SAI2 DCP] syncColorFromRuntime readFullColorInfo null, release runtime");
                releaseRuntime();
            }
            return;
        }

        LOG.info("[DBG][SAI2 SYNC] runtime full=" + runtimeFull
                + " lastSyncedFullColorInfo=" + lastSyncedFullColorInfo);
        boolean similar = isSimilar(runtimeFull, lastSyncedFullColorInfo);
        logTrans("SYNC_CHECK",
                "isSimilar=" + similar
                + " | full=" + describeFullColor(runtimeFull)
                + " | lastSynced=" + describeFullColor(lastSyncedFullColorInfo));
        if (similar) {
            return;
        }

        logTrans("SYNC_PUSH", "Pushing to Electron: " + describeFullColor(runtimeFull));
        // resetColorPick runs before updateColorPickData. lastSyncedFullColorInfo is recorded only
        // after the push, so the next poll compares against what was actually sent.
        resetColorPick();
        updateColorPickData(runtimeFull);
        lastSyncedFullColorInfo = runtimeFull;
    }

    /**
     * Two nulls or the same object count as similar, and exactly one null does not. The targets
     * must be identical; then each of the three roles must pass isSimilarColor.
     */
    private boolean isSimilar(FullColorInfo a, FullColorInfo b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        if (a.getCurrentTarget() != b.getCurrentTarget()) return false;

        return isSimilarColor(a.getForeColor(), b.getForeColor()) &&
               isSimilarColor(a.getBackColor(), b.getBackColor()) &&
               isSimilarColor(a.getTransparentColor(), b.getTransparentColor());
    }

    /**
     * Each HSV component may differ by at most 0.6. Example: H 120.0 vs 120.5 with equal S and V
     * is similar, but 120.0 vs 121.0 is not. A missing HSV value on either side counts as
     * different, which forces a push.
     */
    private boolean isSimilarColor(ColorInfo colorA, ColorInfo colorB) {
        if (colorA == colorB) return true;
        if (colorA == null || colorB == null) return false;

        ColorInfo.HSVColor hsvA = colorA.getHsvValue();
        ColorInfo.HSVColor hsvB = colorB.getHsvValue();

        if (hsvA == null || hsvB == null) return false;

        double threshold = 0.6;
        return Math.abs(hsvA.getH() - hsvB.getH()) <= threshold &&
               Math.abs(hsvA.getS() - hsvB.getS()) <= threshold &&
               Math.abs(hsvA.getV() - hsvB.getV()) <= threshold;
    }

    @Override
    protected void handleColorInfo(boolean flag, FullColorInfo full, boolean isChangingTarget) {
        if (full == null) {
            return;
        }

        logTrans("RECV_ELECTRON_EVENT", "isChangingTarget=" + isChangingTarget + " full=" + describeFullColor(full));
        LOG.info("[DBG][SAI2 DCP] handleColorSelected full=" + full);
        if (O0o003130F57B.o0o003130F69C(ensureRuntimeReady())) {
            return;
        }

        try {
            int preSlot = O0o003131B521.o0o003131B48E();
            int resolvedSlot = resolveSlot(full.getCurrentTarget());
            logTrans("HANDLE_SELECTED", "preSlot=" + preSlot + " target=" + full.getCurrentTarget() + " resolvedSlot=" + resolvedSlot + " isChangingTarget=" + isChangingTarget);

            // On a target change the slot is written only when the check against 0 passes. The
            // runtime is then re-read and pushed at once, and that result is stored in both
            // lastSyncedFullColorInfo and lastColorInfo so the next poll does not push it again.
            // currentSlot takes resolvedSlot either way.
            if (isChangingTarget) {
                if (O0o003130F57B.o0o003130F59B(resolvedSlot, 0)) {
                    O0o003131B521.o0o003131B487(resolvedSlot);
                    logTrans("SET_SLOT", "SAI2RuntimeManager.setColorSlot(" + resolvedSlot + ")");
                    LOG.info("[DBG][SAI2 SYNC] setColorSlot slot=" + resolvedSlot);
                    
                    FullColorInfo updated = getCurrentColorInfo();
                    if (updated != null) {
                        logTrans("TARGET_CHANGED_PUSH", "Pushing updated FullColorInfo after slot change: " + describeFullColor(updated));
                        resetColorPick();
                        updateColorPickData(updated);
                        lastSyncedFullColorInfo = updated;
                        lastColorInfo = updated;
                    }
                }
                currentSlot = resolvedSlot;
                return;
            }

            // Transparent slots fold back onto their base slot before the write: 1 becomes 0 and 3
            // becomes 2. Example: TRANSPARENT with current slot 0 resolves to 1 and is written as
            // slot 0.
            if (resolvedSlot == 1) {
                resolvedSlot = 0;
            } else if (resolvedSlot == 3) {
                resolvedSlot = 2;
            }
            O0o003131B521.o0o003131B487(resolvedSlot);
            logTrans("RESET_TRANS_SLOT", "SAI2RuntimeManager.setColorSlot(" + resolvedSlot + ")");

            ColorInfo targetColor = full.getTargetColor();
            if (targetColor == null) {
                LOG.warn("[SAI2] handleColorSelected target color is null, full=" + full);
                return;
            }
            ColorInfo.RGBColor rgb = targetColor.getRgbValue();
            // RGB is sent only when the color originated as RGB and carries an RGB value;
            // otherwise the HSV value is sent. A null HSV returns after the slot has already been
            // written.
            if (targetColor.getOriginalType() == ColorInfo.ColorSpaceType.RGB && rgb != null) {
                logTrans("SEND_RGB", "sendRGB r=" + rgb.getR() + " g=" + rgb.getG() + " b=" + rgb.getB() + " slot=" + resolvedSlot);
                LOG.info("[SAI2 SYNC] sendRGB r=" + rgb.getR() + " g=" + rgb.getG()
                        + " b=" + rgb.getB() + " slot=" + resolvedSlot);
                O0o003131B521.o0o003131B1E4(rgb.getR(), rgb.getG(), rgb.getB());
            } else {
                ColorInfo.HSVColor hsv = targetColor.getHsvValue();
                if (hsv == null) {
                    LOG.warn("[SAI2] handleColorSelected hsvValue is null, full=" + full);
                    return;
                }
                logTrans("SEND_HSV", "sendHSV h=" + hsv.getH() + " s=" + hsv.getS() + " v=" + hsv.getV() + " slot=" + resolvedSlot);
                LOG.info("[SAI2 SYNC] sendHSV h=" + hsv.getH() + " s=" + hsv.getS()
                        + " v=" + hsv.getV() + " slot=" + resolvedSlot);
                O0o003131B521.o0o003131B1EC(hsv.getH(), hsv.getS(), hsv.getV());
            }
            selectedColor = targetColor;
            currentSlot = resolvedSlot;
            LOG.info("[DBG][SAI2 SYNC] selected color sent=" + targetColor
                    + " lastColorInfo=" + lastColorInfo);
            // lastColorInfo is reset before the debounced push is scheduled, and that push later
            // refreshes the picker from the runtime's RGB readings.
            resetLastColorInfo();
            scheduleDebouncedPush(full);
        } catch (IOException e) {
            LOG.error("[SAI2 DCP] sendHSV failed", e);
            releaseRuntime();
        } catch (Exception e) {
            LOG.error("[SAI2 DCP] handleColorSelected failed, keep runtime", e);
        }
    }

    /**
     * Each call cancels the pending push without interrupting it, via cancel(false), and schedules
     * a new one 50 ms out. Example: events at 0, 20 and 40 ms give a single push at about 90 ms
     * carrying the 40 ms value.
     */
    private synchronized void scheduleDebouncedPush(FullColorInfo full) {
        pendingFullColorInfo = full;
        if (pushFuture != null) {
            pushFuture.cancel(false);
        }
        if (pushExecutor == null || pushExecutor.isShutdown()) {
            pushExecutor = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "SAI2DcpPushDebounce");
                thread.setDaemon(true);
                return thread;
            });
        }
        pushFuture = pushExecutor.schedule(this::pushDebouncedColor, DEBOUNCE_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs on the debounce thread and mutates the fore and back ColorInfo objects of the received
     * FullColorInfo in place, replacing their RGB with runtime readings. All exceptions are
     * caught, so a failed push is only logged.
     */
    private void pushDebouncedColor() {
        try {
            FullColorInfo full = pendingFullColorInfo;
            if (full == null || O0o003130F57B.o0o003130F69C(O0o003131B521.o0o003131ACDD())) {
                return;
            }

            O0o00313184D9.Rgb primaryRgb = O0o003131B521.readPrimaryRgb();
            O0o00313184D9.Rgb subRgb = O0o003131B521.readSubRgb();
            int slot = O0o003131B521.o0o003131B48E();

            // Example: slots 0 and 1 make the primary reading fore; slots 2 and 3 make the
            // secondary reading fore.
            O0o00313184D9.Rgb foreRgb = slot <= 1 ? primaryRgb : subRgb;
            O0o00313184D9.Rgb backRgb = slot <= 1 ? subRgb : primaryRgb;

            if (full.getForeColor() != null) {
                full.getForeColor().setRgbValue(new ColorInfo.RGBColor(foreRgb.r(), foreRgb.g(), foreRgb.b()));
            }
            if (full.getBackColor() != null) {
                full.getBackColor().setRgbValue(new ColorInfo.RGBColor(backRgb.r(), backRgb.g(), backRgb.b()));
            }

            logTrans("PUSH_FULL_RGB", "push after debounce, slot=" + slot + " foreRgb=" + foreRgb.r() + "," + foreRgb.g() + "," + foreRgb.b() + " backRgb=" + backRgb.r() + "," + backRgb.g() + "," + backRgb.b());
            updateColorPickData(full);
        } catch (Exception e) {
            LOG.error("[SAI2 DCP] debounced full color push failed", e);
        }
    }

    @Override
    protected void onAppStart() {}

    @Override
    protected void onPanelsHidden() {
        // Clearing requestPending lets pushInitialColor fire again. Clearing
        // lastSyncedFullColorInfo makes the next poll push even unchanged colors.
        requestPending.set(false);
        residentShowPending = false;
        selectedColor = null;
        lastSyncedFullColorInfo = null;
        currentSlot = 0;
    }

    @Override
    protected void onDraggingOutside() {
        // resetColorPick comes after the sync, so it runs even when the sync skipped or found
        // nothing new.
        syncColorFromRuntime();
        resetColorPick();
    }

    @Override
    public void refreshPanel(boolean close) {
        // Logs panel state, then delegates unchanged to the base refresh.
        LOG.info("[DBG][SAI2 DCP] showPanel before isOpen=" + hasActivePanel()
                + " isResident=" + isResident(true));
        super.refreshPanel(close);
    }
}
