package com.tourbox.model.csp.old;

/**
 * One table's colour-pick settings in the legacy configuration file (DCPConfig), imported once into the new
 * configuration.
 */
public class ColorPickConfigItem {
    private int tableId;
    private String applicationKey;
    private ColorPickPreferenceSettings preferenceSettings;
    private int openDirection;
    private int residentX;
    private int residentY;
    private boolean residentVisible;
    private int panelSize;
    private String mode;

    public int getTableId() {
        return tableId;
    }

    public String getApplicationKey() {
        return applicationKey;
    }

    public ColorPickPreferenceSettings getPreferenceSettings() {
        return preferenceSettings;
    }

    public int getOpenDirection() {
        return openDirection;
    }

    public int getResidentX() {
        return residentX;
    }

    public int getResidentY() {
        return residentY;
    }

    public boolean isResidentVisible() {
        return residentVisible;
    }

    public int getPanelSize() {
        return panelSize;
    }

    public String getMode() {
        return mode;
    }
}
