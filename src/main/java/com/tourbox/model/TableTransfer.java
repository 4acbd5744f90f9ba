package com.tourbox.model;

import java.util.List;

import com.tourbox.model.csp.SwatchCardConfig;

/**
 * A mapping table as exported to a plug-in's tb file (gzip-compressed XML): here its swatch cards.
 */
public class TableTransfer {
    public List<SwatchCardConfig> swatchCards;
}
