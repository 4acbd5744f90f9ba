package welbeTix;

/**
 * A screen action that takes the device's keys while its mode is on (see {@link ScreenActionRouter}). An action
 * says no to what it does not handle.
 */
public interface ScreenAction {
    /** the action is under way */
    default boolean isActive() {
        return false;
    }

    /** takes the device's input in the given state (on: a mode key held) */
    default boolean accepts(boolean on) {
        return false;
    }

    /** drops the device's input in the given state */
    default boolean ignores(boolean on) {
        return false;
    }

    /** keeps the device's input from other actions in the given state */
    default boolean blocks(boolean on) {
        return false;
    }

    /** still working on earlier input */
    default boolean isBusy() {
        return false;
    }

    /** true when the action takes the key, so that its mapping is not run */
    default boolean isIgnoredAction(int code, boolean pressed, boolean isAutoRepeat) {
        return false;
    }

    /** the key, after the decision above */
    default void notifyAction(int code, boolean pressed, boolean isAutoRepeat) {
    }

    /** the key is one of the action's own */
    default boolean isActionKey(int code) {
        return false;
    }
}
