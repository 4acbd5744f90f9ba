package o0o003131E281;

import evveFen.KeySignalListeners;

public class KeyInput {

    public void pressSpace() {
        KeySignalListeners.notifyReset(' ');
    }

    /**
     * A zero duration is passed here; sendKeyWithDuration forwards a caller-chosen duration in
     * milliseconds instead.
     */
    public void sendKey(int keyCode, boolean down) {
        KeySignalListeners.notifyKey(keyCode, down, 0);
    }

    public void sendKeyWithDuration(int keyCode, boolean down, long durationMs) {
        KeySignalListeners.notifyKey(keyCode, down, durationMs);
    }

    public void setAxis(int axisCode, double value) {
        KeySignalListeners.notifyAxis(axisCode, value);
    }
}
