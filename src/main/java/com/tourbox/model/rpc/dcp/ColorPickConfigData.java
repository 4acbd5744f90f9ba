package com.tourbox.model.rpc.dcp;

import com.tourbox.model.csp.ColorPickConfig;

/**
 * Payload of the color-pick/config request: the config, the window mode, the guide flags and the activation state.
 */
public class ColorPickConfigData {
    private final ColorPickConfig config;
    private final String windowMode;
    private final boolean showWheelGuide;
    private final boolean showLabGuide;
    private final boolean appActivated;

    public ColorPickConfigData(ColorPickConfig config, String windowMode, boolean showWheelGuide, boolean showLabGuide,
                               boolean appActivated) {
        this.config = config;
        this.windowMode = windowMode;
        this.showWheelGuide = showWheelGuide;
        this.showLabGuide = showLabGuide;
        this.appActivated = appActivated;
    }
}
