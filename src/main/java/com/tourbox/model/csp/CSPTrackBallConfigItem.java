package com.tourbox.model.csp;

/**
 * Trackball settings of the dynamic colour picker (CSPTrackBallConfig.json); its members come with the code that
 * reads them.
 */
public class CSPTrackBallConfigItem {
    /** factor on the ball's deltas in a colour-pick panel */
    private double colorPickSensitivity = 1.0;

    public double getColorPickSensitivity() {
        return colorPickSensitivity;
    }
}
