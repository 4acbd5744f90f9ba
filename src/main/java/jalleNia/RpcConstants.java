package jalleNia;

/**
 * RPC constants: method names, error codes, message types and timeouts
 */
public final class RpcConstants {
    private RpcConstants() {}

    // Handshake related methods
    public static final String HANDSHAKE_INIT = "handshake/init";

    // Heartbeat methods
    public static final String HEARTBEAT_PING = "heartbeat/ping";

    // Standard
    public static final int PARSE_ERROR = -32700;
    /**
     * These match the JSON-RPC 2.0 standard error codes.
     */
    public static final int INVALID_REQUEST = -32600;
    public static final int METHOD_NOT_FOUND = -32601;
    public static final int INVALID_PARAMS = -32602;
    public static final int INTERNAL_ERROR = -32603;

    // Server errors
    public static final int SERVER_ERROR_1 = -32001;
    public static final int SERVER_ERROR_2 = -32002;
    public static final int SERVER_ERROR_3 = -32003;
    public static final int SERVER_ERROR_4 = -32004;

    /** Request type */
    public static final String REQUEST_TYPE = "request";
    /** Notification type */
    public static final String NOTIFICATION_TYPE = "notification";
    /** Response type */
    public static final String RESPONSE_TYPE = "response";
    /** Error type */
    public static final String ERROR_TYPE = "error";

    /** Default request timeout duration (ms) */
    public static final long TIMEOUT_MS_SHORT = 5000L;

    /** Fast request timeout duration (ms) */
    public static final long TIMEOUT_MS_MEDIUM = 3000L;

    /** Long request timeout duration (ms) */
    public static final long TIMEOUT_MS_LONG = 60000L;

    /** Maximum retry count */
    public static final int MAX_RETRIES = 3;

    /** Additional request timeout duration (ms) */
    public static final long TIMEOUT_MS_EXTRA_LONG = 10000L;
}
