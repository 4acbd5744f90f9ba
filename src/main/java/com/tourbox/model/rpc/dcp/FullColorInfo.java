package com.tourbox.model.rpc.dcp;

import java.util.Objects;

import com.tourbox.model.csp.ColorInfo;

/**
 * The drawing app's fore, back and transparent colours and which of them is the current target.
 */
public class FullColorInfo {
    private ColorInfo foreColor;
    private ColorInfo backColor;
    private ColorInfo transparentColor;
    private ColorTarget currentTarget;

    public FullColorInfo() {
    }

    public FullColorInfo(ColorInfo foreColor, ColorInfo backColor, ColorInfo transparentColor) {
        this(foreColor, backColor, transparentColor, ColorTarget.FORE);
    }

    public FullColorInfo(ColorInfo foreColor, ColorInfo backColor, ColorInfo transparentColor, ColorTarget currentTarget) {
        this.foreColor = foreColor;
        this.backColor = backColor;
        this.transparentColor = transparentColor;
        this.currentTarget = currentTarget;
    }

    public ColorInfo getForeColor() {
        return foreColor;
    }

    public ColorInfo getBackColor() {
        return backColor;
    }

    public ColorInfo getTransparentColor() {
        return transparentColor;
    }

    public void setTransparentColor(ColorInfo transparentColor) {
        this.transparentColor = transparentColor;
    }

    /** the colour of the current target (the foreground when none is set) */
    public ColorInfo getTargetColor() {
        return currentTarget == ColorTarget.BACK ? backColor
                : currentTarget == ColorTarget.TRANSPARENT ? transparentColor : foreColor;
    }

    public ColorTarget getCurrentTarget() {
        return currentTarget;
    }

    public void setCurrentTarget(ColorTarget currentTarget) {
        this.currentTarget = currentTarget;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FullColorInfo)) {
            return false;
        }
        FullColorInfo other = (FullColorInfo) o;
        return Objects.equals(foreColor, other.foreColor) && Objects.equals(backColor, other.backColor)
                && Objects.equals(transparentColor, other.transparentColor) && currentTarget == other.currentTarget;
    }

    @Override
    public int hashCode() {
        return Objects.hash(foreColor, backColor, transparentColor, currentTarget);
    }

    @Override
    public String toString() {
        return "FullColorInfo{fore=" + foreColor + ", back=" + backColor + ", transparent=" + transparentColor
                + ", target=" + currentTarget + "}";
    }
}
