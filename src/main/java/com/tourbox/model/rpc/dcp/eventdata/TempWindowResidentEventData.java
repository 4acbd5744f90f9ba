package com.tourbox.model.rpc.dcp.eventdata;

import java.util.Map;

import com.tourbox.model.MonitorLocation;

/**
 * color-pick/temp-window-resident: "on" or "off", and the window's locations.
 */
public class TempWindowResidentEventData {
    private String status;
    private Map<Integer, MonitorLocation> locations;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Map<Integer, MonitorLocation> getLocations() {
        return locations;
    }

    public void setLocations(Map<Integer, MonitorLocation> locations) {
        this.locations = locations;
    }
}
