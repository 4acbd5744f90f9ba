/*
 * Manages color picking as a set of static helpers: it builds per-table color-pick configs from a
 * store, lazily loads and saves two JSON settings objects, and drives three screen-pick snapshot
 * panels. Config lookups go through buildConfig, which first runs a one-time move of a legacy file
 * into ColorPickConfigStore and then picks an app key from the pair of built-in ids. The global
 * and trackball settings are each loaded once, on first access, under the class lock; defaults
 * replace them when they are missing or unreadable, and the save and update methods write them
 * back. The panel methods share the small, medium and large pickers and modeIndex, so init must
 * run first: until its asynchronous task creates the pickers, the show, hide and mode calls skip
 * them.
 */
package evveFen;

import com.google.gson.reflect.TypeToken;
import com.tourbox.model.csp.CSPGlobalConfigItem;
import com.tourbox.model.csp.CSPTrackBallConfigItem;
import com.tourbox.model.csp.ColorPickConfig;
import com.tourbox.model.csp.ColorPickModeConfig;
import com.tourbox.model.csp.ColorPickerMode;
import com.tourbox.model.csp.ColorPickerSizeConfig;
import com.tourbox.model.csp.SwatchCardConfig;
import com.tourbox.model.csp.old.ColorPickConfigItem;
import com.tourbox.model.rpc.dcp.DangerousPanelReport;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import o0o003130F57A.O0o003130F57B;

import cydeDor.CspSettingPanel;

import garvaTec.ScreenPickSnapshot;
import garvaTec.O0o003131C975;

import zalreDor.BuiltinIds;

import welbeTix.ColorPickDefaults;

import o0o003131E2CB.O0o00313128CD;

import o0o003131E2D0.O0o0031316241;
import o0o003131E2D0.Utf8Files;

import calvoRix.ColorPickConfigStore;
import calvoRix.O0o003131B1EE;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class CSPColorPickConfig {
    private static final Logger LOG = LogManager.getLogger(CSPColorPickConfig.class);
    private static final String DCP_CONFIG_NAME = "DCPConfig";
    private static final String DCP_GLOBAL_CONFIG_NAME = "DCPGlobalConfig";
    private static final String CSP_TRACK_BALL_CONFIG_FILE = "CSPTrackBallConfig.json";

    /**
     * Set by init and cleared by release; updateCurrentConfig does nothing while it is null.
     */
    public static CspSettingPanel currentModel = null;

    // DCP 配置
    private static CSPGlobalConfigItem globalConfig = null;
    /**
     * Guards the lazy load in getGlobalConfig so the file is read at most once; only synchronized
     * methods read or write it.
     */
    private static boolean globalConfigLoaded = false;

    // CSP 轨迹球配置
    private static CSPTrackBallConfigItem trackBallConfig = null;
    /**
     * Same role as globalConfigLoaded, for the trackball settings file.
     */
    private static boolean trackBallConfigLoaded = false;

    /**
     * Holds -1 after release, so the next setMode with any index other than -1 reaches the pickers
     * instead of returning early.
     */
    private static int modeIndex = -1;
    /**
     * Created on the executor task started by init and destroyed by release; every panel method
     * checks each picker for null first.
     */
    private static ScreenPickSnapshot smallPicker;
    private static ScreenPickSnapshot mediumPicker;
    private static ScreenPickSnapshot largePicker;
    /**
     * Set once loadLegacyCspConfigs has tried the legacy file, whether the read worked or failed.
     */
    private static boolean cspConfigLoaded = false;

    /**
     * The caller may pass either half of a color-picker pair, and the method looks up the other
     * half. For a temp id T whose pair is R, the call becomes createConfig(pv, T, R); for a
     * resident id R it is also createConfig(pv, T, R), so the arguments always arrive in
     * temp-then-resident order. Any other id throws IllegalArgumentException.
     */
    public static ColorPickConfig createBuiltInConfig(int pv, int buildInId) {
        if (BuiltinIds.isTempColorPicker(buildInId)) {
            int resetModeBuildInId = BuiltinIds.getColorPickerPair(buildInId);
            return createConfig(pv, buildInId, resetModeBuildInId);
        }
        else if (BuiltinIds.isResidentColorPicker(buildInId)) {
            int tempModeBuildInId = BuiltinIds.getColorPickerPair(buildInId);
            return createConfig(pv, tempModeBuildInId, buildInId);
        }
        throw new IllegalArgumentException("buildInId is not a color pick builtin");
    }

    public static ColorPickConfig createConfig(int pv, int tempModeBuildInId, int resetModeBuildInId) {
        // Always uses the table id O0o003131718B.o0o0031316D3E, the same table that getSwatchCards
        // and setSwatchCards use.
        return buildConfig(pv, O0o003131718B.o0o0031316D3E, tempModeBuildInId, resetModeBuildInId);
    }

    public static ColorPickConfig buildConfig(int pv, int tableId, int tempModeBuildInId, int resetModeBuildInId) {
        // Runs first so that any legacy entries are already in ColorPickConfigStore before the
        // lookup below.
        loadLegacyCspConfigs();

        String appName = resolveAppName(tempModeBuildInId, resetModeBuildInId);
        ColorPickConfig config = ColorPickConfigStore.getOrCreateColorPickConfig(tableId, appName);
        // The store may return null, which passes straight through; otherwise tableId is
        // overwritten so the object carries the table it was asked for, which later put calls use
        // as their key.
        if (config != null) {
            config.tableId = tableId;
        }
        return config;
    }

    private static String resolveAppName(int tempModeBuildInId, int resetModeBuildInId) {
        // The checks run in order PS, CSP, SAI1, SAI2, and the first match wins. Either id
        // matching on its own is enough, so a temp id from one family paired with a resident id
        // from another resolves to the earlier family in this order.
        if (BuiltinIds.isPsColorPickerTemp(tempModeBuildInId) || BuiltinIds.isPsColorPickerResident(resetModeBuildInId)) {
            return "PS";
        }
        if (BuiltinIds.isCspColorPickerTemp(tempModeBuildInId) || BuiltinIds.isCspColorPickerResident(resetModeBuildInId)) {
            return "CSP";
        }
        if (BuiltinIds.isSai1ColorPickerTemp(tempModeBuildInId) || BuiltinIds.isSai1ColorPickerResident(resetModeBuildInId)) {
            return "SAI1";
        }
        if (BuiltinIds.isSai2ColorPickerTemp(tempModeBuildInId) || BuiltinIds.isSai2ColorPickerResident(resetModeBuildInId)) {
            return "SAI2";
        }
        throw new IllegalArgumentException("tempModeBuildInId or residentModeBuildInId is not a color pick builtin");
    }

    /**
     * Synchronized, so two threads cannot both import and delete the legacy file.
     */
    private static synchronized void loadLegacyCspConfigs() {
        if (cspConfigLoaded) {
            return;
        }
        boolean exists = Utf8Files.exists(getDcpConfigPath());
        // Returning here happens before cspConfigLoaded is set, so this existence check runs again
        // on later calls.
        if (O0o003130F57B.o0o003130F69C(exists)) {
            return;
        }
        try {
            StringBuffer content = Utf8Files.readFile(getDcpConfigPath());
            // The anonymous TypeToken subclass keeps the generic Map type at runtime, so Gson can
            // build ColorPickConfigItem values and not raw maps.
            Type mapType = new TypeToken<Map<String, ColorPickConfigItem>>() {
			}.getType();
            Map<String, ColorPickConfigItem> items = O0o0031319C52.o0o00313191DD.fromJson(content.toString(), mapType);
            // The map keys are ignored; each item is stored under its own getTableId(), so two
            // entries with the same table id leave only the last one written.
            items.forEach((key, item) -> ColorPickConfigStore.putColorPickConfig(item.getTableId(), ColorPickDefaults.buildColorPickConfig(item, item.getApplicationKey())));
            // The file is deleted only after every entry is stored. If parsing or storing throws,
            // the catch logs it, the file stays, and the flag below still stops any retry in this
            // run.
            Files.delete(Path.of(getDcpConfigPath()));
        } catch (Exception e) {
            LOG.error("全局加载 CSP 配置失败", e);
        }
        cspConfigLoaded = true;
    }

    // ==================== 配置加载/保存 ====================

    private static <T> T loadConfig(String fullName, Class<T> classOfT) {
        // Returns null when the file is missing or cannot be read or parsed; callers treat null as
        // "use defaults".
        if (O0o003130F57B.o0o003130F69C(Utf8Files.exists(fullName))) {
            return null;
        }
        try {
            StringBuffer sb = Utf8Files.readFile(fullName);
            return O0o0031319C52.o0o00313191DD.fromJson(sb.toString(), classOfT);
        } catch (Exception e) {
            LOG.error("加载配置失败: " + fullName, e);
        }
        return null;
    }

    private static <T> void saveConfig(String fullName, T value) {
        // A null value writes nothing, so an existing file is never replaced by a JSON null.
        if (value == null) {
            return;
        }
        try {
            File fp = new File(fullName);
            // Parent directories are created first so the write also works on a fresh install; a
            // bare file name has no parent and skips this.
            if (fp.getParent() != null) {
                Utf8Files.makeDirs(fp.getParent());
            }
            String json = O0o0031319C52.o0o00313191DD.toJson(value);
            Utf8Files.writeFile(fullName, json);
        } catch (Exception e) {
            // Errors are logged and not thrown, so callers cannot tell whether the save worked.
            LOG.error("保存配置失败: " + fullName, e);
        }
    }

    // ==================== 全局配置 ====================

    public static synchronized CSPGlobalConfigItem getGlobalConfig() {
        // A missing or unparseable file both give null from loadConfig, and then a default item is
        // written over the old file. The flag is set either way, so the file is not read again
        // until the program restarts.
        if (O0o003130F57B.o0o003130F69C(globalConfigLoaded)) {
            globalConfig = loadConfig(getDcpGlobalConfigPath(), CSPGlobalConfigItem.class);
            if (globalConfig == null) {
                globalConfig = new CSPGlobalConfigItem();
                saveConfig(getDcpGlobalConfigPath(), globalConfig);
            }
            globalConfigLoaded = true;
        }
        return globalConfig;
    }

    public static synchronized void saveGlobalConfig() {
        saveConfig(getDcpGlobalConfigPath(), getGlobalConfig());
    }

    /**
     * A null handle returns before the config is loaded or saved. Otherwise the change and the
     * save happen under one class lock, so no other synchronized caller sees the change before it
     * is written.
     */
    public static synchronized void updateGlobalConfig(Consumer<CSPGlobalConfigItem> handle) {
        if (handle == null) {
            return;
        }
        CSPGlobalConfigItem gc = getGlobalConfig();
        handle.accept(gc);
        saveGlobalConfig();
    }

    public static synchronized int getUdmCurrentStep() {
        return getGlobalConfig().getUdmCurrentStep();
    }

    public static synchronized void setUdmCurrentStep(int step) {
        updateGlobalConfig(config -> config.setUdmCurrentStep(step));
    }

    public static synchronized int getProcessChangeBleIntervalMs() {
        int value = getGlobalConfig().getProcessChangeBleIntervalMs();
        // When the stored value fails the O0o003130F57B.o0o003130F599(value, 0) test, the method
        // falls back to 120 ms; the stored field is left unchanged.
        return O0o003130F57B.o0o003130F599(value, 0) ? value : 120;
    }

    // ==================== 轨迹球配置 (CSP) ====================

    public static synchronized CSPTrackBallConfigItem getTrackBallConfig() {
        // Follows the same load-once, default-and-write pattern as getGlobalConfig, using its own
        // flag and file.
        if (O0o003130F57B.o0o003130F69C(trackBallConfigLoaded)) {
            trackBallConfig = loadConfig(getCspTrackBallConfigPath(), CSPTrackBallConfigItem.class);
            if (trackBallConfig == null) {
                trackBallConfig = new CSPTrackBallConfigItem();
                saveConfig(getCspTrackBallConfigPath(), trackBallConfig);
            }
            trackBallConfigLoaded = true;
        }
        return trackBallConfig;
    }

    public static synchronized void saveTrackBallConfig() {
        saveConfig(getCspTrackBallConfigPath(), getTrackBallConfig());
    }

    // ==================== CSP 具体配置 ====================

    public static void updateCurrentConfig(Integer id) {
        // Returns without saving when O0o003130F57B.o0o003130F69C holds for
        // O0o00313155FE.o0o00313155A9; removeConfigItem uses the same gate.
        if (O0o003130F57B.o0o003130F69C(O0o00313155FE.o0o00313155A9)) {
            return;
        }
        if (currentModel == null) {
            return;
        }

        // currentModel.save(id) runs first, and then the store gets the model's config under that
        // config's own tableId.
        currentModel.save(id);
        ColorPickConfigStore.putColorPickConfig(currentModel.getColorPickConfig().tableId, currentModel.getColorPickConfig());
    }

    public static void saveColorPickConfig(ColorPickConfig config) {
        // Stores the config under its own tableId, so callers must set tableId before calling.
        ColorPickConfigStore.putColorPickConfig(config.tableId, config);
    }

    // ==================== 面板管理 ====================

    public static void release() {
        // Each picker is destroyed and then set to null, so a later init builds new ones and the
        // show methods skip them until then.
        if (smallPicker != null) {
            smallPicker.destroy();
            smallPicker = null;
        }
        if (mediumPicker != null) {
            mediumPicker.destroy();
            mediumPicker = null;
        }
        if (largePicker != null) {
            largePicker.destroy();
            largePicker = null;
        }
        currentModel = null;
        modeIndex = -1;
    }

    public static void init(CspSettingPanel model, int modeId) {
        // The model and mode index are set at once, but the pickers are only created later on the
        // executor from O0o0031319C52.o0o003131916D.o0o003131B470().
        currentModel = model;
        modeIndex = modeId;
        ColorPickerMode mode = toColorPickerMode(modeId);

        LOG.debug("[CSPColorPickConfig] initApp: modeIndex=" + modeId + ", mode=" + mode);

        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
            // Only null pickers are created. A picker that already exists keeps the mode it was
            // given before; a later setMode call updates it.
            if (smallPicker == null) {
                smallPicker = new ScreenPickSnapshot(ColorPickerSizeConfig.SMALL, mode);
            }
            if (mediumPicker == null) {
                mediumPicker = new ScreenPickSnapshot(ColorPickerSizeConfig.MEDIUM, mode);
            }
            if (largePicker == null) {
                largePicker = new ScreenPickSnapshot(ColorPickerSizeConfig.LARGE, mode);
                LOG.debug("[CSPColorPickConfig] 初始化 LARGE 控件，模式：" + mode);
            }
            LOG.debug("[CSPColorPickConfig] initApp 完成：appSmall=" + (smallPicker != null) + ", appMedium=" + (mediumPicker != null) + ", appLarge="
                    + (largePicker != null));
        });
    }

    public static void showSmallPanel(int x, int y, boolean use32Bits, boolean transparent) {
        // Hides the other two sizes first, so at most one of the three panels is shown after this
        // call.
        if (mediumPicker != null) {
            mediumPicker.hide();
        }
        if (largePicker != null) {
            largePicker.hide();
        }
        if (smallPicker != null) {
            smallPicker.update(x, y, use32Bits, transparent);
        }
    }

    public static void showMediumPanel(int x, int y, boolean use32Bits, boolean transparent) {
        // Same pattern as showSmallPanel: the small and large panels are hidden before the medium
        // one is updated.
        if (smallPicker != null) {
            smallPicker.hide();
        }
        if (largePicker != null) {
            largePicker.hide();
        }
        if (mediumPicker != null) {
            mediumPicker.update(x, y, use32Bits, transparent);
        }
    }

    public static void showLargePanel(int x, int y, boolean use32Bits, boolean transparent) {
        // Same pattern: the small and medium panels are hidden before the large one is updated.
        if (smallPicker != null) {
            smallPicker.hide();
        }
        if (mediumPicker != null) {
            mediumPicker.hide();
        }
        if (largePicker != null) {
            largePicker.update(x, y, use32Bits, transparent);
        }
    }

    public static void setMode(int newModeIndex) {
        LOG.debug("[CSPColorPickConfig] setMode: index=" + newModeIndex + ", lastModeIndex=" + modeIndex);
        // Repeating the current index returns without touching the pickers; release resets
        // modeIndex to -1 so the first call after it always goes through.
        if (newModeIndex == modeIndex) {
            LOG.debug("[CSPColorPickConfig] setMode: 模式相同，直接返回");
            return;
        }
        // modeIndex is updated even if no picker exists yet; pickers created later by init take
        // their mode from init's own argument.
        modeIndex = newModeIndex;
        ColorPickerMode mode = toColorPickerMode(newModeIndex);
        LOG.debug("[CSPColorPickConfig] setMode: mode=" + mode);
        if (smallPicker != null) {
            smallPicker.setColorPickMode(mode);
        }
        if (mediumPicker != null) {
            mediumPicker.setColorPickMode(mode);
        }
        if (largePicker != null) {
            largePicker.setColorPickMode(mode);
        }
    }

    public static void showPanel(int sizeIndex, int x, int y, boolean use32Bits, boolean transparent) {
        // Index 0 is small and 1 is medium; every other value, negative ones included, shows the
        // large panel.
        if (sizeIndex == 0) {
            showSmallPanel(x, y, use32Bits, transparent);
        } else if (sizeIndex == 1) {
            showMediumPanel(x, y, use32Bits, transparent);
        } else {
            showLargePanel(x, y, use32Bits, transparent);
        }
    }

    public static void hideAllPanels() {
        // Each picker is checked for null before hiding, so this is harmless before init or after
        // release.
        if (largePicker != null) {
            largePicker.hide();
        }
        if (smallPicker != null) {
            smallPicker.hide();
        }
        if (mediumPicker != null) {
            mediumPicker.hide();
        }
    }

    public static void removeConfigItem(int id) {
        // Uses the same gate as updateCurrentConfig. The removal itself runs later on the
        // executor, so the config can still be in the store right after this returns.
        if (O0o003130F57B.o0o003130F69C(O0o00313155FE.o0o00313155A9)) {
            return;
        }
        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
            // The id with "##" appended is used only in the log line.
            String name = id + "##";
            ColorPickConfigStore.removeColorPickConfig(id);
            LOG.info("已移除 CSP 配置项: " + name);
        });
    }

    private static ColorPickerMode toColorPickerMode(int modeIndex) {
        // Gives hsv when O0o003130F57B.o0o003130F59D(modeIndex, 0) is true and cmyk in every other
        // case, so there are only two modes.
        return O0o003130F57B.o0o003130F59D(modeIndex, 0) ? ColorPickerMode.hsv : ColorPickerMode.cmyk;
    }

    // ==================== 路径 ====================

    private static String getDcpConfigPath() {
        // All three settings files sit in the directory O0o0031319C52.o0o0031319161; the two DCP
        // files have no extension, while the trackball file ends in .json.
        return O0o0031319C52.o0o0031319161 + File.separator + DCP_CONFIG_NAME;
    }

    private static String getDcpGlobalConfigPath() {
        return O0o0031319C52.o0o0031319161 + File.separator + DCP_GLOBAL_CONFIG_NAME;
    }

    private static String getCspTrackBallConfigPath() {
        return O0o0031319C52.o0o0031319161 + File.separator + CSP_TRACK_BALL_CONFIG_FILE;
    }

    // ==================== 配置访问 ====================

    public static void enableUserAuthScanQRCode() {
        // The file is written only when the flag actually changes, so repeated calls do not
        // rewrite it.
        CSPGlobalConfigItem config = getGlobalConfig();
        if (O0o003130F57B.o0o003130F69C(config.isCspUserAuthScanQRCode())) {
            config.setCspUserAuthScanQRCode(true);
            saveGlobalConfig();
        }
    }

    public static void setConnectInfo(String data) {
        CSPGlobalConfigItem config = getGlobalConfig();
        // Only the connect info changes; the matching key is left as it was.
        config.setCspColorPickConnectInfo(data);
        saveGlobalConfig();
    }

    public static void clearConnectInfo() {
        // Both the info and its key are set to empty strings and saved together, so the file never
        // keeps one without the other.
        CSPGlobalConfigItem config = getGlobalConfig();
        config.setCspColorPickConnectInfo("");
        config.setCspColorPickConnectInfoKey("");
        saveGlobalConfig();
    }

    public static void resetDcp() {
        O0o0031316241.o0o0031315D25();
    }

    public static boolean isCspAvailable() {
        return O0o003130F57B.o0o003130F69C(O0o003131C975.o0o003131C974());
    }

    public static boolean isCspSupported() {
        return O0o003131C975.o0o003131C974();
    }

    public static boolean canMoveCanvasUseApi() {
        // The && stops early, so when isCspAvailable() is false the global config is not loaded at
        // all.
        return (isCspAvailable() && getGlobalConfig().isMoveCanvasUseAPI());
    }

    public static boolean isCspUsable() {
        return isCspAvailable();
    }

    public static String getCspColorGuideMode() {
        return getGlobalConfig().getCspColorGuideMode();
    }

    public static void setCspColorGuideMode(String mode) {
        // Changes only the cached item; like the other setters below, it needs a later
        // saveGlobalConfig or updateGlobalConfig call to reach the file.
        getGlobalConfig().setCspColorGuideMode(mode);
    }

    public static boolean isCspUserAuthScanQRCode() {
        return getGlobalConfig().isCspUserAuthScanQRCode();
    }

    public static void setCspUserAuthScanQRCode(boolean value) {
        getGlobalConfig().setCspUserAuthScanQRCode(value);
    }

    public static String getCspColorPickConnectInfo() {
        return getGlobalConfig().getCspColorPickConnectInfo();
    }

    public static void setCspColorPickConnectInfo(String value) {
        getGlobalConfig().setCspColorPickConnectInfo(value);
    }

    public static String getCspColorPickConnectInfoKey() {
        return getGlobalConfig().getCspColorPickConnectInfoKey();
    }

    public static void setCspColorPickConnectInfoKey(String value) {
        getGlobalConfig().setCspColorPickConnectInfoKey(value);
    }

    // ==================== 语言/环境 ====================

    public static String getLanguageCode() {
        // Maps ten language constants to codes. Both O0o003131B874.o0o003131B7A3 and
        // O0o003131B874.o0o003131B7AC map to "en", and so does any unlisted value.
        int languageType = O0o0031319C52.o0o00313191A1.uiLanguage;
        if (languageType == O0o003131B874.o0o003131B7A3) {
            return "en";
        }
        if (languageType == O0o003131B874.o0o003131B7A4) {
            return "cn";
        }
        if (languageType == O0o003131B874.o0o003131B7A5) {
            return "jp";
        }
        if (languageType == O0o003131B874.o0o003131B7A6) {
            return "tw";
        }
        if (languageType == O0o003131B874.o0o003131B7A7) {
            return "kr";
        }
        if (languageType == O0o003131B874.o0o003131B7A8) {
            return "de";
        }
        if (languageType == O0o003131B874.o0o003131B7A9) {
            return "fr";
        }
        if (languageType == O0o003131B874.o0o003131B7AA) {
            return "it";
        }
        if (languageType == O0o003131B874.o0o003131B7AB) {
            return "es";
        }
        if (languageType == O0o003131B874.o0o003131B7AC) {
            return "en";
        }
        return "en";
    }

    public static String getShortLanguageCode() {
        // Covers only the first five constants that getLanguageCode handles; the de, fr, it and es
        // languages fall through to "en" here.
        int languageType = O0o0031319C52.o0o00313191A1.uiLanguage;
        if (languageType == O0o003131B874.o0o003131B7A3) {
            return "en";
        }
        if (languageType == O0o003131B874.o0o003131B7A4) {
            return "cn";
        }
        if (languageType == O0o003131B874.o0o003131B7A5) {
            return "jp";
        }
        if (languageType == O0o003131B874.o0o003131B7A6) {
            return "tw";
        }
        if (languageType == O0o003131B874.o0o003131B7A7) {
            return "kr";
        }
        return "en";
    }

    /** 构建取色器教程 URL */
    public static String buildTutorialUrl(String innerId, String mainTabId) {
        // Picks a test or a production base address from isTestEnvironment(). The format order is
        // base, mainTabId, innerId, lang, so mainTabId comes before innerId in the path even
        // though it is the second parameter.
        CSPGlobalConfigItem config = getGlobalConfig();
        boolean useTest = config.isTestEnvironment();
        String template = "%s/%s/dynamic-color-picker/%s?lang=%s";
        String lang = getLanguageCode();
        if (useTest) {
            return String.format(template, "https://test.vendor.example/console-tutorials", mainTabId, innerId, lang);
        } else {
            return String.format(template, "https://www.vendor.example/console-tutorials", mainTabId, innerId, lang);
        }
    }

    public static void removeSwatchPanels(List<Integer> swatchIds, String defCSPApp) {
        // Both the temp and the resident mode configs of every stored config are cleaned. This
        // walk passes true to forEachColorPickConfig, while getDangerousPanelReports passes false.
        ColorPickConfigStore.forEachColorPickConfig((tableId, config) -> {
            for (ColorPickModeConfig colorPickModeConfig : O0o003130F57B.o0o003130F669(new ColorPickModeConfig[]{config.tempModeConfig, config.residentModeConfig})) {
                colorPickModeConfig.removeSwatchPanelsByIds(swatchIds);

                // If removing the panels leaves every tab empty, tab 0 is refilled with a wheel
                // tab and tab 1 with a lab tab built for defCSPApp, so no mode config ends up with
                // only empty tabs.
                if (colorPickModeConfig.isAllTabsEmpty()) {
                    colorPickModeConfig.setTabConfig(0, ColorPickDefaults.createWheelTab(defCSPApp));
                    colorPickModeConfig.setTabConfig(1, ColorPickDefaults.createLabTab(defCSPApp));
                }
            }
        }, true);
    }

    public static List<DangerousPanelReport> getDangerousPanelReports() {
        // The result gets one report per stored config, skipping entries with a null tableId and
        // configs for which buildDangerousPanelReport returns null; an empty list means none
        // qualified.
        List<DangerousPanelReport> reports = new ArrayList<>();
        ColorPickConfigStore.forEachColorPickConfig((tableId, config) -> {
            if (tableId == null) {
                return;
            }
            DangerousPanelReport report = ColorPickDefaults.buildDangerousPanelReport(tableId, config);
            if (report == null) {
                return;
            }
            reports.add(report);
        }, false);

        return reports;
    }

    public static void migrateSwatchCard(int tableId, int pluginId) {
        // 非默认应用的快捷面板
        if (O0o003130F57B.o0o003130F69C(isDefaultSwatchPlugin(pluginId))) {
            return;
        }
        O0o003131B1EE.o0o003131B1E2(tableId, ColorPickDefaults.defaultSwatchCards());
    }

    public static void migrateDefaultSwatchCards() {
        // A null list skips migration; each table's entity data supplies its table id
        // (o0o0031315AE0) and plugin id (o0o0031315AE1).
        List<Integer> tableIds = O0o003131718B.o0o003131718A();
        if (tableIds == null) {
            return;
        }

        for (Integer tableId : tableIds) {
            O0o0031315B2B entityData = O0o003131718B.o0o0031317015(tableId);
            if (entityData == null) {
                continue;
            }
            migrateDefaultSwatchCard(entityData.o0o0031315AE0, entityData.o0o0031315AE1);
        }
    }

    private static void migrateDefaultSwatchCard(int tableId, int pluginId) {
        if (O0o003130F57B.o0o003130F69C(isDefaultSwatchPlugin(pluginId))) {
            return;
        }

        // A file named after the table id under O0o0031319C52.o0o0031319190 marks that table as
        // already set up, so the defaults are written at most once per table and never overwrite
        // existing cards.
        File sc = new File(O0o0031319C52.o0o0031319190 + File.separator + tableId);
        if (sc.exists()) {
            return;
        }

        LOG.info("migrate default swatch card config, tableId=" + tableId + ", pluginId=" + pluginId);
        migrateSwatchCard(tableId, pluginId);
    }

    public static boolean isDefaultSwatchPlugin(int pluginId) {
        // Exactly four plugin ids count as default swatch plugins; all other ids return false.
        return pluginId == O0o00313128CD.o0o003131266B || pluginId == O0o00313128CD.o0o003131266C || pluginId == O0o00313128CD.o0o0031312671
                || pluginId == O0o00313128CD.o0o0031312663;
    }

    public static List<SwatchCardConfig> getSwatchCards() {
        // Reads the cards of table O0o003131718B.o0o0031316D3E, the same table that createConfig
        // builds configs for.
        int tableId = O0o003131718B.o0o0031316D3E;
        return O0o003131B1EE.o0o003131B1DA(tableId);
    }

    public static void setSwatchCards(List<SwatchCardConfig> defaultSwatchCards) {
        // Writes to the same table that getSwatchCards reads.
        int tableId = O0o003131718B.o0o0031316D3E;
        O0o003131B1EE.o0o003131B1E2(tableId, defaultSwatchCards);
    }
}
