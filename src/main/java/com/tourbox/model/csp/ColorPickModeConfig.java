package com.tourbox.model.csp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.tourbox.model.MonitorLocation;

/**
 * The temp or resident colour-pick panel: where it opens, its size and theme, its positions per monitor layout
 * and its tabs (a new one has two empty tabs).
 */
public class ColorPickModeConfig {
    public int openDirection;
    public int panelSize;
    public int theme;
    public boolean isResident;
    public Map<Integer, MonitorLocation> locations = new HashMap<>();
    public List<ColorPickTabConfig> tabs = new ArrayList<>(List.of(new ColorPickTabConfig(), new ColorPickTabConfig()));

    public void addLocation(int key, MonitorLocation location) {
        locations.put(key, location);
    }

    public ColorPickTabConfig getTabAt(int index) {
        return tabs.get(index);
    }

    public void setTabConfig(int index, ColorPickTabConfig tab) {
        tabs.set(index, tab);
    }

    /** true when there are components and all of them are swatch cards */
    public boolean hasOnlySwatchCards() {
        boolean any = false;
        for (ColorPickTabConfig tab : tabs) {
            for (String component : tab.components) {
                if (ComponentType.extractSwatchCardId(component) == null) {
                    return false;
                }
                any = true;
            }
        }
        return any;
    }

    public void collectSwatchCards(Set<String> into) {
        for (ColorPickTabConfig tab : tabs) {
            for (String component : tab.components) {
                if (ComponentType.extractSwatchCardId(component) != null) {
                    into.add(component);
                }
            }
        }
    }

    public void removeSwatchPanelsByIds(List<Integer> ids) {
        for (ColorPickTabConfig tab : tabs) {
            tab.components.removeIf(component -> ids.contains(ComponentType.extractSwatchCardId(component)));
        }
    }

    /** index of the colour wheel on the tab, -1 when it has none */
    public int indexOfColorWheel(int tabIndex) {
        return indexOf(tabIndex, true);
    }

    /** index of the hidden colour panel on the tab, -1 when it has none */
    public int indexOfHiddenColorPanel(int tabIndex) {
        return indexOf(tabIndex, false);
    }

    private int indexOf(int tabIndex, boolean wheel) {
        List<String> components = tabs.get(tabIndex).components;
        for (int i = 0; i < components.size(); i++) {
            if (wheel ? ComponentType.isColorWheel(components.get(i)) : ComponentType.isHiddenColorPanel(components.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public void setComponentAt(int tabIndex, int index, String componentType) {
        tabs.get(tabIndex).components.set(index, componentType);
    }

    public boolean isAllTabsEmpty() {
        return tabs.stream().allMatch(tab -> tab.components.isEmpty());
    }
}
