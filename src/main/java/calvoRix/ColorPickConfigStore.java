/*
 * Keeps colour-pick configurations in an in-memory map keyed by id, backed by one JSON file per id
 * in a directory. A lookup checks the map first and, on a miss, loads the id's file and caches it.
 * A write saves the file first and updates the map only after the save succeeds.
 * getOrCreateColorPickConfig combines a lookup with a persisted default. Every public method
 * synchronizes on the class, and the private save is called only from those methods.
 */
package calvoRix;

import com.tourbox.model.csp.ColorPickConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import o0o003130F57A.O0o003130F57B;

import evveFen.O0o0031319C52;

import welbeTix.ColorPickDefaults;

import o0o003131E2D0.Utf8Files;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ColorPickConfigStore
{

    private static Logger                            LOG        = LogManager
            .getLogger(ColorPickConfigStore.class);
    /**
     * Holds only configs that were loaded or saved successfully; a missing or unreadable file is
     * never cached, so each later lookup for that id tries the disk again.
     */
    private static Map<Integer, ColorPickConfig> cache      = new HashMap<>();

    /**
     * Returns null when the file is missing or reading or parsing throws; the exception message is
     * only logged.
     */
    public static synchronized ColorPickConfig getColorPickConfig(int configId)
    {
        if (cache.containsKey(configId))
        {
            return cache.get(configId);
        }
        else
        {
            // The file name is the id in decimal, so id 7 reads the file "7" in that directory.
            String confPathname = O0o0031319C52.o0o003131918F
                    + File.separator + configId;
            try
            {
                File file = new File(confPathname);
                if (file.exists())
                {
                    String jsonDataConfigFile = Utf8Files
                            .readFile(confPathname).toString();
                    ColorPickConfig result = O0o0031319C52.o0o00313191DD
                            .fromJson(jsonDataConfigFile, ColorPickConfig.class);
                    // Every load from disk clears isResident, whatever the stored value was, and
                    // the cached copy keeps the cleared value.
                    result.tempModeConfig.isResident = false;
                    cache.put(configId, result);
                    return result;
                }
                else
                {
                    LOG.info("ERROR: " + confPathname + " is missing !!!");
                }
            }
            catch (Exception e)
            {
                LOG.info(e.getMessage());
            }

            return null;
        }
    }

    /**
     * When the lookup yields null, a default named configName is built and persisted. If that save
     * fails, the default is still returned but is not cached, so the next call builds a new one.
     */
    public static synchronized ColorPickConfig getOrCreateColorPickConfig(
            int configId, String configName)
    {
        ColorPickConfig colorPickConfig = getColorPickConfig(configId);
        if (colorPickConfig == null)
        {
            colorPickConfig = ColorPickDefaults.createDefaultColorPickConfig(configName);
            putColorPickConfig(configId, colorPickConfig);
        }
        return colorPickConfig;
    }

    /**
     * The save rethrows failures as RuntimeException, which is caught and logged here. Callers get
     * no failure signal, and the map keeps its previous entry for the id.
     */
    public static synchronized void putColorPickConfig(int configId,
            ColorPickConfig colorPickConfig)
    {
        try
        {
            saveColorPickConfig(configId, colorPickConfig);
            cache.put(configId, colorPickConfig);
        }
        catch (Exception e)
        {
            LOG.info(e.getMessage());
        }
    }

    /**
     * Overwrites the id's file with the JSON form of the config and logs the time between the two
     * timing calls. Any failure, including opening the file, becomes a RuntimeException that
     * carries only the message.
     */
    private static void saveColorPickConfig(int configId,
            ColorPickConfig colorPickConfig) {
        String confPathname = O0o0031319C52.o0o003131918F + File.separator + configId;
        try {
            try (FileOutputStream fos = new FileOutputStream(confPathname)) {
                long s = O0o003130F57B.o0o003130F57F();
                IOUtils.write(O0o0031319C52.o0o00313191DD.toJson(colorPickConfig), fos,
                        Charset.forName("UTF-8"));
                long e = O0o003130F57B.o0o003130F57F();
                LOG.info("savedb dcp " + configId + " cost=" + (e - s) + " ms");
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Both the map entry and the file are dropped; dropping only the entry would let the next
     * lookup reload the file.
     */
    public static synchronized void removeColorPickConfig(int configId)
    {
        cache.remove(configId);
        String confPathname = O0o0031319C52.o0o003131918F
                + File.separator + configId;
        File file = new File(confPathname);
        if (file.exists())
        {
            file.delete();
        }
    }

    /**
     * Runs action over the cached entries only, not over every file on disk. When save is true, it
     * then rewrites each cached entry's file, so changes action made are persisted. A save failure
     * throws out of this method, and the entries after it are not written.
     */
    public static synchronized void forEachColorPickConfig(BiConsumer<Integer, ColorPickConfig> action, boolean save)
    {
        cache.forEach(action);
        if (save)
        {
            cache.forEach(ColorPickConfigStore::saveColorPickConfig);
        }
    }
}
