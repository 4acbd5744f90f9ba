package bridaRio;

/**
 * The screen picker whose controls take a {@link PickAdapter}. Nothing of it but its name is in the source.
 */
public class ScreenPicker {
}
