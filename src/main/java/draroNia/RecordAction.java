package draroNia;

import welbeTix.ScreenAction;

/**
 * The screen recording action. The program's source holds no screen recording, so the action handles no input.
 */
public class RecordAction implements ScreenAction {
}
