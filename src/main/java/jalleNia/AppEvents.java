package jalleNia;

/**
 * App-level event constants
 */
public final class AppEvents {
    /**
     * Holds constants only and cannot be instantiated.
     */
    private AppEvents() {}

    /** Language change notification event */
    public static final String LANGUAGE_CHANGE = "app/language-change";

    /** Java layer notification events */
    public static final String JAVA_NOTIFICATION = "app/java-notification";
}
