package zalreDor;

import com.tourbox.model.BuildIn;
import com.tourbox.model.BuildInCategory;
import com.tourbox.model.BuildInPanel;

import evveFen.O0o0031319C52;

/**
 * Builds the built-in function tree.
 */
public class O0o0031315799 {
    /** adds a panel to a category */
    public static void o0o0031315632(BuildInCategory category, BuildInPanel panel) {
        panel.cate = category;
        category.buildPanels.add(panel);
    }

    /** adds a built-in to a panel */
    public static void o0o003131560B(BuildInPanel panel, BuildIn buildIn) {
        buildIn.panel = panel;
        panel.buildIns.add(buildIn);
        O0o0031319C52.o0o003131919F.put(buildIn.id, buildIn);
    }
}
