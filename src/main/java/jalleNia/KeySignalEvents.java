/*
 * Message names under the "key-signal/" prefix for subscribing, unsubscribing and delivered
 * events.
 */
package jalleNia;

public final class KeySignalEvents {
    private KeySignalEvents() {}

    // Subscription messages
    public static final String SUBSCRIBE = "key-signal/subscribe";
    public static final String UNSUBSCRIBE = "key-signal/unsubscribe";

    public static final String EVENT = "key-signal/event";
}
