package com.tourbox.model.rpc.dcp;

/**
 * Payload of a colour-pick window message: one flag.
 */
public class ActivateButtonResetData {
    private final boolean isShowActivateButtonRed;

    public ActivateButtonResetData(boolean isShowActivateButtonRed) {
        this.isShowActivateButtonRed = isShowActivateButtonRed;
    }
}
