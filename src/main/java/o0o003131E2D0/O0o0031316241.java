package o0o003131E2D0;

import java.util.Map;
import java.util.TreeMap;

import o0o003131E291.O0o003131A307;

import evveFen.CSPColorPickConfig;
import evveFen.O0o0031319C52;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Sends feedback settings (haptics per input, feedback mode) and keys' mapping records to the device through its
 * driver.
 */
public class O0o0031316241 {
    private static final Logger LOG = LogManager.getLogger(O0o0031316241.class);

    /** speed: slow, medium, fast */
    public static final byte o0o00313158A1 = 1;
    public static final byte o0o00313158A2 = 2;
    public static final byte o0o00313158A3 = 3;
    /** vibration: low, medium, high */
    public static final byte o0o00313158A5 = 1;
    public static final byte o0o00313158A6 = 2;
    public static final byte o0o00313158A7 = 3;

    /** the driver's feedback channel: one command a call */
    public interface Device {
        void send(String command);
    }

    private static volatile Device device;

    /** the device layer hands in its driver when it starts */
    public static void setDevice(Device driver) {
        device = driver;
    }

    private static void send(String command) {
        Device driver = device;
        if (driver == null) {
            LOG.debug("no device, dropped: " + command);
            return;
        }
        driver.send(command);
    }

    /** a preset or the foreground app changes: what is sent next belongs to the new one */
    public static void o0o00313159E8() {
        LOG.debug("preset or foreground changed");
    }

    /** the wait before a Bluetooth send, so that it does not collide with the device's own traffic; none by cable */
    public static long o0o00313159FB() {
        return O0o0031319C52.o0o0031319750() ? 0 : CSPColorPickConfig.getProcessChangeBleIntervalMs();
    }

    /** clears the feedback settings */
    public static void o0o0031315B1F() {
        send("feedback clear");
    }

    /** sets the haptics of the given inputs */
    public static void o0o0031315C62(Map<Integer, O0o003131A307> settings) {
        o0o0031315C62(settings, null);
    }

    /** sets the haptics of the given inputs, and turns inputs' feedback on or off */
    public static void o0o0031315C62(Map<Integer, O0o003131A307> settings, Map<Integer, Boolean> state) {
        for (O0o003131A307 setting : new TreeMap<>(settings).values()) {
            send("feedback " + setting.id + " vibrance=" + setting.vibrance + " speed=" + setting.speed
                    + (setting.flags != 0 ? " flags=" + setting.flags : ""));
        }
        if (state != null) {
            new TreeMap<>(state).forEach((id, on) -> send("feedback " + id + (on ? " on" : " off")));
        }
    }

    /** hands a key's mapping record to the device ("record <key> <hex bytes>"); false without a driver */
    public static boolean writeRecord(int key, byte[] record) {
        Device driver = device;
        if (driver == null) {
            return false;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : record) {
            hex.append(String.format("%02x", b));
        }
        driver.send("record " + key + " " + hex);
        return true;
    }

    /** restores the device's own feedback settings */
    public static void o0o0031315D25() {
        send("feedback restore");
    }

    /** feedback mode of the device (2 while a key-setting panel is open, 0 after) */
    public static void o0o0031315A5D(int mode) {
        send("feedback mode " + mode);
    }
}
