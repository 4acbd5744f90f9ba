package welbeTix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.Gson;
import com.tourbox.model.TableTransfer;
import com.tourbox.model.csp.ColorPickConfig;
import com.tourbox.model.csp.ColorPickModeConfig;
import com.tourbox.model.csp.SwatchCardConfig;
import com.tourbox.model.csp.old.ColorPickConfigItem;
import com.tourbox.model.rpc.dcp.DangerousPanelReport;

import evveFen.O0o0031318A76;
import evveFen.O0o0031319C52;
import evveFen.O0o003131B874;

class ColorPickDefaultsTest {

    private static List<Integer> cardIds(List<SwatchCardConfig> cards) {
        return cards.stream().map(card -> card.id).collect(Collectors.toList());
    }

    @Test
    void defaultConfigHasWheelAndLabTabsForBothPanels() {
        ColorPickConfig config = ColorPickDefaults.createDefaultColorPickConfig("PS");
        for (ColorPickModeConfig mode : List.of(config.tempModeConfig, config.residentModeConfig)) {
            assertEquals(List.of("wheel-hsv", "history", "hsl-slider", "color-slot"), mode.getTabAt(0).components);
            assertEquals(List.of("panel-lab", "history", "lab-slider", "color-slot"), mode.getTabAt(1).components);
        }
        assertNotSame(config.tempModeConfig.tabs, config.residentModeConfig.tabs);
        assertEquals(O0o0031318A76.o0o003131796A, config.preference.scrollKeyIndex);
    }

    @Test
    void legacyItemMapsOntoTheNewLayout() {
        String legacy = "{\"tableId\":9,\"applicationKey\":\"hsl\",\"openDirection\":2,\"residentX\":40,\"residentY\":50,"
                + "\"residentVisible\":true,\"panelSize\":1,\"mode\":\"cmyk\",\"preferenceSettings\":{\"rotateKeyIndex\":3,"
                + "\"switchKeyIndex\":4,\"rotateSpeed\":2,\"rotateVibrance\":0,\"rotateReverse\":1,\"animate\":false}}";
        ColorPickConfigItem item = new Gson().fromJson(legacy, ColorPickConfigItem.class);
        ColorPickConfig config = ColorPickDefaults.buildColorPickConfig(item, item.getApplicationKey());
        assertEquals(3, config.preference.sliderKeyIndex);
        assertEquals(2, config.preference.scrollSpeed);
        assertEquals(1, config.preference.scrollReverse);
        assertEquals(O0o0031318A76.o0o003131796A, config.preference.scrollKeyIndex);
        assertEquals(2, config.tempModeConfig.openDirection);
        assertEquals(1, config.residentModeConfig.panelSize);
        assertEquals(0, config.tempModeConfig.panelSize);
        assertEquals(40, config.residentModeConfig.locations.get(1).relativeLoc.x);
        // cmyk is no wheel: its panel on the second tab, the wheel named by the application key on the first
        assertEquals(List.of("wheel-hsl", "history", "hsl-slider", "color-slot"), config.tempModeConfig.getTabAt(0).components);
        assertEquals("panel-cmyk", config.residentModeConfig.getTabAt(1).components.get(0));

        ColorPickConfigItem wheelItem = new Gson().fromJson(legacy.replace("cmyk", "hsv"), ColorPickConfigItem.class);
        ColorPickConfig wheel = ColorPickDefaults.buildColorPickConfig(wheelItem, "PS");
        assertEquals("wheel-bar-hsv", wheel.tempModeConfig.getTabAt(0).components.get(0));
        assertEquals("panel-lab", wheel.tempModeConfig.getTabAt(1).components.get(0));
    }

    @Test
    void dangerousPanelReportOnlyForSwatchCardOnlyPanels() {
        ColorPickConfig config = ColorPickDefaults.createDefaultColorPickConfig("CSP");
        assertNull(ColorPickDefaults.buildDangerousPanelReport(5, config));
        config.residentModeConfig.getTabAt(0).components.clear();
        config.residentModeConfig.getTabAt(1).components.clear();
        config.residentModeConfig.getTabAt(0).addComponent("swatch-card-2");
        config.residentModeConfig.getTabAt(1).addComponent("swatch-card-6");
        DangerousPanelReport report = ColorPickDefaults.buildDangerousPanelReport(5, config);
        String json = new Gson().toJson(report);
        assertTrue(json.contains("\"tableId\":5"), json);
        assertTrue(json.contains("2") && json.contains("6"), json);
        assertFalse(json.contains("\"current\":true"), json);
    }

    @Test
    void defaultSwatchCardsFollowTheUiLanguage() {
        int old = O0o0031319C52.o0o00313191A1.uiLanguage;
        try {
            O0o0031319C52.o0o00313191A1.uiLanguage = O0o003131B874.o0o003131B7A7;
            assertEquals(List.of(3, 1, 6, 0), cardIds(ColorPickDefaults.defaultSwatchCards()));
            O0o0031319C52.o0o00313191A1.uiLanguage = O0o003131B874.o0o003131B7A8;
            assertEquals(List.of(1, 4, 2, 5), cardIds(ColorPickDefaults.defaultSwatchCards()));
            O0o0031319C52.o0o00313191A1.uiLanguage = O0o003131B874.o0o003131B7AC;
            List<SwatchCardConfig> cards = ColorPickDefaults.defaultSwatchCards();
            assertEquals(List.of(3, 1, 4, 2), cardIds(cards));
            assertEquals(30, cards.get(0).colors.size());
            assertEquals("colorChartImage/The Deepest Blue.png", cards.get(0).image);
        } finally {
            O0o0031319C52.o0o00313191A1.uiLanguage = old;
        }
    }

    private static void writeTb(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(file)), StandardCharsets.UTF_8)) {
            writer.write(O0o0031319C52.o0o00313191B1.toXML(new TableTransfer()));
        }
    }

    private static String readTb(File file) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(new GZIPInputStream(Files.newInputStream(file.toPath())), StandardCharsets.UTF_8)) {
            TableTransfer transfer = (TableTransfer) O0o0031319C52.o0o00313191B1.fromXML(reader);
            return cardIds(transfer.swatchCards).toString();
        }
    }

    @Test
    void swatchCardWriterRewritesTbFilesByLanguage(@TempDir Path root) throws Exception {
        File ja = root.resolve("csp/a/table_ja.tb").toFile();
        File de = root.resolve("sai2/table_de.tb").toFile();
        File unknown = root.resolve("ps/table_xx.tb").toFile();
        writeTb(ja);
        writeTb(de);
        writeTb(unknown);
        Files.writeString(root.resolve("ps/notes.txt"), "not a tb file");
        byte[] unknownBefore = Files.readAllBytes(unknown.toPath());

        assertEquals(2, ColorPickDefaults.DefaultSwatchCardWriter.processDirectory(root.toFile()));
        assertEquals("[3, 1, 6, 2]", readTb(ja));
        assertEquals("[1, 4, 2, 5]", readTb(de));
        assertArrayEquals(unknownBefore, Files.readAllBytes(unknown.toPath()), "a file of no known language is left alone");
    }
}
