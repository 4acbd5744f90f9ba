package com.tourbox.model.rpc.dcp.eventdata;

import com.tourbox.model.csp.ColorInfo;
import com.tourbox.model.rpc.dcp.FullColorInfo;

/**
 * color-pick/color-selected: the colour picked on a panel and what the user was doing.
 */
public class ColorSelectedEventData {
    private Boolean draggingHue;
    private Boolean draggingCenter;
    private Boolean knobAdjust;
    private Boolean changingTarget;
    private ColorInfo originalValue;
    private FullColorInfo originalForeBackValue;

    public Boolean getDraggingHue() {
        return draggingHue;
    }

    public void setDraggingHue(Boolean draggingHue) {
        this.draggingHue = draggingHue;
    }

    public Boolean getDraggingCenter() {
        return draggingCenter;
    }

    public void setDraggingCenter(Boolean draggingCenter) {
        this.draggingCenter = draggingCenter;
    }

    public void setKnobAdjust(Boolean knobAdjust) {
        this.knobAdjust = knobAdjust;
    }

    public Boolean getChangingTarget() {
        return changingTarget;
    }

    public void setChangingTarget(Boolean changingTarget) {
        this.changingTarget = changingTarget;
    }

    public void setOriginalValue(ColorInfo originalValue) {
        this.originalValue = originalValue;
    }

    public FullColorInfo getOriginalForeBackValue() {
        return originalForeBackValue;
    }

    public void setOriginalForeBackValue(FullColorInfo originalForeBackValue) {
        this.originalForeBackValue = originalForeBackValue;
    }
}
