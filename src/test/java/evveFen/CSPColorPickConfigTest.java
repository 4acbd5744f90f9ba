package evveFen;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tourbox.model.csp.ColorPickConfig;
import com.tourbox.model.csp.ColorPickTabConfig;
import com.tourbox.model.csp.SwatchCardConfig;
import com.tourbox.model.rpc.dcp.DangerousPanelReport;

import welbeTix.ColorPickDefaults;

/** Colour-pick configurations by built-in, the one-time legacy import, swatch panels and the stores on disk. */
class CSPColorPickConfigTest {
    private static final String LEGACY_ITEM = "{\"tableId\":%d,\"applicationKey\":\"hsl\",\"panelSize\":1,\"mode\":\"cmyk\","
            + "\"preferenceSettings\":{\"rotateKeyIndex\":3,\"switchKeyIndex\":4}}";

    @TempDir
    static Path data;

    @BeforeAll
    static void dataDir() {
        O0o0031319C52.setDataDir(data.toString());
    }

    private static ColorPickConfig stored(int table) throws Exception {
        return new Gson().fromJson(Files.readString(data.resolve("colorpick").resolve("" + table)), ColorPickConfig.class);
    }

    private static ColorPickTabConfig tab(String... components) {
        ColorPickTabConfig tab = new ColorPickTabConfig();
        List.of(components).forEach(tab::addComponent);
        return tab;
    }

    @Test
    void eachColourPickBuiltInBuildsItsPairsConfigOfTheCurrentTableAndOtherIdsAreRejected() throws Exception {
        int table = 20;
        // temp, resident: Photoshop, Clip Studio Paint, SAI 1, SAI 2
        for (int[] pair : new int[][] {{1426, 3204}, {1424, 3205}, {3200, 3201}, {3203, 3202}}) {
            O0o003131718B.o0o0031316D3E = table;
            ColorPickConfig config = CSPColorPickConfig.createBuiltInConfig(0, pair[1]);
            assertEquals(table, config.tableId);
            assertSame(config, CSPColorPickConfig.createBuiltInConfig(0, pair[0]));
            assertEquals(config.tempModeConfig.tabs.size(), stored(table).tempModeConfig.tabs.size());
            table++;
        }
        IllegalArgumentException rejected = assertThrows(IllegalArgumentException.class,
                () -> CSPColorPickConfig.createBuiltInConfig(0, 1425));
        assertEquals("buildInId is not a color pick builtin", rejected.getMessage());
    }

    @Test
    void theLegacyConfigIsImportedBeforeTheLookupOncePerRunAndDeleted() throws Exception {
        Path legacy = data.resolve("dcp").resolve("DCPConfig");
        Files.writeString(legacy, "{\"a\":" + String.format(LEGACY_ITEM, 30) + "}");
        O0o003131718B.o0o0031316D3E = 30;
        assertEquals(3, CSPColorPickConfig.createBuiltInConfig(0, 1424).preference.sliderKeyIndex);
        assertFalse(Files.exists(legacy));
        assertEquals(4, stored(30).preference.switchKeyIndex);

        Files.writeString(legacy, "{\"a\":" + String.format(LEGACY_ITEM, 31) + "}");
        CSPColorPickConfig.createBuiltInConfig(0, 1424);
        assertTrue(Files.exists(legacy));
        assertFalse(Files.exists(data.resolve("colorpick").resolve("31")));
    }

    @Test
    void swatchOnlyPanelsAreReportedAndRemovingTheirCardsRefillsEmptiedPanels() throws Exception {
        ColorPickConfig config = ColorPickDefaults.createDefaultColorPickConfig("CSP");
        config.tableId = 40;
        config.tempModeConfig.getTabAt(0).addComponent("swatch-card-5");
        config.residentModeConfig.setTabConfig(0, tab("swatch-card-3"));
        config.residentModeConfig.setTabConfig(1, tab("swatch-card-4", "swatch-card-3"));
        CSPColorPickConfig.saveColorPickConfig(config);

        List<DangerousPanelReport> reports = CSPColorPickConfig.getDangerousPanelReports();
        assertEquals(1, reports.size());
        JsonObject report = new Gson().toJsonTree(reports.get(0)).getAsJsonObject();
        assertEquals(40, report.get("tableId").getAsInt());
        JsonArray ids = report.getAsJsonArray("swatchCardIds");
        assertEquals(2, ids.size());
        assertTrue(ids.contains(new Gson().toJsonTree(3)) && ids.contains(new Gson().toJsonTree(4)));

        // as parsed from the Electron UI's message: a list that can be asked for null
        CSPColorPickConfig.removeSwatchPanels(Arrays.asList(3, 4, 5), "CSP");
        ColorPickConfig after = stored(40);
        assertEquals(List.of("wheel-hsv", "history", "hsl-slider", "color-slot"), after.tempModeConfig.getTabAt(0).components);
        assertEquals(List.of("wheel-hsv", "history", "hsl-slider", "color-slot"), after.residentModeConfig.getTabAt(0).components);
        assertEquals(List.of("panel-lab", "history", "lab-slider", "color-slot"), after.residentModeConfig.getTabAt(1).components);
        assertTrue(CSPColorPickConfig.getDangerousPanelReports().isEmpty());
    }

    @Test
    void swatchCardsAndTheGlobalConfigAreReadFromAndSavedToTheDataDirectory() throws Exception {
        Path global = data.resolve("dcp").resolve("DCPGlobalConfig");
        Files.writeString(global, "{\"udmCurrentStep\":3}");
        assertEquals(3, CSPColorPickConfig.getUdmCurrentStep());
        CSPColorPickConfig.setConnectInfo("qr-info");
        JsonObject saved = new Gson().fromJson(Files.readString(global), JsonObject.class);
        assertEquals("qr-info", saved.get("cspColorPickConnectInfo").getAsString());
        assertEquals(3, saved.get("udmCurrentStep").getAsInt());

        O0o003131718B.o0o0031316D3E = 50;
        List<SwatchCardConfig> cards = ColorPickDefaults.defaultSwatchCards();
        CSPColorPickConfig.setSwatchCards(cards);
        assertTrue(Files.exists(data.resolve("swatchcard").resolve("50")));
        assertEquals(cards.stream().map(c -> c.id).toList(), CSPColorPickConfig.getSwatchCards().stream().map(c -> c.id).toList());
    }
}
