package com.tourbox.model.csp;

/**
 * Trackball settings of the dynamic colour picker (CSPTrackBallConfig.json); its members come with the code that
 * reads them.
 */
public class CSPTrackBallConfigItem {
}
