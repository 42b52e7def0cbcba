/*
 * Passes events on to the crash logger's listener as message type 3. It skips any event with a
 * null origin, the origin "crash", or a name in EventNames.reserved.
 */
package app.analytics;

import android.os.Bundle;

import t6.f6_2;

public final class CustomEventForwarder implements f6_2
{
    public final CrashLogger logger;

    @Override
    public final void a(String origin, String name, Bundle params, long timestampInMillis)
    {
        if (origin == null || origin.equals("crash") || EventNames.reserved.contains(name)) {
            return;
        }
        // For example, origin "app" with a name that is not reserved yields a bundle of name,
        // timestamp and the params as given.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putLong("timestampInMillis", timestampInMillis);
        bundle.putBundle("params", params);
        this.logger.listener.onMessageTriggered(3, bundle);
    }

    public CustomEventForwarder(CrashLogger crashLogger)
    {
        this.logger = crashLogger;
    }
}
