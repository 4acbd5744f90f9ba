package com.tourbox.model.csp;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a colour-pick panel: its components in order.
 */
public class ColorPickTabConfig {
    public List<String> components = new ArrayList<>();

    public void addComponent(String component) {
        components.add(component);
    }
}
