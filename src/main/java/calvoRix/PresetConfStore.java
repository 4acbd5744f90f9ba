/*
 * Caches preset configurations by id, each stored as its own JSON file named through a helper
 * applied to the id. getPresetConf reads and caches on the branch picked by a helper, under a lock
 * on a shared object, and then answers from the map. setPresetConf caches first and then writes,
 * and deletePresetConf drops both. Only the file read and its cache insert run under that shared
 * lock; the other map accesses take no lock.
 */
package calvoRix;

import com.google.gson.reflect.TypeToken;
import com.tourbox.model.PresetConf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import o0o003130F57A.O0o003130F57B;

import evveFen.O0o0031319C52;

import o0o003131E2D0.Utf8Files;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * presetconf
 */
public class PresetConfStore
{

    private static Logger                          LOG        = LogManager
            .getLogger(PresetConfStore.class);
    /**
     * Holds only non-null parsed configs.
     */
    private static Map<Integer, PresetConf> cache      = new HashMap<>();

    public static TypeToken<PresetConf> TYPE_TOKEN = new TypeToken<PresetConf>() {};

    /**
     * Returns null when the id is not cached and the file is missing or unreadable. Errors print a
     * stack trace, and a missing file is logged only at debug level.
     */
    public static PresetConf getPresetConf(int presetId)
    {
        PresetConf result = null;
        if (O0o003130F57B.o0o003130F69C(cache.containsKey(presetId)))
        {
            String confname = O0o0031319C52.o0o003131918D + File.separator
                    + O0o003130F57B.o0o003130F583(presetId);
            // The read and its cache insert lock on an object from O0o0031319C52 rather than on
            // this class.
            synchronized (O0o0031319C52.o0o00313191B1)
            {
                try
                {
                    File file = new File(confname);
                    if (file.exists())
                    {
                        String jsonDataConfigFile = Utf8Files
                                .readFile(confname).toString();
                        PresetConf presetConf = O0o0031319C52.o0o00313191DD
                                .fromJson(jsonDataConfigFile, TYPE_TOKEN.getType());
                        // A null parse result is not cached, so null is returned and the next call
                        // tries the file again.
                        if (presetConf != null)
                        {
                            cache.put(presetId, presetConf);
                        }
                    }
                    else
                    {
                        LOG.debug(confname + " not exist !!!");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        // The answer always comes from the map, whichever branch ran.
        result = cache.get(presetId);
        return result;
    }

    /**
     * A null config is logged and ignored.
     */
    public static void setPresetConf(int presetId, PresetConf presetConf)
    {
        if (presetConf == null)
        {
            LOG.info("setPresetConf with null presetConf");
            return;
        }
        // The map is updated before the write, so a failed write leaves the new value in memory
        // but not on disk, and the failure is only logged.
        cache.put(presetId, presetConf);

        String confname = O0o0031319C52.o0o003131918D + File.separator
                + O0o003130F57B.o0o003130F583(presetId);
        try
        {
            try (FileOutputStream fos = new FileOutputStream(confname))
            {
                long s = O0o003130F57B.o0o003130F57F();
                String str = O0o0031319C52.o0o00313191DD.toJson(presetConf,
                        TYPE_TOKEN.getType());
                IOUtils.write(str, fos, Charset.forName("UTF-8"));
                long e = O0o003130F57B.o0o003130F57F();
                LOG.info("savedb presetConf " + presetId + " cost="
                        + (e - s) + " ms");
            }
        }
        catch (Exception e)
        {
            LOG.info(e.getMessage());
        }
    }

    /**
     * Both the map entry and the file go, so a later lookup cannot reload the removed config from
     * disk.
     */
    public static void deletePresetConf(int presetId)
    {
        cache.remove(presetId);
        String confname = O0o0031319C52.o0o003131918D + File.separator
                + O0o003130F57B.o0o003130F583(presetId);
        File file = new File(confname);
        if (file.exists())
        {
            file.delete();
        }
    }

}
