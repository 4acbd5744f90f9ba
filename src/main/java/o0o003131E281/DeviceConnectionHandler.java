/*
 * Passes device connection states and sized events from the device layer to the UI. Each state
 * change is recorded in this handler's own O0o003131289E. State 1 counts as a connection: it
 * triggers closing the error window, the O0o0031319267 and O0o003131A627 steps, then the cache
 * update, the main window notification, and finally an async O0o00313179BE step.
 */
package o0o003131E281;

import o0o003130F57A.O0o003130F57B;

import o0o003131E266.O0o003131289E;

import o0o003131E2B3.O0o00313179BE;
import o0o003131E2B3.O0o003131A6C8;

import o0o003131E2B9.O0o003131D621;

import evveFen.O0o0031319C52;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 处理设备连接状态变化和事件派发。
 */
public class DeviceConnectionHandler {
    private static final Logger LOG = LogManager.getLogger(DeviceConnectionHandler.class);

    private final O0o003131289E keyCache = new O0o003131289E();

    /**
     * 发送事件到UI层。
     */
    public void sendEvent(String eventName, int width, int height) {
        // Events that arrive before a window exists are dropped, not queued.
        if (!UiThread.hasActiveWindow()) {
            return;
        }
        UiThread.runAsync(
                () -> O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131BDF8(eventName, width, height)
        );
    }

    /**
     * 处理设备连接/断开事件。
     */
    public void onDeviceState(int productCode, int state) {
        // Any state other than 1 counts as a disconnection.
        boolean isConnected = (state == 1);

        if (isConnected) {
            UiThread.runAsync(
                    () -> {
                        O0o003131D621 errWin = O0o0031319C52.o0o00313191DB;
                        if (errWin != null && errWin.o0o00313198AB() != null
                                && O0o003130F57B.o0o003130F69C(errWin.o0o00313198AB().isDisposed())) {
                            errWin.o0o00313198AB().close();
                        }
                    }
            );

            LOG.info("Device connected, loading native TBDB and creating key cache");
            O0o0031319C52.o0o0031319267();
            O0o003131A6C8.o0o003131A627();
        }

        // This runs for every state, even when there is no window.
        keyCache.o0o0031312878(productCode, state);

        if (UiThread.hasActiveWindow()) {
            O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131BDFC(productCode, state);
        }

        if (isConnected && UiThread.hasActiveWindow()) {
            UiThread.runAsync(() -> O0o00313179BE.o0o00313179BD());
        }
    }
}
