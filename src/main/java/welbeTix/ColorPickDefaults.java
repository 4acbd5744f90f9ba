/*
 * Builds color-picker configurations in two ways: by mapping a legacy config item and its
 * preference settings, or as fresh defaults. Each ColorPickConfig carries a temp and a resident
 * ColorPickModeConfig, and each mode config gets two tabs of components. The file can also report
 * the swatch-card ids of mode configs that hold only swatch cards, and it assembles four default
 * swatch cards picked by the shared uiLanguage field. The nested writer walks plugin directories
 * and, for each .tb file whose name ends in a known language, switches that field temporarily so
 * it can rebuild the swatch cards and rewrite the gzip XML in place.
 */
package welbeTix;

import com.tourbox.model.MonitorLocation;
import com.tourbox.model.TableTransfer;
import com.tourbox.model.csp.ColorPickConfig;
import com.tourbox.model.csp.ColorPickModeConfig;
import com.tourbox.model.csp.ColorPickPreference;
import com.tourbox.model.csp.ColorPickTabConfig;
import com.tourbox.model.csp.ColorPickerMode;
import com.tourbox.model.csp.ComponentType;
import com.tourbox.model.csp.SwatchCardColorConfig;
import com.tourbox.model.csp.SwatchCardConfig;
import com.tourbox.model.csp.old.ColorPickConfigItem;
import com.tourbox.model.csp.old.ColorPickPreferenceSettings;
import com.tourbox.model.rpc.dcp.DangerousPanelReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import o0o003130F57A.O0o003130F57B;

import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;
import evveFen.O0o0031318A76;
import evveFen.O0o0031319C52;
import evveFen.O0o003131B874;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 取色盘默认值工厂。
 *
 * 包括:
 * <ul>
 *   <li>{@link ColorPickConfig} 的默认值构建</li>
 *   <li>旧体系 ({@link ColorPickConfigItem} / {@link ColorPickPreferenceSettings}) 到新体系的映射</li>
 *   <li>默认色卡 (SwatchCard) 的构建与颜色格式化工具</li>
 * </ul>
 */
public class ColorPickDefaults {
    /**
     * Used only by the nested writer, which logs each skipped, written or failed file and the
     * final total.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ColorPickDefaults.class);

    /**
     * Maps a legacy item onto a new config; wheelType is read only when the item's mode is not a
     * wheel mode, to pick the first tab's default wheel.
     */
    public static ColorPickConfig buildColorPickConfig(ColorPickConfigItem item, String wheelType) {
        ColorPickConfig config = new ColorPickConfig();
        // toPreference dereferences its argument, so the item must return non-null preference
        // settings or this throws NullPointerException.
        config.preference = toPreference(item.getPreferenceSettings());

        // Only the temp config receives the open direction; the resident config keeps whatever
        // ColorPickModeConfig defaults to.
        config.tempModeConfig = new ColorPickModeConfig();
        config.tempModeConfig.openDirection = item.getOpenDirection();

        config.residentModeConfig = new ColorPickModeConfig();

        // The item's resident X/Y go into the resident config only; the temp config gets no
        // location from the item.
        MonitorLocation residentLocation = new MonitorLocation(1, 0, item.getResidentX(), item.getResidentY());
        config.residentModeConfig.addLocation(1, residentLocation);

        // The panel size goes into just one of the two mode configs, chosen by resident
        // visibility; the other keeps its default panelSize, so a visible resident panel leaves
        // the temp size untouched.
        ColorPickModeConfig panelConfig;
        if (item.isResidentVisible()) {
            panelConfig = config.residentModeConfig;
        } else {
            panelConfig = config.tempModeConfig;
        }
        panelConfig.panelSize = item.getPanelSize();

        // Both mode configs are filled by the same body, so they end with the same component
        // lists; the body relies on getTabAt(0) and getTabAt(1) returning tabs it can add to.
        for (ColorPickModeConfig modeConfig : O0o003130F57B.o0o003130F669(new ColorPickModeConfig[]{
                config.tempModeConfig, config.residentModeConfig})) {
            // hsl is passed as the fallback argument; the parse gives the same result on both
            // iterations because only item data is read.
            ColorPickerMode pickerMode = ColorPickerMode.fromString(item.getMode(), ColorPickerMode.hsl);
            ColorPickTabConfig firstTab = modeConfig.getTabAt(0);
            ColorPickTabConfig secondTab = modeConfig.getTabAt(1);

            // The mode decides which tab carries the mode's own component: a wheel mode puts its
            // bar wheel on the first tab and a default hidden panel on the second, while a
            // non-wheel mode puts its hidden panel on the second tab and a wheel from wheelType on
            // the first.
            if (pickerMode.isWheel()) {
                firstTab.addComponent(ComponentType.barColorWheelOf(pickerMode));
                secondTab.addComponent(ComponentType.defaultHiddenColorPanel());
            } else {
                secondTab.addComponent(ComponentType.hiddenColorPanelOf(pickerMode));
                firstTab.addComponent(ComponentType.defaultColorWheelOf(wheelType));
            }

            // Both tabs then get the same three trailing components in the same order, interleaved
            // so tab order within each tab stays history, hsl-slider, color-slot; unlike
            // createLabTab, the second tab here gets hsl-slider, not lab-slider.
            firstTab.addComponent("history");
            secondTab.addComponent("history");
            firstTab.addComponent("hsl-slider");
            secondTab.addComponent("hsl-slider");
            firstTab.addComponent("color-slot");
            secondTab.addComponent("color-slot");
        }

        return config;
    }

    /**
     * Starts from a fresh default preference; calling createModeConfig twice gives temp and
     * resident their own mode and tab objects, so editing one never changes the other.
     */
    public static ColorPickConfig createDefaultColorPickConfig(String wheelName) {
        ColorPickConfig config = new ColorPickConfig();
        config.preference = new ColorPickPreference();
        config.tempModeConfig = createModeConfig(wheelName);
        config.residentModeConfig = createModeConfig(wheelName);
        return config;
    }

    /**
     * List.set replaces existing entries, so a new ColorPickModeConfig must already hold at least
     * two tabs, or set throws IndexOutOfBoundsException; tab 0 becomes the wheel tab and tab 1 the
     * lab tab.
     */
    public static ColorPickModeConfig createModeConfig(String wheelName) {
        ColorPickModeConfig modeConfig = new ColorPickModeConfig();
        modeConfig.tabs.set(0, createWheelTab(wheelName));
        modeConfig.tabs.set(1, createLabTab(wheelName));
        return modeConfig;
    }

    /**
     * Returns a new list of exactly two fresh tabs, wheel then lab, matching the order
     * createModeConfig uses; the capacity of 4 is only an allocation hint.
     */
    public static List<ColorPickTabConfig> createTabConfigs(String wheelName) {
        List<ColorPickTabConfig> tabs = new ArrayList<>(4);
        tabs.add(createWheelTab(wheelName));
        tabs.add(createLabTab(wheelName));
        return tabs;
    }

    /**
     * Component order is wheel from wheelName, history, hsl-slider, color-slot; each call builds a
     * new tab.
     */
    public static ColorPickTabConfig createWheelTab(String wheelName) {
        ColorPickTabConfig tab = new ColorPickTabConfig();
        tab.addComponent(ComponentType.defaultColorWheelOf(wheelName));
        tab.addComponent("history");
        tab.addComponent("hsl-slider");
        tab.addComponent("color-slot");
        return tab;
    }

    public static ColorPickTabConfig createLabTab(String unused) {
        // Component order is default hidden panel, history, lab-slider, color-slot.
        ColorPickTabConfig tab = new ColorPickTabConfig();
        tab.addComponent(ComponentType.defaultHiddenColorPanel());
        tab.addComponent("history");
        tab.addComponent("lab-slider");
        tab.addComponent("color-slot");
        return tab;
    }

    /**
     * Settings must be non-null. Slider and scroll both take the legacy rotate speed, vibrance and
     * reverse values, so a legacy speed of 5 yields sliderSpeed 5 and scrollSpeed 5.
     */
    public static ColorPickPreference toPreference(ColorPickPreferenceSettings settings) {
        ColorPickPreference preference = new ColorPickPreference();
        preference.sliderKeyIndex = settings.getRotateKeyIndex();
        preference.switchKeyIndex = settings.getSwitchKeyIndex();
        preference.sliderSpeed = settings.getRotateSpeed();
        preference.sliderVibrance = settings.getRotateVibrance();
        preference.sliderReverse = settings.getRotateReverse();
        // The scroll key index is not read from the settings; it is always the constant
        // O0o0031318A76.o0o003131796A.
        preference.scrollKeyIndex = O0o0031318A76.o0o003131796A;
        preference.scrollSpeed = settings.getRotateSpeed();
        preference.scrollVibrance = settings.getRotateVibrance();
        preference.scrollReverse = settings.getRotateReverse();
        preference.isAnimate = settings.isAnimate();
        return preference;
    }

    /**
     * Gathers swatch-card ids from each mode config that hasOnlySwatchCards; ids found in both
     * configs land once in the HashSet, so duplicates are dropped before extraction.
     */
    public static DangerousPanelReport buildDangerousPanelReport(int switchId, ColorPickConfig config) {
        Set<String> swatchCardIds = new HashSet<>();
        boolean found = false;
        for (ColorPickModeConfig modeConfig : O0o003130F57B.o0o003130F669(new ColorPickModeConfig[]{
                config.tempModeConfig, config.residentModeConfig})) {
            if (modeConfig.hasOnlySwatchCards()) {
                modeConfig.collectSwatchCards(swatchCardIds);
                found = true;
            }
        }
        // Whether found leads to a null return is decided by O0o003130F57B.o0o003130F69C; callers
        // must handle a null report.
        if (O0o003130F57B.o0o003130F69C(found)) {
            return null;
        }

        // When no info comes back for the switchId, the profile name stays null and the report is
        // still built.
        O0o0031315B2B info = O0o003131718B.o0o0031317015(switchId);
        String profileName = info != null ? info.o0o0031315B29() : null;
        // Ids that extractSwatchCardId maps to null are dropped; the list follows HashSet
        // iteration, so its order is not tied to tab or card order.
        List<Integer> ids = swatchCardIds.stream()
                .map(ComponentType::extractSwatchCardId)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        // The first argument is true only when switchId equals O0o003131718B.o0o0031316D3E.
        return new DangerousPanelReport(
                switchId == O0o003131718B.o0o0031316D3E,
                switchId,
                profileName,
                ids
        );
    }

    // ==================== 默认色卡（按当前界面语言组装）====================

    public static List<SwatchCardConfig> defaultSwatchCards() {
        // Reads the shared uiLanguage field on every call and returns a new list of four newly
        // built cards whose order is the display order. For example, o0o003131B7A7 gives ids 3, 1,
        // 6, 0, while o0o003131B7A8 or o0o003131B7A9 gives 1, 4, 2, 5. A value matched by no
        // branch takes the final else, which builds 3, 1, 4, 2, the same list as the
        // o0o003131B7A4, o0o003131B7A6 and o0o003131B7A3 branches.
        List<SwatchCardConfig> cards = new ArrayList<>(4);
        int language = O0o0031319C52.o0o00313191A1.uiLanguage;
        if (language == O0o003131B874.o0o003131B7A4) {
            cards.add(createSwatchCard3());
            cards.add(createSwatchCard1());
            cards.add(createSwatchCard4());
            cards.add(createSwatchCard2());
        } else if (language == O0o003131B874.o0o003131B7A6) {
            cards.add(createSwatchCard3());
            cards.add(createSwatchCard1());
            cards.add(createSwatchCard4());
            cards.add(createSwatchCard2());
        } else if (language == O0o003131B874.o0o003131B7A5) {
            cards.add(createSwatchCard3());
            cards.add(createSwatchCard1());
            cards.add(createSwatchCard6());
            cards.add(createSwatchCard2());
        } else if (language == O0o003131B874.o0o003131B7A7) {
            cards.add(createSwatchCard3());
            cards.add(createSwatchCard1());
            cards.add(createSwatchCard6());
            cards.add(createSwatchCard0());
        } else if (language == O0o003131B874.o0o003131B7A8 || language == O0o003131B874.o0o003131B7A9) {
            cards.add(createSwatchCard1());
            cards.add(createSwatchCard4());
            cards.add(createSwatchCard2());
            cards.add(createSwatchCard5());
        } else if (language == O0o003131B874.o0o003131B7A3) {
            cards.add(createSwatchCard3());
            cards.add(createSwatchCard1());
            cards.add(createSwatchCard4());
            cards.add(createSwatchCard2());
        } else {
            cards.add(createSwatchCard3());
            cards.add(createSwatchCard1());
            cards.add(createSwatchCard4());
            cards.add(createSwatchCard2());
        }
        return cards;
    }

    /**
     * Card 0 appears only in the o0o003131B7A7 list. Like every card factory here, it builds a new
     * card with a fixed id, a title, thirty three-number colors and an image path, so callers may
     * change the result freely.
     */
    public static SwatchCardConfig createSwatchCard0() {
        SwatchCardConfig card = new SwatchCardConfig();
        card.id = 0;
        card.title = "\uc0ac\ub791\uc744 \uaf43\ud53c\uc6b0\uae38 \uc6d0\ud574";
        // The capacity of 30 matches the thirty colors added below; the list is mutable, so
        // callers can add more.
        card.colors = new ArrayList<>(30);
        card.colors.add(new SwatchCardColorConfig(0.8787326, 0.02139583, 24.80869798));
        card.colors.add(new SwatchCardColorConfig(0.9065164, 0.00833145, 121.6407931));
        card.colors.add(new SwatchCardColorConfig(0.8652437, 0.02348997, 172.76199583));
        card.colors.add(new SwatchCardColorConfig(0.78784898, 0.01439331, 174.04579268));
        card.colors.add(new SwatchCardColorConfig(0.71394761, 0.01530655, 180.51694363));
        card.colors.add(new SwatchCardColorConfig(0.56370103, 0.01508893, 214.42005903));
        card.colors.add(new SwatchCardColorConfig(0.34075724, 0.05287215, 222.88241601));
        card.colors.add(new SwatchCardColorConfig(0.28047126, 0.03995321, 225.85085767));
        card.colors.add(new SwatchCardColorConfig(0.46103022, 0.02179807, 227.72302907));
        card.colors.add(new SwatchCardColorConfig(0.36261731, 0.03560163, 235.01397866));
        card.colors.add(new SwatchCardColorConfig(0.31185724, 0.04111290, 351.76580591));
        card.colors.add(new SwatchCardColorConfig(0.37030164, 0.04405651, 357.13294417));
        card.colors.add(new SwatchCardColorConfig(0.32227243, 0.08761991, 4.19776198));
        card.colors.add(new SwatchCardColorConfig(0.41521600, 0.03911760, 359.48349995));
        card.colors.add(new SwatchCardColorConfig(0.40092860, 0.12204030, 8.94567935));
        card.colors.add(new SwatchCardColorConfig(0.48140789, 0.08608495, 4.31018633));
        card.colors.add(new SwatchCardColorConfig(0.35727148, 0.11513742, 10.30413521));
        card.colors.add(new SwatchCardColorConfig(0.46662821, 0.03878859, 2.12975543));
        card.colors.add(new SwatchCardColorConfig(0.35135675, 0.13288830, 17.23268932));
        card.colors.add(new SwatchCardColorConfig(0.47350425, 0.16376521, 14.44682826));
        card.colors.add(new SwatchCardColorConfig(0.51642264, 0.19777660, 18.31322975));
        card.colors.add(new SwatchCardColorConfig(0.59780949, 0.23557240, 20.43204525));
        card.colors.add(new SwatchCardColorConfig(0.41940294, 0.15769229, 18.06037700));
        card.colors.add(new SwatchCardColorConfig(0.54551212, 0.15492877, 12.45147560));
        card.colors.add(new SwatchCardColorConfig(0.57464105, 0.06392343, 7.18715303));
        card.colors.add(new SwatchCardColorConfig(0.64881856, 0.01583805, 6.94491554));
        card.colors.add(new SwatchCardColorConfig(0.67155848, 0.09402762, 10.37735051));
        card.colors.add(new SwatchCardColorConfig(0.79331679, 0.05030789, 13.56614185));
        card.colors.add(new SwatchCardColorConfig(0.82803394, 0.07243303, 14.45494845));
        card.colors.add(new SwatchCardColorConfig(0.72483484, 0.02953927, 15.11286343));
        // The image path is colorChartImage/ plus the same text as the title plus .png.
        card.image = "colorChartImage/\uc0ac\ub791\uc744 \uaf43\ud53c\uc6b0\uae38 \uc6d0\ud574.png";
        return card;
    }

    /**
     * Card 1 appears in every list that defaultSwatchCards builds: first in the
     * o0o003131B7A8/o0o003131B7A9 list, second in all the others.
     */
    public static SwatchCardConfig createSwatchCard1() {
        SwatchCardConfig card = new SwatchCardConfig();
        card.id = 1;
        card.title = "HEISEI";
        card.colors = new ArrayList<>(30);
        card.colors.add(new SwatchCardColorConfig(0.91151482, 0.02211279, 35.12055198));
        card.colors.add(new SwatchCardColorConfig(0.79507853, 0.09564524, 58.00586267));
        card.colors.add(new SwatchCardColorConfig(0.81110331, 0.07699266, 197.83065450));
        card.colors.add(new SwatchCardColorConfig(0.75305497, 0.08407309, 244.77325778));
        card.colors.add(new SwatchCardColorConfig(0.72251193, 0.07940917, 264.93004854));
        card.colors.add(new SwatchCardColorConfig(0.56472299, 0.20534191, 270.99247279));
        card.colors.add(new SwatchCardColorConfig(0.66713646, 0.11481396, 281.69250847));
        card.colors.add(new SwatchCardColorConfig(0.60185598, 0.15280726, 293.83444352));
        card.colors.add(new SwatchCardColorConfig(0.75225706, 0.05949712, 298.35804959));
        card.colors.add(new SwatchCardColorConfig(0.67779295, 0.08473117, 303.01643248));
        card.colors.add(new SwatchCardColorConfig(0.87203784, 0.02133918, 313.81577471));
        card.colors.add(new SwatchCardColorConfig(0.60560392, 0.18263854, 312.17047616));
        card.colors.add(new SwatchCardColorConfig(0.69946493, 0.10089195, 325.99597683));
        card.colors.add(new SwatchCardColorConfig(0.64862814, 0.13218867, 329.84340546));
        card.colors.add(new SwatchCardColorConfig(0.67344099, 0.18728725, 332.29845011));
        card.colors.add(new SwatchCardColorConfig(0.61255403, 0.19478809, 336.74714784));
        card.colors.add(new SwatchCardColorConfig(0.61215724, 0.23927937, 340.65413571));
        card.colors.add(new SwatchCardColorConfig(0.74785955, 0.06121010, 336.25115352));
        card.colors.add(new SwatchCardColorConfig(0.69552879, 0.21979515, 339.96411602));
        card.colors.add(new SwatchCardColorConfig(0.65041238, 0.26909474, 346.31918458));
        card.colors.add(new SwatchCardColorConfig(0.65682889, 0.25750364, 344.68644970));
        card.colors.add(new SwatchCardColorConfig(0.65427520, 0.27465825, 348.03967480));
        card.colors.add(new SwatchCardColorConfig(0.65365690, 0.19724896, 344.17227021));
        card.colors.add(new SwatchCardColorConfig(0.54738780, 0.13580384, 343.31145082));
        card.colors.add(new SwatchCardColorConfig(0.65286336, 0.22915550, 347.21394115));
        card.colors.add(new SwatchCardColorConfig(0.73845555, 0.12264770, 343.48735757));
        card.colors.add(new SwatchCardColorConfig(0.69600031, 0.14781885, 346.27123256));
        card.colors.add(new SwatchCardColorConfig(0.78962312, 0.07844716, 352.69995855));
        card.colors.add(new SwatchCardColorConfig(0.83850397, 0.04327124, 353.72132573));
        card.colors.add(new SwatchCardColorConfig(0.59782260, 0.04399714, 356.62226099));
        // The image name repeats the title, as every card here does.
        card.image = "colorChartImage/HEISEI.png";
        return card;
    }

    /**
     * Card 2 appears in every list except the o0o003131B7A7 one, which takes card 0 in its last
     * slot.
     */
    public static SwatchCardConfig createSwatchCard2() {
        SwatchCardConfig card = new SwatchCardConfig();
        card.id = 2;
        card.title = "Pyromancer";
        card.colors = new ArrayList<>(30);
        card.colors.add(new SwatchCardColorConfig(0.31020856, 0.00142537, 17.23433611));
        card.colors.add(new SwatchCardColorConfig(0.37247048, 0.00136064, 17.21891745));
        card.colors.add(new SwatchCardColorConfig(0.33203103, 0.00423030, 17.36963997));
        card.colors.add(new SwatchCardColorConfig(0.39513907, 0.00134041, 17.21466516));
        card.colors.add(new SwatchCardColorConfig(0.34305661, 0.02524310, 29.91165095));
        card.colors.add(new SwatchCardColorConfig(0.29004904, 0.00760080, 31.11177116));
        card.colors.add(new SwatchCardColorConfig(0.35883023, 0.04544013, 33.72537444));
        card.colors.add(new SwatchCardColorConfig(0.42063945, 0.07959557, 35.48925450));
        card.colors.add(new SwatchCardColorConfig(0.45889007, 0.10487559, 35.65276293));
        card.colors.add(new SwatchCardColorConfig(0.43704203, 0.05844159, 36.08368947));
        card.colors.add(new SwatchCardColorConfig(0.39441633, 0.04795629, 36.38376042));
        card.colors.add(new SwatchCardColorConfig(0.53390910, 0.13159607, 36.66948602));
        card.colors.add(new SwatchCardColorConfig(0.43859087, 0.03341217, 37.59464185));
        card.colors.add(new SwatchCardColorConfig(0.31790520, 0.01414821, 39.29992770));
        card.colors.add(new SwatchCardColorConfig(0.27369655, 0.01474687, 39.27584144));
        card.colors.add(new SwatchCardColorConfig(0.39656810, 0.01655050, 41.04278777));
        card.colors.add(new SwatchCardColorConfig(0.51417703, 0.11482614, 40.12480916));
        card.colors.add(new SwatchCardColorConfig(0.20028699, 0.01450911, 41.54671841));
        card.colors.add(new SwatchCardColorConfig(0.35396129, 0.00326557, 48.63832864));
        card.colors.add(new SwatchCardColorConfig(0.56002473, 0.12524850, 44.96379447));
        card.colors.add(new SwatchCardColorConfig(0.61522324, 0.13215913, 48.39710022));
        card.colors.add(new SwatchCardColorConfig(0.24388853, 0.00955553, 53.02498420));
        card.colors.add(new SwatchCardColorConfig(0.78479887, 0.13909486, 60.32646994));
        card.colors.add(new SwatchCardColorConfig(0.41344054, 0.00211889, 67.76557195));
        card.colors.add(new SwatchCardColorConfig(0.48371989, 0.00610935, 67.68182695));
        card.colors.add(new SwatchCardColorConfig(0.83016205, 0.11202951, 64.80653765));
        card.colors.add(new SwatchCardColorConfig(0.43401939, 0.00130247, 197.10877965));
        card.colors.add(new SwatchCardColorConfig(0.52846968, 0.01463287, 202.80099687));
        card.colors.add(new SwatchCardColorConfig(0.47867240, 0.01637390, 207.83769090));
        card.colors.add(new SwatchCardColorConfig(0.45153056, 0.01421154, 209.80496117));
        card.image = "colorChartImage/Pyromancer.png";
        return card;
    }

    /**
     * Card 3 leads every list except the o0o003131B7A8/o0o003131B7A9 one, which omits it and ends
     * with card 5.
     */
    public static SwatchCardConfig createSwatchCard3() {
        SwatchCardConfig card = new SwatchCardConfig();
        card.id = 3;
        card.title = "The Deepest Blue";
        card.colors = new ArrayList<>(30);
        card.colors.add(new SwatchCardColorConfig(0.90531917, 0.00655679, 17.27799763));
        card.colors.add(new SwatchCardColorConfig(0.96967445, 0.00506811, 48.68668517));
        card.colors.add(new SwatchCardColorConfig(0.89881370, 0.04723981, 59.88806119));
        card.colors.add(new SwatchCardColorConfig(0.75297518, 0.13533421, 222.13106453));
        card.colors.add(new SwatchCardColorConfig(0.77584926, 0.08600924, 236.18413661));
        card.colors.add(new SwatchCardColorConfig(0.64609263, 0.16122947, 247.78050725));
        card.colors.add(new SwatchCardColorConfig(0.62359733, 0.18819582, 253.21599665));
        card.colors.add(new SwatchCardColorConfig(0.68208185, 0.13465197, 249.08834094));
        card.colors.add(new SwatchCardColorConfig(0.46751000, 0.11125739, 251.78617683));
        card.colors.add(new SwatchCardColorConfig(0.57657826, 0.19078085, 258.31157798));
        card.colors.add(new SwatchCardColorConfig(0.50824986, 0.22662950, 262.96747409));
        card.colors.add(new SwatchCardColorConfig(0.26682262, 0.10340277, 266.83185849));
        card.colors.add(new SwatchCardColorConfig(0.51390269, 0.22979343, 266.19770599));
        card.colors.add(new SwatchCardColorConfig(0.43338216, 0.15425777, 268.34955153));
        card.colors.add(new SwatchCardColorConfig(0.44352785, 0.21221748, 266.47818661));
        card.colors.add(new SwatchCardColorConfig(0.34743642, 0.17579192, 266.84944729));
        card.colors.add(new SwatchCardColorConfig(0.39514713, 0.21136040, 266.18505885));
        card.colors.add(new SwatchCardColorConfig(0.46759328, 0.25626185, 266.45811811));
        card.colors.add(new SwatchCardColorConfig(0.31282537, 0.15378867, 268.06431919));
        card.colors.add(new SwatchCardColorConfig(0.56011228, 0.15362891, 274.35640590));
        card.colors.add(new SwatchCardColorConfig(0.33309080, 0.08622200, 280.65104525));
        card.colors.add(new SwatchCardColorConfig(0.73987769, 0.04583142, 286.65413974));
        card.colors.add(new SwatchCardColorConfig(0.22597581, 0.10002975, 276.36421355));
        card.colors.add(new SwatchCardColorConfig(0.47943771, 0.22455887, 281.65545658));
        card.colors.add(new SwatchCardColorConfig(0.41749884, 0.19152167, 287.21647968));
        card.colors.add(new SwatchCardColorConfig(0.44218581, 0.07631009, 313.27946775));
        card.colors.add(new SwatchCardColorConfig(0.58861051, 0.06117464, 315.42770908));
        card.colors.add(new SwatchCardColorConfig(0.72760903, 0.08704054, 0.58206866));
        card.colors.add(new SwatchCardColorConfig(0.80939946, 0.08213307, 8.51808330));
        card.colors.add(new SwatchCardColorConfig(0.64682577, 0.19239650, 19.70598713));
        card.image = "colorChartImage/The Deepest Blue.png";
        return card;
    }

    /**
     * Card 4 fills the third slot in the o0o003131B7A4, o0o003131B7A6, o0o003131B7A3 and default
     * lists, and the second slot in the o0o003131B7A8/o0o003131B7A9 list.
     */
    public static SwatchCardConfig createSwatchCard4() {
        SwatchCardConfig card = new SwatchCardConfig();
        card.id = 4;
        card.title = "\u4eba\u9c7c\u4ea4\u54cd\u66f2";
        card.colors = new ArrayList<>(30);
        card.colors.add(new SwatchCardColorConfig(0.19694473, 0.01327412, 18.34175424));
        card.colors.add(new SwatchCardColorConfig(0.24257975, 0.03875194, 20.28569199));
        card.colors.add(new SwatchCardColorConfig(0.32998893, 0.07054993, 24.14759599));
        card.colors.add(new SwatchCardColorConfig(0.37013258, 0.07379596, 28.23068896));
        card.colors.add(new SwatchCardColorConfig(0.29106590, 0.03926442, 29.55974265));
        card.colors.add(new SwatchCardColorConfig(0.33876058, 0.03943920, 31.26428077));
        card.colors.add(new SwatchCardColorConfig(0.26962884, 0.00775307, 31.12160169));
        card.colors.add(new SwatchCardColorConfig(0.43258988, 0.08041025, 35.23573078));
        card.colors.add(new SwatchCardColorConfig(0.38894697, 0.04312250, 40.47855642));
        card.colors.add(new SwatchCardColorConfig(0.43814647, 0.04617200, 44.41415936));
        card.colors.add(new SwatchCardColorConfig(0.31362352, 0.01493105, 45.39862821));
        card.colors.add(new SwatchCardColorConfig(0.50583474, 0.07823668, 45.29589418));
        card.colors.add(new SwatchCardColorConfig(0.54786311, 0.09906972, 45.59746578));
        card.colors.add(new SwatchCardColorConfig(0.50224564, 0.03735088, 49.93392526));
        card.colors.add(new SwatchCardColorConfig(0.60372583, 0.14846305, 45.36771884));
        card.colors.add(new SwatchCardColorConfig(0.36097613, 0.02399699, 51.39512641));
        card.colors.add(new SwatchCardColorConfig(0.56428109, 0.05130879, 54.69781962));
        card.colors.add(new SwatchCardColorConfig(0.62957371, 0.07277364, 57.21613731));
        card.colors.add(new SwatchCardColorConfig(0.63971428, 0.10592168, 55.68272238));
        card.colors.add(new SwatchCardColorConfig(0.68556213, 0.16654744, 52.74813384));
        card.colors.add(new SwatchCardColorConfig(0.70780537, 0.08865082, 63.86252722));
        card.colors.add(new SwatchCardColorConfig(0.72806694, 0.13831042, 63.45616663));
        card.colors.add(new SwatchCardColorConfig(0.75267468, 0.08631969, 68.78726527));
        card.colors.add(new SwatchCardColorConfig(0.75381243, 0.16261535, 64.99237433));
        card.colors.add(new SwatchCardColorConfig(0.84038927, 0.09690579, 77.55738687));
        card.colors.add(new SwatchCardColorConfig(0.67432061, 0.02884009, 80.17852260));
        card.colors.add(new SwatchCardColorConfig(0.90645109, 0.05316564, 80.06369213));
        card.colors.add(new SwatchCardColorConfig(0.98286390, 0.02251637, 98.62981025));
        card.colors.add(new SwatchCardColorConfig(0.22796493, 0.00242888, 325.65626350));
        card.colors.add(new SwatchCardColorConfig(0.20774136, 0.04518952, 14.96097419));
        card.image = "colorChartImage/\u4eba\u9c7c\u4ea4\u54cd\u66f2.png";
        return card;
    }

    /**
     * Card 5 appears only as the fourth card of the o0o003131B7A8/o0o003131B7A9 list; its colors
     * carry more decimal digits than cards 0 to 4.
     */
    public static SwatchCardConfig createSwatchCard5() {
        SwatchCardConfig card = new SwatchCardConfig();
        card.id = 5;
        card.title = "Pirate Aventurine";
        card.colors = new ArrayList<>(30);
        card.colors.add(new SwatchCardColorConfig(0.69890676137625070, 0.014828546914810935, 34.297160658341376));
        card.colors.add(new SwatchCardColorConfig(0.59533765981768880, 0.016270885475697550, 64.182082180382780));
        card.colors.add(new SwatchCardColorConfig(0.35968247913795550, 0.015779585693281896, 75.116498513435150));
        card.colors.add(new SwatchCardColorConfig(0.45144102488161575, 0.015701660822691290, 82.367875830946930));
        card.colors.add(new SwatchCardColorConfig(0.92768803233966520, 0.001338865827471968, 106.42525211369173));
        card.colors.add(new SwatchCardColorConfig(0.54468530639913610, 0.010921498739304690, 119.75300387222214));
        card.colors.add(new SwatchCardColorConfig(0.40342701443265483, 0.005097602906060133, 121.69646619005879));
        card.colors.add(new SwatchCardColorConfig(0.85478916516478780, 0.121232430663637370, 200.40111936470683));
        card.colors.add(new SwatchCardColorConfig(0.74646243988623440, 0.097158471503824560, 208.16653762623332));
        card.colors.add(new SwatchCardColorConfig(0.84325691543580770, 0.017891915787952888, 210.18967823376732));
        card.colors.add(new SwatchCardColorConfig(0.75850698305874350, 0.046573523830724910, 212.23923181800740));
        card.colors.add(new SwatchCardColorConfig(0.61707492411023830, 0.073023449615148760, 218.70694913027856));
        card.colors.add(new SwatchCardColorConfig(0.53258702751925670, 0.060942804639784194, 219.91575629086213));
        card.colors.add(new SwatchCardColorConfig(0.50925530806782270, 0.020928490404676706, 218.59935687958400));
        card.colors.add(new SwatchCardColorConfig(0.65914804237844000, 0.085662487782948970, 221.17403585039233));
        card.colors.add(new SwatchCardColorConfig(0.56325310592232360, 0.075004523028592450, 223.76898051325745));
        card.colors.add(new SwatchCardColorConfig(0.36812621398701123, 0.033346135732728634, 226.95836991560415));
        card.colors.add(new SwatchCardColorConfig(0.47592305914777250, 0.057526195597616330, 227.83222364859768));
        card.colors.add(new SwatchCardColorConfig(0.41635377679501734, 0.048732810518369980, 231.30372812879324));
        card.colors.add(new SwatchCardColorConfig(0.64004942463130300, 0.016570206701079802, 235.53392975558933));
        card.colors.add(new SwatchCardColorConfig(0.43883391063829920, 0.021235444113496767, 240.44134936670580));
        card.colors.add(new SwatchCardColorConfig(0.29661715626502290, 0.038371444634295730, 245.00515037870548));
        card.colors.add(new SwatchCardColorConfig(0.52889860831787440, 0.119834726252272260, 251.44242749091813));
        card.colors.add(new SwatchCardColorConfig(0.70665716352846630, 0.013520973129741373, 255.53120185943635));
        card.colors.add(new SwatchCardColorConfig(0.35826895220107646, 0.068157226353508270, 257.75916508525535));
        card.colors.add(new SwatchCardColorConfig(0.20809693439636062, 0.010968075550453624, 260.66876803209720));
        card.colors.add(new SwatchCardColorConfig(0.26239345920424384, 0.009253962687906075, 285.74474161154150));
        card.colors.add(new SwatchCardColorConfig(0.30799878926198320, 0.012456995834386662, 285.6456279883106));
        card.colors.add(new SwatchCardColorConfig(0.35903182470154515, 0.008613226600770957, 295.1357302646302));
        card.colors.add(new SwatchCardColorConfig(0.75082823688079340, 0.008471472774426190, 357.8852998614243));
        card.image = "colorChartImage/Pirate Aventurine.png";
        return card;
    }

    /**
     * Card 6 takes the third slot in the o0o003131B7A5 and o0o003131B7A7 lists in place of card 4.
     */
    public static SwatchCardConfig createSwatchCard6() {
        SwatchCardConfig card = new SwatchCardConfig();
        card.id = 6;
        card.title = "\u96e8\u6674";
        card.colors = new ArrayList<>(30);
        card.colors.add(new SwatchCardColorConfig(0.64192450555615420, 0.12703028975477895, 231.80711171877670));
        card.colors.add(new SwatchCardColorConfig(0.59907592066301900, 0.10981976792486640, 233.67811171782745));
        card.colors.add(new SwatchCardColorConfig(0.52226185172638350, 0.12187750774444034, 241.91076931044320));
        card.colors.add(new SwatchCardColorConfig(0.65015097714799570, 0.08788334161182604, 234.51665828281028));
        card.colors.add(new SwatchCardColorConfig(0.53178277056910030, 0.10327238180962162, 240.56828705141268));
        card.colors.add(new SwatchCardColorConfig(0.58147967932017790, 0.07507033436613257, 243.15459808870264));
        card.colors.add(new SwatchCardColorConfig(0.39247728201010210, 0.06652289817905840, 245.12705851402200));
        card.colors.add(new SwatchCardColorConfig(0.32271983422533690, 0.06365745725119999, 246.41496895678247));
        card.colors.add(new SwatchCardColorConfig(0.69166941321012560, 0.06726748029719377, 243.98586892932792));
        card.colors.add(new SwatchCardColorConfig(0.46028314290419710, 0.07425899314236474, 245.52434580153349));
        card.colors.add(new SwatchCardColorConfig(0.51459119202242990, 0.05807087210739628, 245.65447075862312));
        card.colors.add(new SwatchCardColorConfig(0.40633489568186930, 0.10805984926750162, 250.55583855278087));
        card.colors.add(new SwatchCardColorConfig(0.78861991350497780, 0.04871495172351194, 245.53030748326450));
        card.colors.add(new SwatchCardColorConfig(0.72853675207977180, 0.05552109787600327, 247.73965482177547));
        card.colors.add(new SwatchCardColorConfig(0.6319111057618008, 0.054865716120792205, 248.70871520403193));
        card.colors.add(new SwatchCardColorConfig(0.56725199644785210, 0.04731940381343632, 250.79050507106626));
        card.colors.add(new SwatchCardColorConfig(0.85659609357916760, 0.03296666300857362, 258.37049840672500));
        card.colors.add(new SwatchCardColorConfig(0.76152013762459540, 0.03411804812437487, 270.34262667382130));
        card.colors.add(new SwatchCardColorConfig(0.6781051755368025, 0.033416988817967244, 271.50990870281106));
        card.colors.add(new SwatchCardColorConfig(0.8974262462551145, 0.013556289611333198, 286.12340554886447));
        card.colors.add(new SwatchCardColorConfig(0.81102496261469770, 0.02510003709190862, 288.37914947292415));
        card.colors.add(new SwatchCardColorConfig(0.75079050027479300, 0.03294059192333306, 330.80067731145243));
        card.colors.add(new SwatchCardColorConfig(0.83513282020526840, 0.03018781405698330, 334.47394304862905));
        card.colors.add(new SwatchCardColorConfig(0.9760050206748823, 0.004126700929863992, 337.35078198519545));
        card.colors.add(new SwatchCardColorConfig(0.5621868844561085, 0.027687465079996774, 340.7855536458285));
        card.colors.add(new SwatchCardColorConfig(0.62883217539264360, 0.05807429455324867, 344.75464535427460));
        card.colors.add(new SwatchCardColorConfig(0.8754686266717029, 0.043469097944183945, 347.9850348056455));
        card.colors.add(new SwatchCardColorConfig(0.70521192253803840, 0.05977552005402762, 354.71449008311320));
        card.colors.add(new SwatchCardColorConfig(0.9363472866002673, 0.015046301347997153, 356.63518563040674));
        card.colors.add(new SwatchCardColorConfig(0.79116272058153900, 0.06873300865862068, 359.95289448030627));
        card.image = "colorChartImage/\u96e8\u6674.png";
        return card;
    }

    // ==================== 工具方法 ====================

    public static String formatRgbPadded(int[] rgb) {
        // Needs at least three elements, or indexing throws ArrayIndexOutOfBoundsException; values
        // are zero-padded to width 3, so {5, 120, 255} gives "R005 G120 B255", while 1000 prints
        // as "1000" and -5 as "-05".
        return String.format("R%03d G%03d B%03d", rgb[0], rgb[1], rgb[2]);
    }

    public static String formatRgbFunction(int[] rgb) {
        // No padding, so {5, 120, 255} gives "RGB(5, 120, 255)"; like formatRgbPadded, it reads
        // only indices 0 to 2.
        return String.format("RGB(%d, %d, %d)", rgb[0], rgb[1], rgb[2]);
    }

    /**
     * 将默认色卡按文件名中的语言写入插件目录下的 tb 文件 (gzip 压缩的 XML)。
     */
    public static class DefaultSwatchCardWriter {

        /**
         * Subdirectory names looked up under the root; one that is missing adds zero to the count
         * because listFiles returns null for it.
         */
        private static final String[] PLUGIN_DIRS = {"csp", "ps", "sai", "sai2"};
        /**
         * Checked in array order by detectLanguage, so the first entry whose "_" + code + ".tb"
         * suffix passes the check decides the file's language.
         */
        private static final String[] LANGUAGES = {
                "zh_CN", "zh_TW", "en", "ja", "ko", "de", "fr", "it", "es", "ru"
        };

        /**
         * The return count is dropped here; the total is still logged by processDirectory.
         */
        public static void main(String[] args) {
            processDefaultSwatchCards();
        }

        public static int processDefaultSwatchCards() {
            // The relative path resolves against the process working directory, so this only finds
            // files when run from the project root.
            return processDirectory(new File("src/com/tourbox/plugin"));
        }

        /**
         * Sums the per-directory counts of rewritten files only; files skipped or failed are not
         * counted, and the total is logged once at the end.
         */
        public static int processDirectory(File root) {
            int count = 0;
            for (String dirName : PLUGIN_DIRS) {
                File dir = new File(root, dirName);
                count += processFiles(dir);
            }
            LOG.info("[写默认色卡]完成，共处理 " + count + " 个 tb 文件");
            return count;
        }

        /**
         * Recurses into every subdirectory with no depth limit; listFiles returns null for a
         * missing path, a non-directory or an I/O error, so such a path counts zero instead of
         * failing.
         */
        private static int processFiles(File dir) {
            int count = 0;
            File[] children = dir.listFiles();
            if (children == null) {
                return count;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    count += processFiles(child);
                } else if (O0o003130F57B.o0o003130F58C(child.getName(), ".tb")) {
                    if (processTbFile(child)) {
                        count++;
                    }
                }
            }
            return count;
        }

        /**
         * The language is checked before any read, so a .tb file without a known language suffix
         * is never opened or changed.
         */
        private static boolean processTbFile(File file) {
            String lang = detectLanguage(file.getName());
            if (lang == null) {
                LOG.warn("[写默认色卡]无法识别语言，跳过: " + file.getPath());
                return false;
            }

            // Only IOException is caught and logged; any other exception, such as a
            // ClassCastException from the cast in readTableTransfer, goes up to the caller and
            // stops the walk.
            try {
                TableTransfer transfer = readTableTransfer(file);
                if (transfer == null) {
                    LOG.warn("[写默认色卡]读取失败，跳过: " + file.getPath());
                    return false;
                }
                // Replaces the whole swatchCards list; whatever cards the file held before are
                // discarded, and the other fields are written back as read.
                transfer.swatchCards = buildSwatchCards(lang);
                // Overwrites the same file that was just read, so an interrupted write can leave
                // it truncated.
                writeTableTransfer(file, transfer);
                LOG.info("[写默认色卡]已写入 swatchCards: " + file.getPath() + " lang=" + lang);
                return true;
            } catch (IOException e) {
                LOG.error("[写默认色卡]处理失败: " + file.getPath(), e);
                return false;
            }
        }

        /**
         * Decompresses with gzip, decodes as UTF-8, then deserializes; try-with-resources closes
         * reader, gzip and file streams in reverse order. A file that is not gzip fails in the
         * GZIPInputStream constructor with a ZipException, an IOException.
         */
        private static TableTransfer readTableTransfer(File file) throws IOException {
            try (FileInputStream fileIn = new FileInputStream(file);
                 GZIPInputStream gzipIn = new GZIPInputStream(fileIn);
                 InputStreamReader reader = new InputStreamReader(gzipIn, StandardCharsets.UTF_8)) {
                // The cast throws ClassCastException when the XML holds another root type; a null
                // result gives a null return, which processTbFile logs as a read failure.
                return (TableTransfer) O0o0031319C52.o0o00313191B1.fromXML(reader);
            }
        }

        private static void writeTableTransfer(File file, TableTransfer transfer) throws IOException {
            // The XML is built in memory before the file is opened, so an error here leaves the
            // file unchanged; opening with append false truncates it only after serialization
            // succeeds.
            String xml = O0o0031319C52.o0o00313191B1.toXML(transfer);
            try (FileOutputStream fileOut = new FileOutputStream(file, false);
                 GZIPOutputStream gzipOut = new GZIPOutputStream(fileOut);
                 OutputStreamWriter writer = new OutputStreamWriter(gzipOut, StandardCharsets.UTF_8)) {
                // Closing the writer at the end of the try block finishes the gzip stream and
                // writes its trailer, without which the file could not be read back.
                writer.write(xml);
            }
        }

        /**
         * Returns null when no language suffix matches, which makes processTbFile skip the file; a
         * name like "a_en.tb" returns "en".
         */
        private static String detectLanguage(String fileName) {
            for (String lang : LANGUAGES) {
                if (O0o003130F57B.o0o003130F58C(fileName, "_" + lang + ".tb")) {
                    return lang;
                }
            }
            return null;
        }

        // 临时切换界面语言以生成对应语言的默认色卡，结束后恢复
        private static List<SwatchCardConfig> buildSwatchCards(String lang) {
            // The old value is saved first so finally can put it back even if defaultSwatchCards
            // throws; any other thread reading uiLanguage in the meantime sees the temporary
            // value.
            int oldLang = O0o0031319C52.o0o00313191A1.uiLanguage;
            try {
                O0o0031319C52.o0o00313191A1.uiLanguage = languageToUiLanguage(lang);
                return defaultSwatchCards();
            } finally {
                O0o0031319C52.o0o00313191A1.uiLanguage = oldLang;
            }
        }

        /**
         * Unknown codes return the same value as "en". The codes "it", "es" and "ru" map to
         * o0o003131B7AA, o0o003131B7AB and o0o003131B7AC, which no branch of defaultSwatchCards
         * names; unless their values equal a tested constant, they get the final else list 3, 1,
         * 4, 2.
         */
        private static int languageToUiLanguage(String lang) {
            switch (lang) {
                case "zh_CN":
                    return O0o003131B874.o0o003131B7A4;
                case "zh_TW":
                    return O0o003131B874.o0o003131B7A6;
                case "en":
                    return O0o003131B874.o0o003131B7A3;
                case "ja":
                    return O0o003131B874.o0o003131B7A5;
                case "ko":
                    return O0o003131B874.o0o003131B7A7;
                case "de":
                    return O0o003131B874.o0o003131B7A8;
                case "fr":
                    return O0o003131B874.o0o003131B7A9;
                case "it":
                    return O0o003131B874.o0o003131B7AA;
                case "es":
                    return O0o003131B874.o0o003131B7AB;
                case "ru":
                    return O0o003131B874.o0o003131B7AC;
                default:
                    return O0o003131B874.o0o003131B7A3;
            }
        }
    }
}
