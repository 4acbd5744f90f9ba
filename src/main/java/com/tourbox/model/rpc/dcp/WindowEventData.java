package com.tourbox.model.rpc.dcp;

/**
 * Data of a colour-pick window event that carries the app's colours.
 */
public class WindowEventData {
    private FullColorInfo originalForeBackValue;

    public FullColorInfo getOriginalForeBackValue() {
        return originalForeBackValue;
    }
}
