/*
 * Caches HUD lists by id and persists each one as a JSON file in a directory, with the file name
 * derived from the id through a helper. loadHudList reads and caches from disk on the branch
 * chosen by that helper. saveHudList writes the file and then caches the list, and deleteHudList
 * drops both. getHudList forwards to loadHudList, and every method that touches the map
 * synchronizes on the class.
 */
package calvoRix;

import com.google.gson.reflect.TypeToken;
import com.tourbox.model.HudList;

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

public class HudListStore
{
    private static final Logger LOG = LogManager.getLogger(HudListStore.class);

    /**
     * hud_list cache, key: hud_id
     */
    private static final Map<Integer, HudList> cache = new HashMap<>();

    /**
     * Supplies the generic HudList type to fromJson.
     */
    public static TypeToken<HudList> TYPE_TOKEN = new TypeToken<HudList>()
    {
    };

    /**
     * The helper applied to the cache-membership test picks the branch. When it yields true, the
     * file is read, parsed and cached; otherwise the cached entry is returned as it stands. The
     * file branch returns null when the file is missing or parsing throws, and nothing is cached
     * in that case.
     */
    public static synchronized HudList loadHudList(int hudId)
    {
        if (O0o003130F57B.o0o003130F69C(cache.containsKey(hudId)))
        {
            String confPathname = O0o0031319C52.o0o003131918C
                    + File.separator + O0o003130F57B.o0o003130F583(hudId);
            try
            {
                File file = new File(confPathname);
                if (file.exists())
                {
                    String jsonDataConfigFile = Utf8Files
                            .readFile(confPathname).toString();
                    HudList hudList = O0o0031319C52.o0o00313191DD
                            .fromJson(jsonDataConfigFile, TYPE_TOKEN.getType());
                    cache.put(hudId, hudList);
                    return hudList;
                }
                else
                {
                    LOG.info("ERROR: " + confPathname + " is missing !!!");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                LOG.info(e.getMessage());
            }
            return null;
        }
        else
        {
            return cache.get(hudId);
        }
    }

    /**
     * Not synchronized itself, but loadHudList is.
     */
    public static HudList getHudList(int hudId)
    {
        return loadHudList(hudId);
    }

    /**
     * The map is updated only after serializing and writing succeed. On failure the message is
     * printed to standard output, and the map keeps its old entry.
     */
    public static synchronized void saveHudList(int hudId, HudList hudList)
    {
        try
        {
            long s = 0L, e = 0L;
            String confPathname = O0o0031319C52.o0o003131918C
                    + File.separator + O0o003130F57B.o0o003130F583(hudId);
            try (FileOutputStream fos = new FileOutputStream(confPathname))
            {
                s = O0o003130F57B.o0o003130F57F();
                String str = O0o0031319C52.o0o00313191DD.toJson(hudList);
                IOUtils.write(str, fos, Charset.forName("UTF-8"));
                e = O0o003130F57B.o0o003130F57F();
                LOG.info("savedb hud " + hudId + " cost=" + (e - s)
                        + " ms");
                // This runs before the stream closes, so if close throws, the new list is already
                // cached even though the error is printed.
                cache.put(hudId, hudList);
            }
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
            System.out.println(e);

        }
    }

    /**
     * Both the map entry and the file are removed, so a later load cannot bring the list back from
     * disk.
     */
    public static synchronized void deleteHudList(int hudId)
    {
        cache.remove(hudId);
        String confPathname = O0o0031319C52.o0o003131918C
                + File.separator + O0o003130F57B.o0o003130F583(hudId);
        File file = new File(confPathname);
        if (file.exists())
        {
            file.delete();
        }
    }

}
