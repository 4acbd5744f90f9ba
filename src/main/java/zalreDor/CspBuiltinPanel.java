/*
 * Builds the CSP built-in panel and keeps it in a static field so other code can ask which ids it
 * holds. addBuiltInPanel must run before getPanelIds returns anything; until then the id list is
 * empty, and each later call replaces the stored panel. Two feature flags on O0o00313155FE decide
 * whether the color picker pair and the move-canvas entry are added.
 */
package zalreDor;

import com.tourbox.model.BuildIn;
import com.tourbox.model.BuildInCategory;
import com.tourbox.model.BuildInPanel;

import java.util.ArrayList;
import java.util.List;

import o0o003131E258.O0o0031314706;
import o0o003131E258.O0o0031314810;

import o0o003131E277.O0o0031314F0F;
import o0o003131E277.O0o003131520E;
import o0o003131E277.O0o003131523F;
import o0o003131E277.O0o00313154B9;

import evveFen.O0o00313155FE;

import org.apache.commons.compress.utils.Lists;

/**
 * CSP 内置功能面板
 * 包含拾色器相关的内置功能
 */
public class CspBuiltinPanel {
    /**
     * CSP 临时拾色器内置功能ID
     */
    public static final int CSP_COLOR_PICKER_TEMP = 1424;

    /**
     * CSP 常驻拾色器内置功能ID
     */
    public static final int CSP_COLOR_PICKER_RESIDENT = 3205;

    /**
     * CSP 移动画布内置功能ID
     */
    public static final int CSP_MOVE_CANVAS = 1425;

    /**
     * Set only by addBuiltInPanel and null until it runs; BuiltinIds.isInColorPickerPanel reads
     * its ids through getPanelIds.
     */
    private static BuildInPanel panel;

    /**
     * 添加 CSP 内置功能面板到指定分类
     *
     * @param category 要添加面板的分类
     */
    public static void addBuiltInPanel(BuildInCategory category) {
        panel = new BuildInPanel("id2055", new ArrayList<>());
        O0o0031315799.o0o0031315632(category, panel);

        O0o0031315799.o0o003131560B(panel, new BuildIn("id2052", 730, true, new O0o0031314F0F()));
        O0o0031315799.o0o003131560B(panel, new BuildIn("id2053", 731, true, new O0o003131523F()));
        O0o0031315799.o0o003131560B(panel, new BuildIn("id3100", 1408, false, new O0o0031314706()));
        O0o0031315799.o0o003131560B(panel, new BuildIn("id3101", 1409, false, new O0o0031314810()));

        // 添加临时和常驻拾色器内置功能（按开关）
        if (O0o00313155FE.o0o00313155A9) {
            // The temporary and resident pickers share one handler type, told apart by the false
            // or true constructor argument; both ids exist only when this flag is set.
            O0o0031315799.o0o003131560B(panel, new BuildIn("id4927", CSP_COLOR_PICKER_TEMP, false, new O0o003131520E(false)));
            O0o0031315799.o0o003131560B(panel, new BuildIn("id4695", CSP_COLOR_PICKER_RESIDENT, false, new O0o003131520E(true)));
        }

        // 添加CSP移动画布内置功能
        if (O0o00313155FE.o0o0031315588) {
            O0o0031315799.o0o003131560B(panel, new BuildIn("CSP移动画布", CSP_MOVE_CANVAS, true, true,
                    new O0o00313154B9()));
        }

    }

    public static List<Integer> getPanelIds() {
        if (panel != null && panel.buildIns != null) {
            // Maps to ids in panel order; toList returns an unmodifiable list, while the empty
            // fallback is a new mutable list.
            return panel.buildIns.stream().map(it -> it.id).toList();
        } else {
            return Lists.newArrayList();
        }
    }
}
