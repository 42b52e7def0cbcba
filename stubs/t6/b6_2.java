package t6;

/**
 * Stand-in for the measurement SDK's event-name tables (obfuscated t6.b6_2), which are not served
 * here: c[i] is the short internal name of the public event name a[i].
 */
public final class b6_2 {
    public static final String[] a = {"ad_click", "ad_impression", "session_start", "first_open",
            "screen_view", "in_app_purchase", "notification_open", "user_engagement"};
    public static final String[] c = {"_ac", "_ai", "_s", "_f", "_vs", "_iap", "_no", "_e"};
}
