package com.tourbox.model.csp;

import java.util.List;

/**
 * A swatch card: id, title, colours and the image the UI shows for it.
 */
public class SwatchCardConfig {
    public int id;
    public String title;
    public List<SwatchCardColorConfig> colors;
    public String image;
}
