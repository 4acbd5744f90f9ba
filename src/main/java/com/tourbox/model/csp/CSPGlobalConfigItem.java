package com.tourbox.model.csp;

import com.tourbox.model.RotateSpeedAcceleratorConfig;

/**
 * Global settings of the dynamic colour picker (DCPGlobalConfig).
 */
public class CSPGlobalConfigItem {
    private int udmCurrentStep;
    private int processChangeBleIntervalMs = 120;
    private boolean cspUserAuthScanQRCode;
    private String cspColorPickConnectInfo = "";
    private String cspColorPickConnectInfoKey = "";
    private boolean moveCanvasUseAPI;
    /** two flags, '1' on: position 0 the lab guide, position 1 the wheel guide (both shown until confirmed) */
    private String cspColorGuideMode = "11";
    private boolean testEnvironment;
    private boolean colorPickRotateSpeedConfigDebugEnabled;
    /** logs the traffic with the Clip Studio Paint companion */
    private boolean colorPickCommLogEnabled;
    /** whether the colour-picker new-feature dialog opens by itself, per app ("don't show again" clears it) */
    private boolean showPSNewFeatureModal = true;
    private boolean showCSPNewFeatureModal = true;
    private boolean showSAI1NewFeatureModal = true;
    private boolean showSAI2NewFeatureModal = true;
    private RotateSpeedAcceleratorConfig colorPickWheelRotateSpeedSerialConfig = new RotateSpeedAcceleratorConfig();
    private RotateSpeedAcceleratorConfig colorPickLABRotateSpeedSerialConfig = new RotateSpeedAcceleratorConfig();
    private RotateSpeedAcceleratorConfig colorPickWheelRotateSpeedBTConfig = new RotateSpeedAcceleratorConfig();
    private RotateSpeedAcceleratorConfig colorPickLABRotateSpeedBTConfig = new RotateSpeedAcceleratorConfig();

    public boolean isColorPickCommLogEnabled() {
        return colorPickCommLogEnabled;
    }

    public boolean isColorPickRotateSpeedConfigDebugEnabled() {
        return colorPickRotateSpeedConfigDebugEnabled;
    }

    public RotateSpeedAcceleratorConfig getColorPickWheelRotateSpeedSerialConfig() {
        return colorPickWheelRotateSpeedSerialConfig;
    }

    public RotateSpeedAcceleratorConfig getColorPickLABRotateSpeedSerialConfig() {
        return colorPickLABRotateSpeedSerialConfig;
    }

    public RotateSpeedAcceleratorConfig getColorPickWheelRotateSpeedBTConfig() {
        return colorPickWheelRotateSpeedBTConfig;
    }

    public RotateSpeedAcceleratorConfig getColorPickLABRotateSpeedBTConfig() {
        return colorPickLABRotateSpeedBTConfig;
    }

    public int getUdmCurrentStep() {
        return udmCurrentStep;
    }

    public void setUdmCurrentStep(int udmCurrentStep) {
        this.udmCurrentStep = udmCurrentStep;
    }

    public int getProcessChangeBleIntervalMs() {
        return processChangeBleIntervalMs;
    }

    public boolean isCspUserAuthScanQRCode() {
        return cspUserAuthScanQRCode;
    }

    public void setCspUserAuthScanQRCode(boolean cspUserAuthScanQRCode) {
        this.cspUserAuthScanQRCode = cspUserAuthScanQRCode;
    }

    public String getCspColorPickConnectInfo() {
        return cspColorPickConnectInfo;
    }

    public void setCspColorPickConnectInfo(String cspColorPickConnectInfo) {
        this.cspColorPickConnectInfo = cspColorPickConnectInfo;
    }

    public String getCspColorPickConnectInfoKey() {
        return cspColorPickConnectInfoKey;
    }

    public void setCspColorPickConnectInfoKey(String cspColorPickConnectInfoKey) {
        this.cspColorPickConnectInfoKey = cspColorPickConnectInfoKey;
    }

    public boolean isMoveCanvasUseAPI() {
        return moveCanvasUseAPI;
    }

    public String getCspColorGuideMode() {
        return cspColorGuideMode;
    }

    public void setCspColorGuideMode(String cspColorGuideMode) {
        this.cspColorGuideMode = cspColorGuideMode;
    }

    public boolean isTestEnvironment() {
        return testEnvironment;
    }

    public boolean isShowPSNewFeatureModal() {
        return showPSNewFeatureModal;
    }

    public void setShowPSNewFeatureModal(boolean showPSNewFeatureModal) {
        this.showPSNewFeatureModal = showPSNewFeatureModal;
    }

    public boolean isShowCSPNewFeatureModal() {
        return showCSPNewFeatureModal;
    }

    public void setShowCSPNewFeatureModal(boolean showCSPNewFeatureModal) {
        this.showCSPNewFeatureModal = showCSPNewFeatureModal;
    }

    public boolean isShowSAI1NewFeatureModal() {
        return showSAI1NewFeatureModal;
    }

    public void setShowSAI1NewFeatureModal(boolean showSAI1NewFeatureModal) {
        this.showSAI1NewFeatureModal = showSAI1NewFeatureModal;
    }

    public boolean isShowSAI2NewFeatureModal() {
        return showSAI2NewFeatureModal;
    }

    public void setShowSAI2NewFeatureModal(boolean showSAI2NewFeatureModal) {
        this.showSAI2NewFeatureModal = showSAI2NewFeatureModal;
    }
}
