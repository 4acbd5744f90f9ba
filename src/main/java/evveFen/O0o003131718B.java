package evveFen;

import java.util.ArrayList;
import java.util.List;

import calvoRix.MappingBytesStore;

/**
 * The mapping tables of the device: sizes of a table's records and groups, and lookup by table id.
 */
public class O0o003131718B {
    /** the current mapping table id */
    public static int o0o0031316D3E;
    /** bytes of one button record */
    public static int o0o0031316D45 = 16;
    /** table ids per group (a group's parent table id is id / this) */
    public static int o0o0031316D47 = 100;

    /** ids of all mapping tables */
    public static List<Integer> o0o003131718A() {
        return new ArrayList<>(MappingBytesStore.getMappingTables().keySet());
    }

    /** the menu box of the current mapping table: the table's id */
    public static int o0o0031316EE7() {
        return o0o0031316D3E;
    }

    /** the current mapping table, or null */
    public static O0o0031315B2B o0o0031316EFD() {
        return o0o0031317015(o0o0031316D3E);
    }

    /** the mapping table with this id, or null */
    public static O0o0031315B2B o0o0031317015(int tableId) {
        return MappingBytesStore.getMappingTable(tableId);
    }
}
