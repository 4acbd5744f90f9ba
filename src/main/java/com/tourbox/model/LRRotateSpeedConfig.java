package com.tourbox.model;

/**
 * How the rotary inputs of the Lightroom panels speed up, per control and per link (cable "Serial" or Bluetooth
 * "BT"): the hue control of the curves, the colour grading's saturation and hue, the crop's angle, translation and
 * zoom.
 */
public class LRRotateSpeedConfig {
    public RotateSpeedAcceleratorConfig hueControlSerial = new RotateSpeedAcceleratorConfig();
    public RotateSpeedAcceleratorConfig hueControlBT = new RotateSpeedAcceleratorConfig();
    public RotateSpeedAcceleratorConfig colorSaturationSerial = new RotateSpeedAcceleratorConfig();
    public RotateSpeedAcceleratorConfig colorSaturationBT = new RotateSpeedAcceleratorConfig();
    public RotateSpeedAcceleratorConfig colorHueSerial = new RotateSpeedAcceleratorConfig();
    public RotateSpeedAcceleratorConfig colorHueBT = new RotateSpeedAcceleratorConfig();
    public RotateSpeedAcceleratorConfig cropAngleSerial = new RotateSpeedAcceleratorConfig();
    public RotateSpeedAcceleratorConfig cropAngleBT = new RotateSpeedAcceleratorConfig();
    public RotateSpeedAcceleratorConfig cropTranslationSerial = new RotateSpeedAcceleratorConfig();
    public RotateSpeedAcceleratorConfig cropTranslationBT = new RotateSpeedAcceleratorConfig();
    public RotateSpeedAcceleratorConfig cropZoomSerial = new RotateSpeedAcceleratorConfig();
    public RotateSpeedAcceleratorConfig cropZoomBT = new RotateSpeedAcceleratorConfig();
}
