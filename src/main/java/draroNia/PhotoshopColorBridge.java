/*
 * Keeps a color picker controller in step with the host application's plugin over a WebSocket
 * connection, covering foreground, background and clear (transparent) state in both directions.
 * Colors from the plugin arrive through the listener set in the constructor and are stored in
 * volatile fields. publishColors or publishRawColors then turns them into a FullColorInfo for
 * updateColorPickData. Picks going the other way are queued by handleColorInfo and
 * onTargetChanged, and a single daemon worker drains the queue in order through writeColor. A
 * scheduled daemon thread asks for raw colors every 1500 ms while its guards pass, and the
 * exitClearSentAt timestamp throttles and retries the request to leave clear mode within a 500 ms
 * window.
 */
package draroNia;

import com.tourbox.model.csp.ColorInfo;
import com.tourbox.model.ps.RawColor;
import com.tourbox.model.rpc.dcp.ColorTarget;
import com.tourbox.model.rpc.dcp.FullColorInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import o0o003130F57A.O0o003130F57B;

import o0o003131E272.PsWebSocketServer;

import vallaLio.O0o003131DBBA;

import o0o003131E2BE.O0o0031316A22;

import evveFen.O0o0031319C52;

import welbeTix.ColorPickController;

import zalreDor.PsColorPickerBuiltins;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Extends ColorPickController and relies on its inherited requestPending, lastColorInfo and
 * currentTarget fields, as well as its updateColorPickData, resetLastColorInfo and resetColorPick
 * methods.
 */
public class PhotoshopColorBridge extends ColorPickController {
    private static final Logger LOG = LogManager.getLogger(PhotoshopColorBridge.class);

    public static final String APP_NAME = "PS";

    /**
     * Each task object takes LOG, a message and an optional exception when a failure is reported.
     * GET_COLOR_TASK covers polling, SEND_COLOR_TASK covers writes and exit-clear, and
     * PLUGIN_ERROR_TASK covers plugin exceptions.
     */
    private static final O0o0031316A22 GET_COLOR_TASK = new O0o0031316A22("PS-GetColor");
    private static final O0o0031316A22 SEND_COLOR_TASK = new O0o0031316A22("PS-SendColor");
    private static final O0o0031316A22 PLUGIN_ERROR_TASK = new O0o0031316A22("PS-PluginError");

    /**
     * Minimum gap between two forced clear writes in writeColor. Any normal write sets
     * lastForcedClearMillis back to 0, so the next clear write is not held back.
     */
    private static final long FORCED_CLEAR_INTERVAL_MS = 1000;
    /**
     * In onColorTargetChanged, the time since the last background update is checked against this
     * window to decide whether a foreground change publishes.
     */
    private static final long BACK_UPDATE_WINDOW_MS = 3000;
    private static final long RAW_POLL_INTERVAL_MS = 1500;
    /**
     * Inside this window after an exit-clear is sent, sendExitClear will not resend and
     * isExitClearRecent reports true.
     */
    private static final long EXIT_CLEAR_TIMEOUT_MS = 500;
    /**
     * Minimum spacing between raw refreshes requested through maybeRequestRefresh, which runs on
     * drags outside the panel.
     */
    private static final long REFRESH_MIN_INTERVAL_MS = 300;

    /**
     * The queue is unbounded, so put does not wait for the worker. The single-thread executor
     * applies writes strictly in the order they were queued.
     */
    private final BlockingQueue<QueuedColorWrite> colorWriteQueue = new LinkedBlockingQueue<>();
    private final ExecutorService colorWriteExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "PSFullColorWriteExecutor");
        t.setDaemon(true);
        return t;
    });

    private ScheduledExecutorService rawPollScheduler;

    /**
     * Only ever assigned targets other than TRANSPARENT. When it is BACK, both publish methods
     * swap fore and back before display.
     */
    private volatile ColorTarget selectedTarget = ColorTarget.FORE;
    private volatile ColorInfo transparentColor;
    /**
     * Once set, this value sticks: each publish prefers transparentColor, then this value, and
     * falls back to the displayed foreground only before the first publish.
     */
    private volatile ColorInfo resolvedColor;

    /**
     * Unswapped fore/back pair from the last publishColors call, which colorsChanged compares
     * against.
     */
    private volatile ColorInfo lastSentFore;
    private volatile ColorInfo lastSentBack;

    private volatile ColorInfo foreColor;
    private volatile ColorInfo backColor;

    /**
     * Latest raw colors from the plugin. A null argument in onRawColors keeps the previous value.
     */
    private volatile RawColor rawFore;
    private volatile RawColor rawBack;
    private volatile RawColor lastRawFore;
    private volatile RawColor lastRawBack;

    /**
     * Display-order pair from the last raw publish. resolveRawColor reuses these raw values when a
     * queued color equals what was shown.
     */
    private volatile ColorInfo sentFore;
    private volatile ColorInfo sentBack;
    private volatile RawColor sentRawFore;
    private volatile RawColor sentRawBack;

    private volatile boolean transparentMode;

    private volatile long lastForcedClearMillis;
    private volatile long backColorTimestamp;
    private volatile boolean skipBackUpdate;
    private volatile long skipBackUntil;
    private volatile long exitClearSentAt;
    private volatile long lastRefreshMillis;

    public PhotoshopColorBridge() {
        super(APP_NAME, PsColorPickerBuiltins.PS_COLOR_PICKER_TEMP, PsColorPickerBuiltins.PS_COLOR_PICKER_RESIDENT);
        // Each listener callback runs on whatever thread the server calls it from, which is why
        // the shared state is volatile.
        PsWebSocketServer.setColorListener(new PsWebSocketServer.ColorListener() {
            @Override
            public void onColor(ColorInfo fore) {
                PhotoshopColorBridge.this.onColorInfoChanged(fore);
            }

            @Override
            public void onColorTarget(ColorTarget target, ColorInfo color) {
                PhotoshopColorBridge.this.onColorTargetChanged(target, color);
            }

            @Override
            public void onClearMode(boolean clear) {
                // Three cases. When the check on clear passes, any pending exit-clear is settled
                // and clear mode is off. Otherwise, with an exit-clear outstanding, it is resent
                // unless the elapsed-time check against 500 ms returns early. With nothing
                // outstanding, clear mode is taken as on.
                if (O0o003130F57B.o0o003130F69C(clear)) {
                    exitClearSentAt = 0;
                    transparentMode = false;
                } else if (exitClearSentAt > 0) {
                    if (O0o003130F57B.o0o003130F5A0(
                            System.currentTimeMillis() - exitClearSentAt, EXIT_CLEAR_TIMEOUT_MS)) {
                        return;
                    }
                    LOG.info("[PS] exit-clear not acked in " + EXIT_CLEAR_TIMEOUT_MS + "ms, resend");
                    sendExitClear();
                } else {
                    transparentMode = true;
                }
            }

            @Override
            public void onColors(ColorInfo fore, ColorInfo back, boolean clear, int selectedIndex) {
                // Null arguments keep the stored colors, but transparentMode is always overwritten
                // with clear before publishing.
                if (fore != null) {
                    foreColor = fore;
                }
                if (back != null) {
                    backColor = back;
                }
                transparentMode = clear;
                publishColors();
            }

            @Override
            public void onRawColors(RawColor rawFore, RawColor rawBack, boolean clear, int selectedIndex) {
                PhotoshopColorBridge.this.onRawColors(rawFore, rawBack, clear);
            }

            @Override
            public void onException(String reason) {
                PLUGIN_ERROR_TASK.o0o00313166EC(LOG, "[PS] plugin exception: " + reason, null);
            }
        });
        // Polling and the worker start only after the listener is set. Writes queued before the
        // worker runs simply wait in the queue.
        startRawPolling();
        startWriteLoop();
    }

    private void startRawPolling() {
        // Builds a scheduler only when none exists or the old one is shut down. Each call still
        // adds another fixed-rate task.
        if (rawPollScheduler == null || rawPollScheduler.isShutdown()) {
            rawPollScheduler = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "PSRawPollScheduler");
                t.setDaemon(true);
                return t;
            });
        }
        // Guards run in order, and the first one that fails skips this tick. The catch is needed
        // because a scheduleAtFixedRate task that throws is never run again.
        rawPollScheduler.scheduleAtFixedRate(() -> {
            try {
                if (!O0o003130F57B.o0o003130F69C(isHotkeyPanelActive())) {
                    return;
                }
                if (!O0o003131D275.o0o003131D203()) {
                    return;
                }
                if (!hasActivePanel()) {
                    return;
                }
                if (!PsWebSocketServer.isClientConnected()) {
                    return;
                }
                requestRawRefresh();
            } catch (Exception e) {
                GET_COLOR_TASK.o0o00313166EC(LOG, "PS Raw color poll error", e);
            }
        }, 10, RAW_POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Failures are logged, not thrown, so the poller, the worker and the drag hooks that call this
     * keep running.
     */
    private void requestRawRefresh() {
        if (O0o003130F57B.o0o003130F69C(PsWebSocketServer.isClientConnected())) {
            return;
        }
        try {
            PsWebSocketServer.sendGetForeBackcolorRaw();
        } catch (Exception e) {
            GET_COLOR_TASK.o0o00313166EC(LOG, "requestRawRefresh error", e);
        }
    }

    private void startWriteLoop() {
        colorWriteExecutor.submit(() -> {
            // colorWriteQueue.take blocks until a write arrives. Each failure is logged inside the
            // loop so a single bad write does not end the worker.
            while (O0o003130F57B.o0o003130F69C(Thread.currentThread().isInterrupted())) {
                try {
                    QueuedColorWrite write = colorWriteQueue.take();
                    writeColor(write);
                } catch (Exception e) {
                    SEND_COLOR_TASK.o0o00313166EC(LOG, "Error sending color via UXPWebSocketUtil:", e);
                }
            }
        });
    }

    /**
     * A null color is ignored entirely. A background color always updates backColor and its
     * timestamp. skipBackUpdate suppresses one publish when it is set and skipBackUntil has not
     * passed, and the flag is cleared either way.
     */
    private void onColorTargetChanged(ColorTarget target, ColorInfo color) {
        if (color == null) {
            return;
        }
        if (target == ColorTarget.BACK) {
            backColor = color;
            backColorTimestamp = O0o003130F57B.o0o003130F57F();
            if (skipBackUpdate && System.currentTimeMillis() < skipBackUntil) {
                skipBackUpdate = false;
                return;
            }
            skipBackUpdate = false;
            publishColors();
        } else {
            foreColor = color;
            // A foreground change publishes only when the elapsed-time check against the 3000 ms
            // background window passes.
            if (O0o003130F57B.o0o003130F59F(System.currentTimeMillis() - backColorTimestamp, BACK_UPDATE_WINDOW_MS)) {
                publishColors();
            }
        }
    }

    private void onRawColors(RawColor fore, RawColor back, boolean clear) {
        if (fore != null) {
            rawFore = fore;
        }
        if (back != null) {
            rawBack = back;
        }
        // When the check on clear passes, the exit-clear counts as acknowledged. While one is
        // still outstanding, clear mode is held off and the request is resent depending on the 500
        // ms elapsed-time check.
        if (O0o003130F57B.o0o003130F69C(clear)) {
            exitClearSentAt = 0;
            transparentMode = false;
            publishRawColors();
            return;
        }
        if (exitClearSentAt > 0) {
            transparentMode = false;
            if (O0o003130F57B.o0o003130F5A1(
                    System.currentTimeMillis() - exitClearSentAt, EXIT_CLEAR_TIMEOUT_MS)) {
                LOG.info("[PS] Raw state still clear, resend exit-clear");
                sendExitClear();
            }
            publishRawColors();
            return;
        }
        transparentMode = true;
        publishRawColors();
    }

    /**
     * Publishes nothing until both raw colors exist and both convert to a ColorInfo.
     */
    private void publishRawColors() {
        RawColor currentRawFore = rawFore;
        RawColor currentRawBack = rawBack;
        if (currentRawFore == null || currentRawBack == null) {
            return;
        }
        ColorInfo colorFore = currentRawFore.toColorInfo();
        ColorInfo colorBack = currentRawBack.toColorInfo();
        if (colorFore == null || colorBack == null) {
            return;
        }

        ColorTarget target;
        // TRANSPARENT is chosen only when clear mode is on and both checks, on rawChanged and on
        // isExitClearRecent, pass. Otherwise clear mode is dropped here and an exit-clear is sent.
        if (transparentMode && O0o003130F57B.o0o003130F69C(rawChanged())
                && O0o003130F57B.o0o003130F69C(isExitClearRecent())) {
            target = ColorTarget.TRANSPARENT;
        } else {
            target = selectedTarget != null ? selectedTarget : ColorTarget.FORE;
            if (transparentMode) {
                transparentMode = false;
                sendExitClear();
            }
        }

        ColorInfo displayFore = colorFore;
        ColorInfo displayBack = colorBack;
        RawColor displayRawFore = currentRawFore;
        RawColor displayRawBack = currentRawBack;
        // Example: with BACK selected, raw fore red and back blue are shown as fore blue and back
        // red. The sentRaw fields hold the swapped pair, while lastRaw stays unswapped for
        // rawChanged.
        if (selectedTarget == ColorTarget.BACK) {
            displayFore = colorBack;
            displayBack = colorFore;
            displayRawFore = currentRawBack;
            displayRawBack = currentRawFore;
        }

        ColorInfo resolved = transparentColor != null
                ? transparentColor
                : (resolvedColor != null ? resolvedColor : displayFore);
        resolvedColor = resolved;

        sentFore = displayFore;
        sentBack = displayBack;
        sentRawFore = displayRawFore;
        sentRawBack = displayRawBack;
        lastRawFore = currentRawFore;
        lastRawBack = currentRawBack;
        updateColorPickData(new FullColorInfo(displayFore, displayBack, resolved, target));
    }

    // True when either raw color differs from the last published pair.
    private boolean rawChanged() {
        if (lastRawFore == null && lastRawBack == null) {
            return false;
        }
        if (!O0o003130F57B.o0o003130F69C(sameRaw(rawFore, lastRawFore))
                && !O0o003130F57B.o0o003130F69C(sameRaw(rawBack, lastRawBack))) {
            return false;
        }
        return true;
    }

    /**
     * Null-tolerant equality: two nulls match, and null against non-null does not.
     */
    private static boolean sameRaw(RawColor current, RawColor previous) {
        return current == previous || (current != null && current.equals(previous));
    }

    private void publishColors() {
        // Requires a foreground color only. backColor may still be null, so the published back
        // color can be null.
        if (foreColor == null) {
            return;
        }
        ColorTarget target;
        if (transparentMode && O0o003130F57B.o0o003130F69C(colorsChanged())
                && O0o003130F57B.o0o003130F69C(isExitClearRecent())) {
            target = ColorTarget.TRANSPARENT;
        } else {
            target = selectedTarget != null ? selectedTarget : ColorTarget.FORE;
            if (transparentMode) {
                transparentMode = false;
                sendExitClear();
            }
        }
        ColorInfo displayFore = foreColor;
        ColorInfo displayBack = backColor;
        if (selectedTarget == ColorTarget.BACK) {
            displayFore = backColor;
            displayBack = foreColor;
        }
        ColorInfo resolved = transparentColor != null ? transparentColor : (resolvedColor != null ? resolvedColor : displayFore);
        resolvedColor = resolved;
        FullColorInfo full = new FullColorInfo(displayFore, displayBack, resolved, target);
        // Stored unswapped, matching the fields that colorsChanged compares.
        lastSentFore = foreColor;
        lastSentBack = backColor;
        updateColorPickData(full);
    }

    // True when either color differs from the last published pair.
    private boolean colorsChanged() {
        if (lastSentFore == null && lastSentBack == null) {
            return false;
        }
        if (!O0o003130F57B.o0o003130F69C(sameColor(foreColor, lastSentFore))
                && !O0o003130F57B.o0o003130F69C(sameColor(backColor, lastSentBack))) {
            return false;
        }
        return true;
    }

    private static boolean sameColor(ColorInfo current, ColorInfo previous) {
        return current == previous || (current != null && current.equals(previous));
    }

    private void sendExitClear() {
        // Example: after a send at 1000, a call at 1300 returns early and a call at 1600 sends
        // again. exitClearSentAt is only updated after a successful send, so a failed send is
        // retried on the next call.
        long now = O0o003130F57B.o0o003130F57F();
        if (exitClearSentAt > 0 && now - exitClearSentAt < EXIT_CLEAR_TIMEOUT_MS) {
            return;
        }
        try {
            PsWebSocketServer.sendSetClearMode(false);
            exitClearSentAt = now;
            LOG.info("[PS] send exit-clear");
        } catch (Exception e) {
            SEND_COLOR_TASK.o0o00313166EC(LOG, "[PS] exitClearModeSafely error", e);
        }
    }

    private boolean isExitClearRecent() {
        return exitClearSentAt > 0 && System.currentTimeMillis() - exitClearSentAt < EXIT_CLEAR_TIMEOUT_MS;
    }

    private void writeColor(QueuedColorWrite write) {
        FullColorInfo colors = write.colors;
        int selectedIndex = write.selectedIndex;
        try {
            // Index 3 is the clear target from selectedIndexOf. It forces clear mode only when the
            // check on transparentMode passes and more than 1000 ms have passed: after a forced
            // clear at 5000, a write at 5800 is skipped and one at 6001 is sent.
            if (selectedIndex == 3) {
                long now = O0o003130F57B.o0o003130F57F();
                if (O0o003130F57B.o0o003130F69C(transparentMode)
                        && now - lastForcedClearMillis > FORCED_CLEAR_INTERVAL_MS) {
                    PsWebSocketServer.sendSetForeBackcolorRaw(null, null, true, 3);
                    // Zeroing this stops onRawColors and onClearMode from treating an older
                    // exit-clear as pending.
                    exitClearSentAt = 0;
                    lastForcedClearMillis = now;
                }
            } else {
                // Reuses the exact raw value already shown when the color is unchanged, instead of
                // converting it again. If either side cannot be resolved, the whole write is
                // skipped.
                RawColor rawForeValue = resolveRawColor(colors.getForeColor(), sentFore, sentRawFore);
                RawColor rawBackValue = resolveRawColor(colors.getBackColor(), sentBack, sentRawBack);
                if (rawForeValue == null || rawBackValue == null) {
                    LOG.warn("[PS] skip Raw write, unsupported/missing color, selectedIndex=" + selectedIndex
                            + " fore=" + colors.getForeColor()
                            + " back=" + colors.getBackColor());
                    return;
                }
                PsWebSocketServer.sendSetForeBackcolorRaw(rawForeValue, rawBackValue, false, selectedIndex);
                lastForcedClearMillis = 0;
            }
            // The refresh and reset also run on the clear path. They are skipped when the raw
            // write returns early.
            if (write.changingTarget) {
                requestRawRefresh();
                resetLastColorInfo();
            }
        } catch (Exception e) {
            SEND_COLOR_TASK.o0o00313166EC(LOG, "[PS] writeRawColor error, selectedIndex=" + selectedIndex, e);
        }
    }

    public void onColorInfoChanged(ColorInfo color) {
        // Only a call that flips requestPending from false to true publishes. Calls that arrive
        // while it is already true are dropped.
        if (requestPending.compareAndSet(false, true)) {
            ColorInfo backValue = lastColorInfo != null ? lastColorInfo.getBackColor() : null;
            // The back color comes from the last published info, and the transparent slot falls
            // back to the incoming color.
            ColorInfo transparentValue = transparentColor != null ? transparentColor : color;
            FullColorInfo full = new FullColorInfo(color, backValue, transparentValue);
            full.setCurrentTarget(currentTarget);
            updateColorPickData(full);
        }
    }

    @Override
    public void onDraggingEnd() {
        super.onDraggingEnd();
        // Asks for the plugin's current raw colors once a drag finishes, after the superclass has
        // handled the drag end.
        requestRawRefresh();
    }

    @Override
    protected void onAppStart() {
    }

    @Override
    protected void onPanelsHidden() {
    }

    @Override
    protected void handleColorInfo(boolean force, FullColorInfo colors, boolean changingTarget) {
        try {
            ColorTarget target = colors.getCurrentTarget() != null
                    ? colors.getCurrentTarget()
                    : ColorTarget.FORE;
            ColorInfo fore = colors.getForeColor();
            ColorInfo back = colors.getBackColor();
            // FORE maps to 1, BACK to 2 and TRANSPARENT to 3. A missing target is treated as FORE.
            int selectedIndex = selectedIndexOf(target);
            if (target != ColorTarget.TRANSPARENT) {
                selectedTarget = target;
            }
            ColorInfo transparent = colors.getTransparentColor();
            if (transparent != null) {
                transparentColor = transparent;
            }
            LOG.info("[PS] handleColorSelected target=" + selectedIndex + " changingTarget=" + changingTarget
                    + " fore=" + fore + " back=" + back);
            // The queued transparent slot holds fore, or back when fore is null. The incoming
            // transparent color is kept in transparentColor instead.
            colorWriteQueue.put(new QueuedColorWrite(
                    new FullColorInfo(fore, back,
                            fore != null ? fore : back,
                            target),
                    selectedIndex, changingTarget));
        } catch (Exception e) {
            LOG.error("Error processing color for queue:", e);
        }
    }

    @Override
    protected void onTargetChanged(ColorTarget target) {
        // selectedTarget is updated before the connection check, so it changes even when no write
        // is queued.
        if (target != ColorTarget.TRANSPARENT) {
            selectedTarget = target;
        }
        if (O0o003130F57B.o0o003130F69C(PsWebSocketServer.isClientConnected())) {
            LOG.info("[PS] target-change but UXP not connected, skip");
            return;
        }
        // Reads the last published colors, which are rewritten with the new index.
        FullColorInfo latest = lastColorInfo;
        if (latest == null) {
            LOG.info("[PS] target-change but no latest colors yet, skip, target=" + target);
            return;
        }
        try {
            int selectedIndex = selectedIndexOf(target);
            LOG.info("[PS] target-change, enqueue selectedIndex=" + selectedIndex);
            // changingTarget is true, so after the write the worker requests a raw refresh and
            // calls resetLastColorInfo.
            colorWriteQueue.put(new QueuedColorWrite(latest, selectedIndex, true));
        } catch (Exception e) {
            LOG.error("[PS] target-change enqueue failed", e);
        }
    }

    @Override
    protected void onDraggingOutside() {
        maybeRequestRefresh();
        resetColorPick();
    }

    private void maybeRequestRefresh() {
        long now = O0o003130F57B.o0o003130F57F();
        // Example: after a refresh at 2000, a call at 2200 returns early and one at 2400 goes out.
        // The timestamp moves only when a request is sent.
        if (O0o003130F57B.o0o003130F5A0(now - lastRefreshMillis, REFRESH_MIN_INTERVAL_MS)) {
            return;
        }
        lastRefreshMillis = now;
        requestRawRefresh();
    }

    @Override
    protected boolean isBlocked() {
        // When the connection check passes, O0o003131DBBA::o0o003131DB7B is scheduled
        // asynchronously and the pick is reported as blocked.
        if (O0o003130F57B.o0o003130F69C(PsWebSocketServer.isClientConnected())) {
            O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(O0o003131DBBA::o0o003131DB7B);
            return true;
        }
        return false;
    }

    /**
     * Unchanging record of one pending write: the colors, the plugin index, and whether a refresh
     * and reset must follow.
     */
    private static class QueuedColorWrite {
        final FullColorInfo colors;
        final int selectedIndex;
        final boolean changingTarget;

        QueuedColorWrite(FullColorInfo colors, int selectedIndex, boolean changingTarget) {
            this.colors = colors;
            this.selectedIndex = selectedIndex;
            this.changingTarget = changingTarget;
        }
    }

    /**
     * Any target other than BACK or TRANSPARENT maps to 1.
     */
    private static int selectedIndexOf(ColorTarget target) {
        if (target == ColorTarget.BACK) {
            return 2;
        }
        if (target == ColorTarget.TRANSPARENT) {
            return 3;
        }
        return 1;
    }

    /**
     * Example: if the last shown fore was X with raw R and the queued fore equals X, R is
     * returned. Otherwise the color is converted through RawColor.fromColorInfo.
     */
    private static RawColor resolveRawColor(ColorInfo color, ColorInfo sentColor, RawColor sentRaw) {
        if (sameColor(color, sentColor) && sentRaw != null) {
            return sentRaw;
        }
        return RawColor.fromColorInfo(color);
    }
}
