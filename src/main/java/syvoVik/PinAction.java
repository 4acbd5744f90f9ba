package syvoVik;

import welbeTix.ScreenAction;

/**
 * The pinning a screen region action. The program's source holds no pinning a screen region, so the action handles no input.
 */
public class PinAction implements ScreenAction {
}
