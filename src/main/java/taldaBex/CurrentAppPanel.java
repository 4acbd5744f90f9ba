package taldaBex;

import java.util.List;

import com.tourbox.model.TourMenuItem;

import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;

import o0o003131E2CB.O0o00313128CD;

/**
 * The app panel in use: the plug-in (app) of the current mapping table, and whether it is one of the two Lightroom
 * panels.
 */
public class CurrentAppPanel {

    /** the plug-in id of the current mapping table ({@link O0o00313128CD}); -1 when there is no current table */
    public static int pluginId() {
        O0o0031315B2B table = O0o003131718B.o0o0031316EFD();
        return table == null ? -1 : table.o0o0031315AE1;
    }

    /** one of the two Lightroom panels is in use: its menu shows again when the app comes back */
    public static boolean isAnyLightroomPanel() {
        return isLightroomClassicPanel() || isLightroomPanel();
    }

    /** the Lightroom Classic panel is in use */
    public static boolean isLightroomClassicPanel() {
        return pluginId() == O0o00313128CD.o0o0031312672;
    }

    /** the Lightroom (not Classic) panel is in use */
    public static boolean isLightroomPanel() {
        return pluginId() == O0o00313128CD.o0o0031312680;
    }

    /**
     * the height in pixels of a floating panel's list of items as its page lays them out: rows of 32 and separators
     * of 9, 8 above and below; without showAll at most 5 rows (b: false at its one call, what true changes is not
     * known)
     */
    public static int listHeight(int panelType, List<TourMenuItem> items, boolean b, boolean showAll) {
        int height = 16;
        int rows = 0;
        for (TourMenuItem item : items) {
            if (item.type == 4) {
                height += 9;
            } else if (showAll || rows < 5) {
                rows++;
                height += 32;
            }
        }
        return height;
    }
}
