package o0o003131E281;

import evveFen.O0o00313154F4;

public class KeyInput {

    public void pressSpace() {
        O0o00313154F4.o0o00313152A8(' ');
    }

    /**
     * A zero duration is passed here; sendKeyWithDuration forwards a caller-chosen duration in
     * milliseconds instead.
     */
    public void sendKey(int keyCode, boolean down) {
        O0o00313154F4.o0o00313154AD(keyCode, down, 0);
    }

    public void sendKeyWithDuration(int keyCode, boolean down, long durationMs) {
        O0o00313154F4.o0o00313154AD(keyCode, down, durationMs);
    }

    public void setAxis(int axisCode, double value) {
        O0o00313154F4.o0o00313154C3(axisCode, value);
    }
}
