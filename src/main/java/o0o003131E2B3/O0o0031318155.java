package o0o003131E2B3;

import java.io.File;

import com.tourbox.model.TourMenuBox;

import evveFen.O0o0031319C52;

import o0o003131E2D0.Utf8Files;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The menu boxes: one JSON file per box, named by the id of the mapping table it belongs to, under the menu box
 * directory. A box that is not stored yet is created empty and stored, as the other stores create their defaults.
 */
public class O0o0031318155 {
    private static final Logger LOG = LogManager.getLogger(O0o0031318155.class);

    /** the box with this id; an empty one, stored, when there is none or it cannot be read */
    public static synchronized TourMenuBox loadMenuBox(int id) {
        String path = O0o0031319C52.menuBoxDir + File.separator + id;
        try {
            if (new File(path).exists()) {
                TourMenuBox box = O0o0031319C52.o0o00313191DD.fromJson(Utf8Files.readFile(path).toString(),
                        TourMenuBox.class);
                if (box != null) {
                    return box;
                }
            }
        } catch (Exception e) {
            LOG.info("menu box " + id + " not read: " + e.getMessage());
        }
        TourMenuBox box = new TourMenuBox();
        o0o003131814E(id, box, false);
        return box;
    }

    /** the box of the table, holding a box for the panel (an empty one is added when it has none) */
    public static synchronized TourMenuBox o0o0031318096(int tableId, int panelId) {
        TourMenuBox box = loadMenuBox(tableId);
        if (!box.panels.containsKey(panelId)) {
            box.panels.put(panelId, new TourMenuBox());
            o0o003131814E(tableId, box, false);
        }
        return box;
    }

    /** stores the box of the table; what the third argument (false at its one call) changes is not known */
    public static synchronized void o0o003131814E(int tableId, TourMenuBox box, boolean flag) {
        try {
            Utf8Files.writeFile(O0o0031319C52.menuBoxDir + File.separator + tableId,
                    O0o0031319C52.o0o00313191DD.toJson(box));
        } catch (Exception e) {
            LOG.info("save menu box " + tableId + " failed: " + e.getMessage());
        }
    }
}
