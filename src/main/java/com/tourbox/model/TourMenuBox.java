package com.tourbox.model;

/**
 * A Lightroom menu box: the inputs that select, execute (ok), reset and adjust, the vibration and speed (0 to 2) of
 * select and adjust, and the setup of its pages.
 */
public class TourMenuBox {
    public String select;
    public int selectVibrance;
    public int selectSpeed;
    public String ok;
    public String reset;
    public String adjust;
    public int adjustVibrance;
    public int adjustSpeed;
    public TourMenuLrSetup lrSetup;
}
