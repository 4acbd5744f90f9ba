/*
 * Forwards a mouse-button release to the stored PickHandler by calling its onPick, without reading
 * the event's details.
 */
package bridaRio;

import o0o003131E2B9.PickHandler;

import evveFen.O0o003131CDC0;

import org.eclipse.swt.events.MouseEvent;

class PickAdapter extends O0o003131CDC0 {
    private final ScreenPicker outer;
    private final PickHandler action;

    PickAdapter(ScreenPicker outer, final PickHandler action) {
        this.outer = outer;
        this.action = action;
    }

    @Override
    public void mouseUp(MouseEvent e) {
        action.onPick();
    }

}
