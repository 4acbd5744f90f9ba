package com.tourbox.model.rpc.dcp.eventdata;

import java.util.Map;

import com.tourbox.model.MonitorLocation;

/**
 * color-pick/resident-move: the window's locations per monitor layout.
 */
public class ResidentMoveEventData {
    private Map<Integer, MonitorLocation> locations;

    public Map<Integer, MonitorLocation> getLocations() {
        return locations;
    }

    public void setLocations(Map<Integer, MonitorLocation> locations) {
        this.locations = locations;
    }
}
