package com.tourbox.model;

/**
 * A Lightroom menu box: the inputs that select and adjust, with their vibration and speed (0 to 2), and the
 * setup of its pages.
 */
public class TourMenuBox {
    public String select;
    public int selectVibrance;
    public int selectSpeed;
    public String adjust;
    public int adjustVibrance;
    public int adjustSpeed;
    public TourMenuLrSetup lrSetup;
}
