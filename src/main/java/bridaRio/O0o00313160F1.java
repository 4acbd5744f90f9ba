package bridaRio;

/**
 * Base of the program's JavaFX overlay windows.
 */
public class O0o00313160F1 {
}
