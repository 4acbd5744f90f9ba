package o0o003131E2D0;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import calvoRix.MappingBytesStore;

import dravaRex.ElectronRpc;

import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;
import evveFen.O0o0031319C52;
import evveFen.O0o003131CB86;

import o0o003131E2B9.O0o003131A62D;

/**
 * The program's SWT display, the device's key table and the keys' mapping records.
 */
public class O0o003131DF9C {
    /** the flag (in byte 2) of a key's mapping record whose function is a built-in: its id is in bytes 3-4 */
    public static byte o0o003131DF54 = 1;

    /** bytes before a table's first record: table id, plug-in id and the 20-byte name (MappingBytesStore's layout) */
    private static final int RECORDS_OFFSET = (8 + 8 + 160) / 8;

    /**
     * Writes the record of the key selected in the feature tree into the current mapping table, at that key's place
     * among the table's records: it goes to the device, then the table's bytes are saved. False, with nothing
     * changed, without a connected device, a current table or a selected key, or for a record of another size.
     */
    public static boolean o0o003131DF7E(byte[] record) {
        O0o0031315B2B table = O0o003131718B.o0o0031316EFD();
        O0o003131A62D tree = O0o003131A62D.o0o0031319CAE();
        Composite key = tree == null ? null : tree.o0o003131A530();
        if (table == null || key == null || record.length != O0o003131718B.o0o0031316D45
                || ElectronRpc.getDeviceId() == null) {
            return false;
        }
        int index = (Integer) key.getData("index");
        byte[] bytes = MappingBytesStore.getMappingBytes(table.o0o0031315AE0);
        if (bytes == null || !O0o0031316241.writeRecord(index, record)) {
            return false;
        }
        bytes = bytes.clone();
        System.arraycopy(record, 0, bytes, RECORDS_OFFSET + index * record.length, record.length);
        MappingBytesStore.setMappingBytes(table.o0o0031315AE0, bytes);
        return true;
    }
    /** the main app's display, or null before start-up */
    public static Display o0o003131DF9A() {
        return O0o0031319C52.o0o003131916D == null ? null : O0o0031319C52.o0o003131916D.o0o003131B470();
    }

    /** the key-table entry of that name, if the name has at most maxKeys keys ("A+B" has two); else null */
    public static O0o003131CB86 o0o003131DF7B(String name, int maxKeys) {
        if (name == null || name.split("\\+").length > maxKeys) {
            return null;
        }
        for (O0o003131CB86 entry : O0o0031319C52.o0o00313191A5) {
            if (name.equals(entry.o0o003131CB7D)) {
                return entry;
            }
        }
        return null;
    }

    /** waits the given milliseconds on the calling thread */
    public static void o0o003131DF91(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
