package com.tourbox.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of the device's menu box: its items (TourMenuItem) in order.
 */
public class TourMenu {
    public List<TourMenuItem> items = new ArrayList<>();
}
