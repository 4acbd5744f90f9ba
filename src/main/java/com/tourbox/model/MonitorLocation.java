package com.tourbox.model;

/**
 * Where a panel stands: the number of monitors it was placed with, the monitor it is on and its position relative
 * to that monitor's top-left corner.
 */
public class MonitorLocation {
    public int monitorCount;
    public int index;
    public Loc relativeLoc = new Loc();

    /** a position relative to a monitor */
    public static class Loc {
        public int x;
        public int y;
    }

    public MonitorLocation(int monitorCount, int index, int x, int y) {
        this.monitorCount = monitorCount;
        this.index = index;
        this.relativeLoc.x = x;
        this.relativeLoc.y = y;
    }

    /** on the first monitor */
    public MonitorLocation(int monitorCount, int x, int y) {
        this(monitorCount, 0, x, y);
    }
}
