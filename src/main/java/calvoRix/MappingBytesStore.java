/*
 * Holds raw mapping byte arrays per table id, plus a parsed table built from each array, and
 * persists the whole byte map as one JSON file. setMappingBytes and removeMappingBytes change the
 * maps and then rewrite the file. loadDb replaces the byte map from the file and parses each
 * entry. Group queries derive a group number by integer division of the table id by a constant.
 * Only loadDb and saveDb synchronize, and getMappingTables hands out the live map.
 */
package calvoRix;

import com.google.gson.reflect.TypeToken;

import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o0o003130F57A.O0o003130F57B;

import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;
import evveFen.O0o0031319C52;

import o0o003131E2D0.O0o003131DFD3;
import o0o003131E2D0.Utf8Files;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MappingBytesStore
{

    private static Logger                          LOG = LogManager
            .getLogger(MappingBytesStore.class);
    /**
     * The only state that saveDb serializes; the parsed tables are rebuilt from it.
     */
    private static Map<Integer, byte[]>            mappingBytes       = new HashMap<>();
    /**
     * Never persisted. An id whose parse threw has bytes in the other map but no new entry here.
     */
    private static Map<Integer, O0o0031315B2B> mappingTables      = new HashMap<>();

    public static TypeToken<Map<Integer, byte[]>> TYPE_TOKEN      = new TypeToken<Map<Integer, byte[]>>() {};

    /**
     * Returns null for an unknown id; otherwise returns the array held in the map, not a copy.
     */
    public static byte[] getMappingBytes(int tableId)
    {
        byte[] result = null;
        result = mappingBytes.get(tableId);
        return result;
    }

    /**
     * Reads fields in a fixed order: two values cast to int, a block read with argument 160, then
     * 256 blocks each read with 8 times a constant. The table is stored only after all reads
     * succeed. On an exception the stack trace is printed, and any earlier table for this id stays
     * in place.
     */
    private static void parseMappingBytes(int tableId, byte[] mappingBytes)
    {
        try
        {
            O0o003131DFD3 reader = new O0o003131DFD3();
            reader.o0o003131DFC8(mappingBytes);
            O0o0031315B2B mappingTable = new O0o0031315B2B();
            mappingTable.o0o0031315AE0 = (int) reader
                    .o0o003131DFCB(8);
            mappingTable.o0o0031315AE1 = (int) reader
                    .o0o003131DFCB(8);
            mappingTable.o0o0031315AE2 = (byte[]) reader.o0o003131DFCB(160);
            // Replaces the value just read with the key, so the field always matches the id the
            // table is stored under; describe relies on that.
            mappingTable.o0o0031315AE0 = tableId;
            for (int i = 0; i < 256; i++)
            {
                byte[] buttonBytes = (byte[]) reader.o0o003131DFCB(
                        8 * O0o003131718B.o0o0031316D45);
                mappingTable.o0o0031315AE3.add(buttonBytes);
            }
            mappingTables.put(tableId, mappingTable);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A null array is logged and ignored. Otherwise the bytes are stored even if parsing fails,
     * and the whole file is rewritten.
     */
    public static void setMappingBytes(int tableId, byte[] mappingBytes)
    {
        LOG.info("setMappingBytes tableId=" + tableId);
        if (mappingBytes == null)
        {
            LOG.info("setMappingBytes with null presetConf");
            return;
        }
        MappingBytesStore.mappingBytes.put(tableId, mappingBytes);
        MappingBytesStore.parseMappingBytes(tableId, mappingBytes);

        saveDb();
    }

    /**
     * The file is rewritten even when the id was absent.
     */
    public static void removeMappingBytes(int tableId)
    {
        mappingBytes.remove(tableId);
        mappingTables.remove(tableId);
        saveDb();
    }

    /**
     * The inner block takes the same class monitor the synchronized method already holds.
     */
    public synchronized static void loadDb()
    {
        synchronized (MappingBytesStore.class)
        {

            long s = O0o003130F57B.o0o003130F57F();
            String confName = O0o0031319C52.o0o0031319185;
            try
            {
                // Parsed tables are not cleared here, so tables from earlier calls stay even when
                // the file no longer contains their bytes. If reading fails, the byte map is left
                // empty.
                mappingBytes.clear();
                mappingBytes = O0o0031319C52.o0o00313191DE
                        .fromJson(Utf8Files.readFile(confName).toString(),
                                TYPE_TOKEN.getType());
                for (Integer tableId : mappingBytes.keySet())
                {
                    parseMappingBytes(tableId, mappingBytes.get(tableId));
                }
            }
            catch (Exception e)
            {
                // A null parse result makes the key loop throw; this restores an empty map so
                // later calls have a map to use.
                if (mappingBytes == null) mappingBytes = new HashMap<>();
                LOG.info("subdb not exist !!!");
            }
            long e = O0o003130F57B.o0o003130F57F();
            LOG.info("sub loaddb cost=" + (e - s) + " ms");
        }
    }

    /**
     * Overwrites the file with the entire byte map. A failure is logged with its exception, and
     * memory is left unchanged.
     */
    public synchronized static void saveDb()
    {
        synchronized (MappingBytesStore.class)
        {
            {
                String confname = O0o0031319C52.o0o0031319185;
                try
                {
                    try (FileOutputStream fos = new FileOutputStream(confname))
                    {
                        long s = O0o003130F57B.o0o003130F57F();
                        String str = O0o0031319C52.o0o00313191DE.toJson(mappingBytes, TYPE_TOKEN.getType());
                        IOUtils.write(str, fos, Charset.forName("UTF-8"));

                        long e = O0o003130F57B.o0o003130F57F();
                        LOG.info("savedb MappingBytes cost=" + (e - s) + " ms");
                    }
                }
                catch (Exception e)
                {
                    LOG.error("savedb MappingBytes failed: " + confname, e);
                }
            }
        }
    }

    /**
     * Returns null for an unknown id.
     */
    public static O0o0031315B2B getMappingTable(int tableId)
    {
        return mappingTables.get(tableId);
    }

    /**
     * Changes through the returned map alter the store directly.
     */
    public static Map<Integer, O0o0031315B2B> getMappingTables()
    {
        return mappingTables;
    }

    /**
     * A table matches when truncating division of its id by the divisor constant equals group. For
     * non-negative ids, these are the ids from group times the divisor up to one less than (group
     * plus one) times the divisor. Returns an empty list when nothing matches.
     */
    public static List<O0o0031315B2B> getTablesByGroup(int group)
    {
        List<O0o0031315B2B> groupTables = new ArrayList<>();
        for (int id : mappingTables.keySet())
        {
            if ((int) (id / O0o003131718B.o0o0031316D47) == group)
            {
                groupTables.add(mappingTables.get(id));
            }
        }
        return groupTables;
    }

    /**
     * Uses the same test as getTablesByGroup, stops at the first match, and returns false on an
     * empty map.
     */
    public static boolean hasGroup(int group)
    {
        for (int id : mappingTables.keySet())
        {
            if ((int) (id / O0o003131718B.o0o0031316D47) == group)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean containsTable(int tableId)
    {
        return mappingTables.containsKey(tableId);
    }

    /**
     * Starts from the table's own text. When its id is a stored key, the text of the table found
     * for its group is prefixed, joined by ": "; with no such table, the text is returned
     * unprefixed.
     */
    public static String describe(O0o0031315B2B table)
    {
        String s = table.o0o0031315B29();
        if (containsTable(table.o0o0031315AE0))
        {
            O0o0031315B2B p = findParent(
                    table.o0o0031315AE0);
            if (p != null)
            {
                s = p.o0o0031315B29() + ": " + s;
            }
        }
        return s;
    }

    /**
     * Looks the parent up by group number through a helper.
     */
    private static O0o0031315B2B findParent(int tableId)
    {
        return O0o003131718B
                .o0o0031317015((int) (tableId / O0o003131718B.o0o0031316D47));
    }

    /**
     * Applies the same truncating division that the group queries use.
     */
    public static int groupOf(int tableId)
    {
        return (int) (tableId / O0o003131718B.o0o0031316D47);
    }

}
