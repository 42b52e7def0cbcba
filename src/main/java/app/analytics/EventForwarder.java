package app.analytics;

import android.os.Bundle;

import t6.b6_2;
import t6.f6_2;

public final class EventForwarder implements f6_2
{
    public final AnalyticsSession session;

    @Override
    public final void a(String origin, String name, Bundle params, long timestampInMillis)
    {
        // only events registered with the session are forwarded
        if (!this.session.loggedEvents.contains(name)) {
            return;
        }
        Bundle bundle = new Bundle();
        // Falls back to the raw name when w0 returns null, so the bundle always carries a name.
        String publicName = j6.e_2.w0(name, b6_2.c, b6_2.a);
        if (publicName == null) {
            publicName = name;
        }
        bundle.putString("events", publicName);
        this.session.listener.onMessageTriggered(2, bundle);
    }

    public EventForwarder(AnalyticsSession session)
    {
        this.session = session;
    }
}
