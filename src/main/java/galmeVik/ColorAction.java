package galmeVik;

import welbeTix.ColorPickController;
import welbeTix.O0o003131C2E1;
import welbeTix.ScreenAction;

/**
 * The screen colour pick: the device's keys go to the colour-pick controller of the foreground app, which takes
 * the keys of its shown panels. Call it on the display thread.
 */
public class ColorAction implements ScreenAction {
    @Override
    public boolean isActive() {
        ColorPickController controller = O0o003131C2E1.o0o003131C048();
        return controller != null && controller.hasActivePanel();
    }

    /** a picked colour is still being handled */
    @Override
    public boolean isBusy() {
        ColorPickController controller = O0o003131C2E1.o0o003131C048();
        return controller != null && controller.hasAnyPanelEnabled();
    }

    @Override
    public boolean isIgnoredAction(int code, boolean pressed, boolean isAutoRepeat) {
        ColorPickController controller = O0o003131C2E1.o0o003131C048();
        return controller != null && controller.handleKey(code, !pressed, isAutoRepeat);
    }

    @Override
    public void notifyAction(int code, boolean pressed, boolean isAutoRepeat) {
        ColorPickController controller = O0o003131C2E1.o0o003131C048();
        if (controller != null && !pressed) {
            controller.onKeyReleased(code, true, isAutoRepeat);
        }
    }

    @Override
    public boolean isActionKey(int code) {
        ColorPickController controller = O0o003131C2E1.o0o003131C048();
        return controller != null && controller.isSliderOrScrollKey(code);
    }
}
