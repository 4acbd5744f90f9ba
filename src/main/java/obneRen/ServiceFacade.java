package obneRen;

import o0o003131E281.O0o0031312E60;
import o0o003131E281.O0o0031313EC1;
import o0o003131E281.O0o0031314968;
import o0o003131E281.O0o0031314B8A;

import o0o003131E2BC.O0o00313148FB;

/**
 * Default {@link O0o00313148FB} implementation that simply delegates to
 * four helper instances, providing a single entry point for outside code.
 */
public class ServiceFacade implements O0o00313148FB {
    /**
     * Final, so the helpers cannot be swapped after construction.
     */
    private final O0o0031314B8A connectionHelper;
    private final O0o0031314968 deviceHelper;
    private final O0o0031312E60 profileHelper;
    private final O0o0031313EC1 settingsHelper;

    /**
     * Default constructor creating concrete helper instances.
     */
    public ServiceFacade() {
        // Each facade built this way gets its own new helper instances; none are shared between
        // facades.
        this(new O0o0031314B8A(),
                new O0o0031314968(),
                new O0o0031312E60(),
                new O0o0031313EC1());
    }

    /**
     * Creates a facade with explicitly supplied helper instances.
     *
     * @param connectionHelper connection helper
     * @param deviceHelper     device helper
     * @param profileHelper    profile helper
     * @param settingsHelper   settings helper
     */
    public ServiceFacade(O0o0031314B8A connectionHelper,
                         O0o0031314968 deviceHelper,
                         O0o0031312E60 profileHelper,
                         O0o0031313EC1 settingsHelper) {
        // Not checked for null; a null helper fails with NullPointerException only when a method
        // delegating to it is called.
        this.connectionHelper = connectionHelper;
        this.deviceHelper = deviceHelper;
        this.profileHelper = profileHelper;
        this.settingsHelper = settingsHelper;
    }

    /**
     * Each method forwards its arguments unchanged to exactly one helper, adding no validation,
     * ordering or threading rules of its own.
     */
    @Override
    public void o0o00313148E5(String hsPath, int appId, int appRev) {
        connectionHelper.o0o0031314B76(hsPath, appId, appRev);
    }

    @Override
    public void o0o00313148E6(int appId, int appRev) {
        connectionHelper.o0o0031314B89(appId, appRev);
    }

    /**
     * All device operations go to deviceHelper.
     */
    @Override
    public void o0o00313148E7(int deviceId) {
        deviceHelper.o0o0031314533(deviceId);
    }

    @Override
    public void o0o00313148E8() {
        deviceHelper.o0o0031314768();
    }

    @Override
    public void o0o00313148E9() {
        deviceHelper.o0o003131477E();
    }

    @Override
    public void o0o00313148EA() {
        deviceHelper.o0o00313147D5();
    }

    @Override
    public void o0o00313148EB() {
        deviceHelper.o0o0031314966();
    }

    /**
     * All profile operations go to profileHelper.
     */
    @Override
    public void o0o00313148EC() {
        profileHelper.o0o0031312B5F();
    }

    @Override
    public void o0o00313148ED(int profileId, boolean useAll, long deviceFlag) {
        profileHelper.o0o0031312D46(profileId, useAll, deviceFlag);
    }

    @Override
    public void o0o00313148EE(int keyCode, double value) {
        profileHelper.o0o0031312E5F(keyCode, value);
    }

    /**
     * All settings operations go to settingsHelper.
     */
    @Override
    public void o0o00313148EF(int languageIndex) {
        settingsHelper.o0o003131373B(languageIndex);
    }

    @Override
    public void o0o00313148F0() {
        settingsHelper.o0o0031313749();
    }

    @Override
    public void o0o00313148F1() {
        settingsHelper.o0o00313138B0();
    }

    @Override
    public void o0o00313148F2() {
        settingsHelper.o0o00313138C3();
    }

    @Override
    public void o0o00313148F3(String directory) {
        settingsHelper.o0o00313139B4(directory);
    }

    @Override
    public void o0o00313148F4(String fileName) {
        settingsHelper.o0o00313139C6(fileName);
    }

    @Override
    public void o0o00313148F5(boolean useCustomImage) {
        settingsHelper.o0o00313139E5(useCustomImage);
    }

    @Override
    public void o0o00313148F6() {
        settingsHelper.o0o0031313E5E();
    }

    @Override
    public void o0o00313148F7(String processName) {
        settingsHelper.o0o0031313E88(processName);
    }

    @Override
    public void o0o00313148F8(int verboseLevel) {
        settingsHelper.o0o0031313E98(verboseLevel);
    }

    /**
     * Returns whatever the helper returns, including null.
     */
    @Override
    public String o0o00313148F9(String key) {
        return settingsHelper.o0o0031313EAE(key);
    }

    @Override
    public void o0o00313148FA(String key, String value) {
        settingsHelper.o0o0031313EBB(key, value);
    }
}
