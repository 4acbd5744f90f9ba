package o0o003131E2B9;

/**
 * What a click on a screen picker's control does.
 */
public interface PickHandler {
    void onPick();
}
