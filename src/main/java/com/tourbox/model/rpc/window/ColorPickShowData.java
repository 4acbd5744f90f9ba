package com.tourbox.model.rpc.window;

import java.util.List;

import com.tourbox.model.csp.ColorPickConfig;
import com.tourbox.model.csp.SwatchCardConfig;
import com.tourbox.model.rpc.dcp.DangerousPanelReport;

/**
 * Data of window/show for a colour-pick window.
 */
public class ColorPickShowData {
    private String windowMode;
    private boolean showWheelGuide;
    private boolean showLabGuide;
    private ColorPickConfig config;
    private boolean appActivated;
    private List<DangerousPanelReport> dangerousPanelReports;
    private List<SwatchCardConfig> swatchCardConfigs;

    public void setWindowMode(String windowMode) {
        this.windowMode = windowMode;
    }

    public void setShowWheelGuide(boolean showWheelGuide) {
        this.showWheelGuide = showWheelGuide;
    }

    public void setShowLabGuide(boolean showLabGuide) {
        this.showLabGuide = showLabGuide;
    }

    public void setConfig(ColorPickConfig config) {
        this.config = config;
    }

    public void setAppActivated(boolean appActivated) {
        this.appActivated = appActivated;
    }

    public void setDangerousPanelReports(List<DangerousPanelReport> dangerousPanelReports) {
        this.dangerousPanelReports = dangerousPanelReports;
    }

    public void setSwatchCardConfigs(List<SwatchCardConfig> swatchCardConfigs) {
        this.swatchCardConfigs = swatchCardConfigs;
    }
}
