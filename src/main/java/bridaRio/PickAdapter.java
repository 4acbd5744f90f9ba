package bridaRio;

import o0o003131E2B9.PickHandler;

import evveFen.MouseListenerAdapter;

import org.eclipse.swt.events.MouseEvent;

class PickAdapter extends MouseListenerAdapter {
    private final ScreenPicker outer;
    private final PickHandler action;

    PickAdapter(ScreenPicker outer, final PickHandler action) {
        this.outer = outer;
        this.action = action;
    }

    /**
     * Every mouse release, whatever the button, triggers the pick.
     */
    @Override
    public void mouseUp(MouseEvent e) {
        action.onPick();
    }

}
