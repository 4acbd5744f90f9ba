package evveFen;

/**
 * The user's UI settings.
 */
public class UiSettings {
    /** one of the language ids of {@link O0o003131B874} */
    public int uiLanguage = O0o003131B874.o0o003131B7A3;
    /** no animations: panels are not redrawn for one */
    public boolean animationsOff;
    /** panels without rounded corners */
    public boolean noArcs;
}
