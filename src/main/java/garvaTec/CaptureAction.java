package garvaTec;

import welbeTix.ScreenAction;

/**
 * The screen capture action. The program's source holds no screen capture, so the action handles no input.
 */
public class CaptureAction implements ScreenAction {
}
