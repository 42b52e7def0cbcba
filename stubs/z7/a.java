package z7;

/**
 * Stand-in for the Firebase core's "data collection default changed" event type (obfuscated z7.a),
 * which is not served here. Only its class is used, to subscribe to it.
 */
public final class a {
}
