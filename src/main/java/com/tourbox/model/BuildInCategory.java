package com.tourbox.model;

import java.util.List;

/**
 * A category of built-in function panels (one per application).
 */
public class BuildInCategory {
    public String name;
    public List<BuildInPanel> buildPanels;

    public BuildInCategory(String name, List<BuildInPanel> buildPanels) {
        this.name = name;
        this.buildPanels = buildPanels;
    }
}
