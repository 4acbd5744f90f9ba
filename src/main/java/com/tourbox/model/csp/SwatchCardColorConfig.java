package com.tourbox.model.csp;

/**
 * One colour of a swatch card, in OKLCH: lightness 0..1, chroma, hue in degrees.
 */
public class SwatchCardColorConfig {
    public double l;
    public double c;
    public double h;

    public SwatchCardColorConfig(double l, double c, double h) {
        this.l = l;
        this.c = c;
        this.h = h;
    }
}
