package app.analytics;

import android.os.Bundle;

import t6.f6_2;

public final class CustomEventForwarder implements f6_2
{
    public final CrashLogger logger;

    @Override
    public final void a(String origin, String appId, Bundle editProductBundle, long time)
    {
        // Skips events with no origin, events whose origin is "crash", and names in
        // EventNames.reserved.
        if (origin == null || origin.equals("crash") || EventNames.reserved.contains(appId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", appId);
        bundle.putLong("timestampInMillis", time);
        // The original params bundle is passed on as it is, not copied.
        bundle.putBundle("params", editProductBundle);
        this.logger.listener.onMessageTriggered(3, bundle);
    }

    public CustomEventForwarder(CrashLogger crashLogger)
    {
        this.logger = crashLogger;
    }
}
