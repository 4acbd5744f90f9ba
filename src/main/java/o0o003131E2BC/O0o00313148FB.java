package o0o003131E2BC;

/**
 * What the native device layer calls in the program: {@code obdeTia.ServiceHolder.service}.
 */
public interface O0o00313148FB {
    /** an event for the main window, with a size */
    void o0o00313148E5(String eventName, int width, int height);

    /** the device's state changed (1 = connected) */
    void o0o00313148E6(int productCode, int state);

    /** shows the shell window in a mode */
    void o0o00313148E7(int mode);

    /** hides the shell window */
    void o0o00313148E8();

    /** refreshes the shell window */
    void o0o00313148E9();

    /** resets the shell window */
    void o0o00313148EA();

    /** shows the shell window in its default mode */
    void o0o00313148EB();

    /** the device resets its input */
    void o0o00313148EC();

    /** a key goes down or up; the time it was held */
    void o0o00313148ED(int keyCode, boolean down, long durationMs);

    /** an axis moves */
    void o0o00313148EE(int axisCode, double value);

    /** the preset switched */
    void o0o00313148EF(int presetId);

    /** refreshes the main window */
    void o0o00313148F0();

    /** releases the program's services */
    void o0o00313148F1();

    /** suspends the program's services */
    void o0o00313148F2();

    /** the foreground process is about to change to the named one */
    void o0o00313148F3(String processName);

    /** the foreground process has changed to the named one */
    void o0o00313148F4(String processName);

    /** the touch-bar flag */
    void o0o00313148F5(boolean enable);

    /** a dialog of the driver was closed */
    void o0o00313148F6();

    /** a key value for the open popup */
    void o0o00313148F7(String keyValue);

    /** an index for the index listener */
    void o0o00313148F8(int index);

    /** the stored value of the key */
    String o0o00313148F9(String key);

    /** stores a value under the key */
    void o0o00313148FA(String key, String value);
}
