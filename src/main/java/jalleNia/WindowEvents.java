/*
 * String names for window lifecycle messages, for request and notification channels in each
 * direction between the Java and Electron sides, and for three window identifier values.
 */
package jalleNia;

/**
 * Window lifecycle and request/notification event constants
 */
public final class WindowEvents {
    private WindowEvents() {}

    // Lifecycle
    public static final String CREATE = "window/create";
    public static final String SHOW = "window/show";
    public static final String HIDE = "window/hide";
    public static final String DESTROY = "window/destroy";

    // Generic request/notify
    public static final String JAVA_REQUEST = "window/java-request";
    /**
     * Each direction has a request name and a notification name, and the pairs differ only in the
     * side they name.
     */
    public static final String JAVA_NOTIFICATION = "window/java-notification";
    public static final String ELECTRON_REQUEST = "window/electron-request";
    public static final String ELECTRON_NOTIFICATION = "window/electron-notification";

    // Window identifiers
    public static final String COLOR_PICK = "color-pick";
    public static final String TEMPORARY = "temporary";
    public static final String RESIDENT = "resident";
}
