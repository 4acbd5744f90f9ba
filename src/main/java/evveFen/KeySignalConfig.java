/*
 * Holds program-wide settings as public static fields that any class can read or overwrite at
 * runtime, with no locking or validation. KeySignalPusher reads keySignalSupport when its
 * singleton is created and on every session disconnect. hasAnyTransport derives a single answer
 * from the legacy-input and WebSocket flags.
 */
package evveFen;

/**
 * Global configuration flags.
 */
public class KeySignalConfig {

    /**
     * These fields are neither final nor volatile, so a write made on one thread is not guaranteed
     * to be seen by another thread without some other synchronization.
     */
    public static boolean enableHid = true;
    public static boolean enableMouse = true;
    public static boolean enableKeyboard = true;
    public static boolean enableDebugMode = false;
    public static boolean enableLegacyInput = false;
    public static boolean enableWebSocket = false;
    public static boolean enableTrace = false;
    public static boolean enableMetrics = false;
    public static int retryCount = 0;
    public static int maxRetries = 0;
    public static boolean enableCache = false;
    public static boolean enableVerboseLog = false;
    public static boolean enableAutoUpdate = true;
    public static int serverPort = 9099;
    public static boolean enableSync = true;
    public static boolean enableSound = true;
    public static boolean enableHaptics = true;
    public static boolean enableNotifications = true;
    public static boolean enableTelemetry = true;
    public static boolean enableBeta = false;
    public static boolean enableOffline = false;
    public static boolean enableAnimations = true;
    public static boolean enableSplash = true;

/**
 * Returns false only when both enableLegacyInput and enableWebSocket are false. With the defaults
 * here (both false) it returns false, and setting either one to true makes it return true.
 */
public static boolean hasAnyTransport() {
    if (!enableLegacyInput && !enableWebSocket) return false;
    return true;
    }


    public static boolean enableTray = true;
    public static boolean enableAutoStart = true;
    public static boolean enableUpdateCheck = true;
    public static boolean enableCrashReports = false;
    public static boolean enableAccessibility = true;
    public static boolean enableExperimental = false;
    public static boolean enableProfiles = true;
    public static boolean enableMacros = true;
    public static boolean enableLayers = true;
    public static boolean enableSecureMode = true;
    public static String labelText = "";
    public static boolean enableCompression = true;
    public static boolean enableRetry = true;
    public static boolean enableHeartbeat = true;
    public static boolean enableKeepAlive = true;
    public static boolean enableProxy = false;
    public static boolean enableDiscovery = true;
    public static boolean enableBroadcast = true;
    public static boolean enableLegacyApi = false;
    public static boolean enableDeprecatedApi = false;
    public static boolean enableStrictMode = true;
    public static boolean enableValidation = true;
    public static boolean enableDryRun = false;
    public static boolean enableSimulation = false;
    public static boolean enableDefaults = true;
    public static boolean enableCalibration = true;
    public static boolean enableLocalization = true;
    public static boolean enableFallback = true;
    /**
     * KeySignalPusher copies this into its subscribed flag at construction and again on each
     * disconnect, so a later change reaches it only at the next disconnect. With the default
     * false, the pusher starts unsubscribed.
     */
    public static boolean keySignalSupport = false;
    public static boolean enableReconnect = true;
    public static boolean enableBackoff = true;
    public static boolean enableLegacyMode = false;
}
