/*
 * Keeps one process-wide set of color selection state: two color slots, the selected slot, a
 * fallback slot, a color model name and a dirty flag. update stores new slot colors, and
 * setActiveRgb writes RGB into whichever color getActiveColor picks from the selected or fallback
 * slot. markDirty and consumeDirty act as a one-shot change signal. toFullColorInfo packages the
 * current state, and reset returns every field to its initial value.
 */
package garvaTec;

import com.tourbox.model.csp.ColorInfo;
import com.tourbox.model.rpc.dcp.ColorTarget;
import com.tourbox.model.rpc.dcp.FullColorInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ColorState {

    private static final ColorState INSTANCE = new ColorState();
    private static final int SLOT_A = 0;
    private static final int SLOT_B = 1;
    private static final int SLOT_C = 2;
    private static final int NO_SLOT = -1;

    private volatile ColorInfo firstColor;
    private volatile ColorInfo secondColor;
    /**
     * NO_SLOT means nothing is selected, so getActiveColor and resolveTarget fall through to
     * fallbackTarget.
     */
    private volatile int selectedTarget = NO_SLOT;
    private volatile int fallbackTarget = SLOT_A;
    private volatile String colorModel = "HSV";
    private final AtomicBoolean dirty = new AtomicBoolean(false);

    private ColorState() {}

    public static ColorState getInstance() {
        return INSTANCE;
    }

    /**
     * A null first, second or model keeps the stored value, but target and fallback are always
     * overwritten. An incoming color keeps the old RGB only if it equals the stored color;
     * otherwise its RGB is set to null.
     */
    public void update(ColorInfo first, ColorInfo second, int target, int fallback, String model) {
        if (first != null) {
            first.setRgbValue(sameColorRgb(firstColor, first));
            firstColor = first;
        }
        if (second != null) {
            second.setRgbValue(sameColorRgb(secondColor, second));
            secondColor = second;
        }
        selectedTarget = target;
        fallbackTarget = fallback;
        if (model != null) {
            colorModel = model;
        }
    }

    // Carries the previous RGB value over only when the color itself is unchanged.
    private static ColorInfo.RGBColor sameColorRgb(ColorInfo previous, ColorInfo current) {
        if (previous != null && previous.equals(current)) {
            return previous.getRgbValue();
        }
        return null;
    }

    /**
     * Mutates the stored ColorInfo in place and returns true only on a real change; with stored
     * (10,20,30), calling (10,20,30) returns false.
     */
    public boolean setActiveRgb(int r, int g, int b) {
        ColorInfo active = getActiveColor();
        if (active == null) return false;
        ColorInfo.RGBColor rgb = active.getRgbValue();
        if (rgb != null && rgb.getR() == r && rgb.getG() == g && rgb.getB() == b) {
            return false;
        }
        active.setRgbValue(new ColorInfo.RGBColor(r, g, b));
        return true;
    }

    public void markDirty() {
        dirty.set(true);
    }

    /**
     * compareAndSet lets exactly one caller see true per markDirty, even across threads.
     */
    public boolean consumeDirty() {
        return dirty.compareAndSet(true, false);
    }

    public boolean hasNoTarget() {
        return selectedTarget == NO_SLOT;
    }

    public int getSelectedTarget() {
        return selectedTarget;
    }

    public int getFallbackTarget() {
        return fallbackTarget;
    }

    public String getColorModel() {
        return colorModel;
    }

    /**
     * If neither index is 0 or 1, or the chosen slot is empty, this returns null.
     */
    public ColorInfo getActiveColor() {
        if (selectedTarget == SLOT_A) return firstColor;
        if (selectedTarget == SLOT_B) return secondColor;
        if (fallbackTarget == SLOT_A) return firstColor;
        if (fallbackTarget == SLOT_B) return secondColor;
        return null;
    }

    // Prefers the requested slot, then the selected one, then the fallback, else the first slot.
    public int resolveTarget(int requested) {
        // Example: requested -1, selected -1 and fallback 1 resolve to 1.
        if (requested == SLOT_A || requested == SLOT_B) return requested;
        if (selectedTarget == SLOT_A || selectedTarget == SLOT_B) return selectedTarget;
        if (fallbackTarget == SLOT_A || fallbackTarget == SLOT_B) return fallbackTarget;
        return SLOT_A;
    }

    public FullColorInfo toFullColorInfo() {
        // The raw selectedTarget is passed through, so it may be NO_SLOT.
        return new FullColorInfo(
                firstColor, secondColor, getActiveColor(), ColorTarget.fromIndex(selectedTarget));
    }

    public void reset() {
        firstColor = null;
        secondColor = null;
        selectedTarget = NO_SLOT;
        fallbackTarget = SLOT_A;
        colorModel = "HSV";
        dirty.set(false);
    }
}
