package evveFen;

import java.util.ArrayList;
import java.util.List;

import com.tourbox.model.BuildIn;
import com.tourbox.model.BuildInCategory;
import com.tourbox.model.BuildInPanel;
import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuItem;

import o0o003131E2CB.O0o00313128CD;

import taldaBex.CurrentAppPanel;

import zalreDor.BuiltinIds;

/**
 * Lightroom menu and panel classification. The Lightroom panels (Lightroom Classic, Lightroom) have menus of their
 * own beside the menus of the box, with ids made of the panel id: panel id * 1000 + 1 HSL, 2 curves, 3 crop, 4 colour
 * grading, 5 the masking menu, 6 the remove menu. A menu of the box (a smaller id) belongs to the active panel.
 */
public class O0o0031316826 {
    private static final int HSL = 1, CURVES = 2, CROP = 3, COLOR_GRADING = 4, MASKING = 5, REMOVE = 6;

    private static boolean isPanelMenu(int menuId, int type) {
        return menuId >= 1000 && menuId % 1000 == type;
    }

    public static boolean o0o0031316235(int menuId) {
        return isPanelMenu(menuId, HSL);
    }

    public static boolean o0o0031316245(int menuId) {
        return isPanelMenu(menuId, CURVES);
    }

    public static boolean o0o0031316278(int menuId) {
        return isPanelMenu(menuId, CROP);
    }

    public static boolean o0o003131644C(int menuId) {
        return isPanelMenu(menuId, COLOR_GRADING);
    }

    /** the panel the menu belongs to */
    public static int o0o003131663D(int menuId) {
        return menuId >= 1000 ? menuId / 1000 : CurrentAppPanel.pluginId();
    }

    /** the panel's masking menu */
    public static int o0o003131666B(int panelId) {
        return panelId * 1000 + MASKING;
    }

    /** the panel's remove menu */
    public static int o0o0031316685(int panelId) {
        return panelId * 1000 + REMOVE;
    }

    /** the panel's masking brush-size built-in */
    public static int o0o00313166D7(int panelId) {
        return panelId == O0o00313128CD.o0o0031312672 ? 426 : 2824;
    }

    /** the panel's masking feather built-in */
    public static int o0o00313166E2(int panelId) {
        return panelId == O0o00313128CD.o0o0031312672 ? 427 : 2825;
    }

    /** a masking brush-size built-in (of either panel) */
    public static boolean o0o00313166F0(int builtinId) {
        return builtinId == 426 || builtinId == 2824;
    }

    /** a masking feather built-in (of either panel) */
    public static boolean o0o00313166FD(int builtinId) {
        return builtinId == 427 || builtinId == 2825;
    }

    /** a menu of the box that opens the masking tool: one with a masking tool's built-in (51-63, 2802-2819) */
    public static boolean o0o0031316776(TourMenu menu) {
        if (menu == null || menu.id >= 1000) {
            return false;
        }
        for (TourMenuItem item : menu.items) {
            if (item.builtinId >= 51 && item.builtinId <= 63 || item.builtinId >= 2802 && item.builtinId <= 2819) {
                return true;
            }
        }
        return false;
    }

    /** the HSL items of the panel: the built-ins of the "HSL" panel of its Lightroom category */
    public static List<TourMenuItem> o0o0031315E6B(int panelId) {
        List<TourMenuItem> items = new ArrayList<>();
        String category = BuiltinIds.getCategoryName(panelId);
        for (BuildInCategory cate : O0o0031319C52.o0o003131919C) {
            if (!cate.name.equals(category)) {
                continue;
            }
            for (BuildInPanel panel : cate.buildPanels) {
                if ("HSL".equals(panel.name)) {
                    for (BuildIn builtIn : panel.buildIns) {
                        TourMenuItem item = new TourMenuItem();
                        item.type = 3;
                        item.builtinId = builtIn.id;
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }
}
