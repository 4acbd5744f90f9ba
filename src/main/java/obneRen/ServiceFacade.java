/*
 * Gives outside code one implementation of O0o00313148FB by forwarding every interface call, with
 * arguments in the same order, to one of four helpers held in final fields. The E5–E6 calls go to
 * the connection handler, E7–EB to the shell manager, EC–EE to key input, and EF–FA to the app
 * event handler. The facade keeps no state of its own beyond these references and adds no logic,
 * so any ordering or state rules belong to the helpers. The helpers are fixed at construction,
 * either built fresh by the no-argument constructor or passed in by the caller.
 */
package obneRen;

import o0o003131E281.AppEventHandler;
import o0o003131E281.DeviceConnectionHandler;
import o0o003131E281.KeyInput;
import o0o003131E281.ShellManager;

import o0o003131E2BC.O0o00313148FB;

/**
 * Default {@link O0o00313148FB} implementation that simply delegates to
 * four helper instances, providing a single entry point for outside code.
 */
public class ServiceFacade implements O0o00313148FB {
    /**
     * The field names do not match the helper types, so check the type before changing a call:
     * profileHelper is the KeyInput and settingsHelper is the AppEventHandler.
     */
    private final DeviceConnectionHandler connectionHelper;
    private final ShellManager deviceHelper;
    private final KeyInput profileHelper;
    private final AppEventHandler settingsHelper;

    /**
     * Default constructor creating concrete helper instances.
     */
    public ServiceFacade() {
        // Each facade built this way gets its own new helper instances, so two default facades
        // share no helper state.
        this(new DeviceConnectionHandler(),
                new ShellManager(),
                new KeyInput(),
                new AppEventHandler());
    }

    /**
     * Creates a facade with explicitly supplied helper instances.
     *
     * @param connectionHelper connection helper
     * @param deviceHelper     device helper
     * @param profileHelper    profile helper
     * @param settingsHelper   settings helper
     */
    public ServiceFacade(DeviceConnectionHandler connectionHelper,
                         ShellManager deviceHelper,
                         KeyInput profileHelper,
                         AppEventHandler settingsHelper) {
        // References are stored as given, with no null checks. A null helper only fails, with a
        // NullPointerException, when a method that forwards to it is called.
        this.connectionHelper = connectionHelper;
        this.deviceHelper = deviceHelper;
        this.profileHelper = profileHelper;
        this.settingsHelper = settingsHelper;
    }

    /**
     * This and every override below make exactly one helper call, so callers see whatever that
     * helper does, including its exceptions.
     */
    @Override
    public void o0o00313148E5(String hsPath, int appId, int appRev) {
        connectionHelper.sendEvent(hsPath, appId, appRev);
    }

    @Override
    public void o0o00313148E6(int appId, int appRev) {
        connectionHelper.onDeviceState(appId, appRev);
    }

    @Override
    public void o0o00313148E7(int deviceId) {
        deviceHelper.showShell(deviceId);
    }

    @Override
    public void o0o00313148E8() {
        deviceHelper.hideShell();
    }

    @Override
    public void o0o00313148E9() {
        deviceHelper.refreshShell();
    }

    @Override
    public void o0o00313148EA() {
        deviceHelper.resetShell();
    }

    @Override
    public void o0o00313148EB() {
        deviceHelper.showDefaultShell();
    }

    @Override
    public void o0o00313148EC() {
        profileHelper.pressSpace();
    }

    @Override
    public void o0o00313148ED(int profileId, boolean useAll, long deviceFlag) {
        // The profile id, the flag and the long device value are passed through in the same order,
        // unchanged.
        profileHelper.sendKeyWithDuration(profileId, useAll, deviceFlag);
    }

    @Override
    public void o0o00313148EE(int keyCode, double value) {
        profileHelper.setAxis(keyCode, value);
    }

    @Override
    public void o0o00313148EF(int languageIndex) {
        settingsHelper.handleDeviceEvent(languageIndex);
    }

    @Override
    public void o0o00313148F0() {
        settingsHelper.refreshState();
    }

    @Override
    public void o0o00313148F1() {
        settingsHelper.release();
    }

    @Override
    public void o0o00313148F2() {
        settingsHelper.suspend();
    }

    @Override
    public void o0o00313148F3(String directory) {
        settingsHelper.processChangePreNotify(directory);
    }

    @Override
    public void o0o00313148F4(String fileName) {
        settingsHelper.processChangeAfterNotify(fileName);
    }

    @Override
    public void o0o00313148F5(boolean useCustomImage) {
        settingsHelper.updateFlag(useCustomImage);
    }

    @Override
    public void o0o00313148F6() {
        settingsHelper.notifyDialogClosed();
    }

    @Override
    public void o0o00313148F7(String processName) {
        settingsHelper.notifyKey(processName);
    }

    @Override
    public void o0o00313148F8(int verboseLevel) {
        settingsHelper.notifyIndex(verboseLevel);
    }

    @Override
    public String o0o00313148F9(String key) {
        // The helper's return value, null included, goes back to the caller unchanged.
        return settingsHelper.lookupValue(key);
    }

    @Override
    public void o0o00313148FA(String key, String value) {
        settingsHelper.storeValue(key, value);
    }
}
