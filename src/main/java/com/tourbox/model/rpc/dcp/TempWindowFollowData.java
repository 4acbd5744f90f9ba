package com.tourbox.model.rpc.dcp;

/**
 * Payload of a colour-pick window message: one flag.
 */
public class TempWindowFollowData {
    private final boolean isFollow;

    public TempWindowFollowData(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
