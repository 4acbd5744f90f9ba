package com.tourbox.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A menu box: its menus, the box of each Lightroom panel (by panel id), the inputs that select, adjust, execute
 * (ok), close and reset with the vibration and speed (0 to 2) and reverse (1 reversed) of select and adjust, the
 * setup of the Lightroom pages, and where the panel stands (x and y -1000 when it was never placed, the position
 * per monitor count), whether it shows all items and whether it is a collapsed capsule.
 */
public class TourMenuBox {
    public List<TourMenu> menus = new ArrayList<>();
    public Map<Integer, TourMenuBox> panels = new HashMap<>();
    public String select;
    public int selectVibrance;
    public int selectSpeed;
    public int selectReverse;
    public String ok;
    public String close;
    public String reset;
    public String adjust;
    public int adjustVibrance;
    public int adjustSpeed;
    public int adjustReverse;
    public TourMenuLrSetup lrSetup = new TourMenuLrSetup();
    public boolean showAll;
    public boolean isCapsule;
    public int x = -1000;
    public int y = -1000;
    public Map<Integer, MonitorLocation> locations = new HashMap<>();
}
