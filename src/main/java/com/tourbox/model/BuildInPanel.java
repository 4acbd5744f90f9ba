package com.tourbox.model;

import java.util.List;

/**
 * A panel of built-in functions within a category.
 */
public class BuildInPanel {
    public String name;
    public List<BuildIn> buildIns;
    public BuildInCategory cate;

    public BuildInPanel(String name, List<BuildIn> buildIns) {
        this.name = name;
        this.buildIns = buildIns;
    }
}
