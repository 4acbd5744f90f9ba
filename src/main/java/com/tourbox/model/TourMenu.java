package com.tourbox.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of the device's menu box: its id and name, its items (TourMenuItem) in order, and the length/width
 * options of a crop menu.
 */
public class TourMenu {
    public int id;
    public String name;
    public List<TourMenuItem> items = new ArrayList<>();
    public List<String> lengthWidths = new ArrayList<>();
}
