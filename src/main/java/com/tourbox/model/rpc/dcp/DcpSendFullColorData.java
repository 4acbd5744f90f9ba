package com.tourbox.model.rpc.dcp;

/**
 * Payload of color-pick/update-color: the app's current colours.
 */
public class DcpSendFullColorData {
    private final FullColorInfo originalForeBackValue;

    public DcpSendFullColorData(FullColorInfo originalForeBackValue) {
        this.originalForeBackValue = originalForeBackValue;
    }
}
