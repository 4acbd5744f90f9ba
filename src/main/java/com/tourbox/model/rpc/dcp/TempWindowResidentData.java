package com.tourbox.model.rpc.dcp;

/**
 * Payload of a colour-pick window message: one flag.
 */
public class TempWindowResidentData {
    private final boolean isResident;

    public TempWindowResidentData(boolean isResident) {
        this.isResident = isResident;
    }
}
