package com.tourbox.model;

/**
 * Controls of a Lightroom menu box's pages (hue, crop, colour): the input name of each control and its
 * vibration (0 to 2) and speed (0 to 2).
 */
public class TourMenuLrSetup {
    public String hueAdjustY;
    public int hueAdjustYVibrance;
    public int hueAdjustYSpeed;
    public String hueAdjustX;
    public int hueAdjustXVibrance;
    public int hueAdjustXSpeed;
    public String cropAngle;
    public int cropAngleVibrance;
    public int cropAngleSpeed;
    public String cropTranslationV;
    public int cropTranslationVVibrance;
    public int cropTranslationVSpeed;
    public String cropTranslationH;
    public int cropTranslationHVibrance;
    public int cropTranslationHSpeed;
    public String cropZoom;
    public int cropZoomVibrance;
    public int cropZoomSpeed;
    public String colorSaturation;
    public int colorSaturationVibrance;
    public int colorSaturationSpeed;
    public String colorHue;
    public int colorHueVibrance;
    public int colorHueSpeed;
}
