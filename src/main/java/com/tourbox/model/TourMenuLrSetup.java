package com.tourbox.model;

/**
 * Controls of a Lightroom menu box's pages (hue, crop, colour): the input name of each control and its
 * vibration (0 to 2), speed (0 to 2) and reverse (1 reversed), and the keys of the pages' actions.
 */
public class TourMenuLrSetup {
    public String hueAdjustY;
    public int hueAdjustYVibrance;
    public int hueAdjustYSpeed;
    public int hueAdjustYReverse;
    public String hueAdjustX;
    public int hueAdjustXVibrance;
    public int hueAdjustXSpeed;
    public int hueAdjustXReverse;
    public String hueDelete;
    public String cropAngle;
    public int cropAngleVibrance;
    public int cropAngleSpeed;
    public int cropAngleReverse;
    public String cropTranslationV;
    public int cropTranslationVVibrance;
    public int cropTranslationVSpeed;
    public int cropTranslationVReverse;
    public String cropTranslationH;
    public int cropTranslationHVibrance;
    public int cropTranslationHSpeed;
    public int cropTranslationHReverse;
    public String cropResetPhoto;
    public String cropPreviousPhoto;
    public String cropNextPhoto;
    public String cropZoom;
    public int cropZoomVibrance;
    public int cropZoomSpeed;
    public int cropZoomReverse;
    public String cropExit;
    public String colorSaturation;
    public int colorSaturationVibrance;
    public int colorSaturationSpeed;
    public int colorSaturationReverse;
    public String colorHue;
    public int colorHueVibrance;
    public int colorHueSpeed;
    public int colorHueReverse;
    public String colorReset;
}
