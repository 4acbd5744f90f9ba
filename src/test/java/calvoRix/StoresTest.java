package calvoRix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tourbox.model.HudList;
import com.tourbox.model.PresetConf;

import evveFen.O0o0031319C52;

class StoresTest {

    @Test
    void hudListsAndPresetConfsAreKeptPerId(@TempDir Path dir) throws Exception {
        O0o0031319C52.setDataDir(dir.toString());
        HudList hud = new HudList();
        HudListStore.saveHudList(3, hud);
        assertTrue(new File(O0o0031319C52.o0o003131918C, "3").isFile());
        assertSame(hud, HudListStore.getHudList(3));
        assertNull(HudListStore.getHudList(4));
        Files.writeString(dir.resolve("hud").resolve("4"), "{}");
        assertNotNull(HudListStore.loadHudList(4), "read from disk when not cached");
        HudListStore.deleteHudList(3);
        assertFalse(new File(O0o0031319C52.o0o003131918C, "3").exists());
        assertNull(HudListStore.getHudList(3));

        PresetConf preset = new PresetConf();
        PresetConfStore.setPresetConf(12, preset);
        PresetConfStore.setPresetConf(13, null);
        assertSame(preset, PresetConfStore.getPresetConf(12));
        assertTrue(new File(O0o0031319C52.o0o003131918D, "12").isFile());
        assertNull(PresetConfStore.getPresetConf(13));
        Files.writeString(dir.resolve("preset").resolve("14"), "");
        assertNull(PresetConfStore.getPresetConf(14), "an empty file is not cached");
        PresetConfStore.deletePresetConf(12);
        assertNull(PresetConfStore.getPresetConf(12));
    }
}
