package com.tourbox.model.csp;

/**
 * The colour-pick configuration of a mapping table: preferences, temp and resident panels.
 */
public class ColorPickConfig {
    public int tableId;
    public ColorPickPreference preference;
    public ColorPickModeConfig tempModeConfig;
    public ColorPickModeConfig residentModeConfig;
}
