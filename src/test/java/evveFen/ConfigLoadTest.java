package evveFen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.Gson;
import com.tourbox.model.BuildIn;
import com.tourbox.model.BuildInCategory;
import com.tourbox.model.BuildInPanel;

import calvoRix.MappingBytesStore;

/** The start's configuration loading from the data directory. */
class ConfigLoadTest {

    private static byte[] table(int pluginId, String name) {
        byte[] bytes = new byte[2 + 20 + 256 * O0o003131718B.o0o0031316D45];
        bytes[0] = 99;
        bytes[1] = (byte) pluginId;
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(nameBytes, 0, bytes, 2, nameBytes.length);
        bytes[22 + 255 * O0o003131718B.o0o0031316D45] = (byte) 0xA5;
        return bytes;
    }

    @Test
    void loadsMappingBytesAndUpgradesProcessNamesAcrossStarts(@TempDir Path dir) throws Exception {
        O0o0031319C52.setDataDir(dir.toString());
        Files.writeString(dir.resolve("subdb"), new Gson().toJson(Map.of(205, table(7, "画布 Canvas"))));
        Files.writeString(dir.resolve("processes"),
                "{\"205\":{\"name\":\"C:\\\\Apps\\\\sai2.exe\"},\"7\":{\"name\":\"Photoshop.exe\"},\"8\":{\"name\":\"notepad\"}}");

        UiHost.loadConfig();

        O0o0031315B2B table = O0o003131718B.o0o0031317015(205);
        assertEquals(205, table.o0o0031315AE0, "the id comes from the key, not the bytes");
        assertEquals(7, table.o0o0031315AE1);
        assertEquals("画布 Canvas", MappingBytesStore.describe(table));
        assertEquals(256, table.o0o0031315AE3.size());
        assertEquals((byte) 0xA5, table.o0o0031315AE3.get(255)[0]);
        assertEquals(java.util.List.of(table), MappingBytesStore.getTablesByGroup(2));
        assertEquals("PaintTool SAI 2", O0o0031319C52.o0o00313191A2.get(205).getName());
        assertEquals("Adobe Photoshop", O0o0031319C52.o0o00313191A2.get(7).getName());
        assertEquals("notepad", O0o0031319C52.o0o00313191A2.get(8).getName());

        // the second start reads what the first saved
        O0o0031319C52.o0o00313191A2.clear();
        UiHost.loadConfig();
        assertEquals("PaintTool SAI 2", O0o0031319C52.o0o00313191A2.get(205).getName());
        assertTrue(Files.readString(dir.resolve("processes")).contains("Adobe Photoshop"));
    }

    @Test
    void emptyOrMissingFilesLeaveTablesEmpty(@TempDir Path dir) throws Exception {
        O0o0031319C52.setDataDir(dir.resolve("fresh").toString());
        new File(O0o0031319C52.o0o0031319185).createNewFile();
        UiHost.loadConfig();
        assertTrue(O0o0031319C52.o0o00313191A2.isEmpty());
        assertTrue(new File(O0o0031319C52.o0o003131918C).isDirectory());
    }

    @Test
    void photoshopPanelsAreReadFromTheConfigFile() {
        BuildInCategory category = new BuildInCategory("Adobe Photoshop", new java.util.ArrayList<>());
        mineRel.PhotoShopConfigLoader.loadPanels(category);
        assertEquals(11, category.buildPanels.size());
        BuildInPanel light = category.buildPanels.get(0);
        assertEquals("id亮", light.name);
        assertEquals(2, light.buildIns.size());
        assertTrue(light.buildIns.get(1).rotate, "ROT counts as a rotation in any case");
        BuildIn whiteBalance = category.buildPanels.get(1).buildIns.get(1);
        assertEquals(4, whiteBalance.id);
        assertFalse(whiteBalance.rotate);
        assertEquals(1, whiteBalance.selectId);
        assertSame(category, whiteBalance.panel.cate);
        assertEquals(-1, category.buildPanels.get(5).buildIns.get(0).selectId, "blank select id");
        // short lines and unknown types are skipped
        assertTrue(category.buildPanels.get(8).buildIns.isEmpty());
        assertTrue(category.buildPanels.get(9).buildIns.isEmpty());
        // the fixed item goes to its panel
        assertEquals(1294, category.buildPanels.get(4).buildIns.get(0).id);
    }
}
