package com.tourbox.model;

/**
 * Where a panel stands: the monitor it is on and its position there.
 */
public class MonitorLocation {
    public int monitorCount;
    public int monitorIndex;
    public int x;
    public int y;

    public MonitorLocation(int monitorCount, int monitorIndex, int x, int y) {
        this.monitorCount = monitorCount;
        this.monitorIndex = monitorIndex;
        this.x = x;
        this.y = y;
    }
}
