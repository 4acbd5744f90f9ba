package com.tourbox.model.rpc.dcp;

/**
 * Payload of the panels' operate notification (jalleNia.ColorPickEvents): a device input on a panel, with a step (rotate, scroll) or deltas (ball).
 */
public class TourboxOperateData {
    private final String key;
    private final Boolean upFlag;
    private final Boolean reverseFlag;
    private final Boolean leftRightFlag;
    private final Integer pos;
    private final Integer step;
    private final Integer deltaX;
    private final Integer deltaY;

    public TourboxOperateData(String key, Boolean upFlag, Boolean reverseFlag, Boolean leftRightFlag, Integer pos,
                              Integer step, Integer deltaX, Integer deltaY) {
        this.key = key;
        this.upFlag = upFlag;
        this.reverseFlag = reverseFlag;
        this.leftRightFlag = leftRightFlag;
        this.pos = pos;
        this.step = step;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }
}
