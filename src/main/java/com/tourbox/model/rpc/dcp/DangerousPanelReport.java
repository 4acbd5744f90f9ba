package com.tourbox.model.rpc.dcp;

import java.util.List;

/**
 * A table whose temp or resident panel holds only swatch cards: removing those cards would leave it empty.
 */
public class DangerousPanelReport {
    private final boolean current;
    private final int tableId;
    private final String profileName;
    private final List<Integer> swatchCardIds;

    public DangerousPanelReport(boolean current, int tableId, String profileName, List<Integer> swatchCardIds) {
        this.current = current;
        this.tableId = tableId;
        this.profileName = profileName;
        this.swatchCardIds = swatchCardIds;
    }
}
