package app.analytics;

import android.os.Bundle;

import java.util.Set;

import t6.b6_2;
import t6.f6_2;

public final class EventForwarder implements f6_2
{
    public final AnalyticsSession session;

    @Override
    public final void a(String origin, String appId, Bundle editProductBundle, long time)
    {
        // only events registered with the session are forwarded
        if (!this.session.loggedEvents.contains(appId)) {
            return;
        }
        Bundle bundle = new Bundle();
        Set<String> set = EventNames.reserved;
        // Falls back to the raw appId when w0 returns null, so the bundle always carries a name.
        String revised_appId = j6.e_2.w0(appId, b6_2.c, b6_2.a);
        if (revised_appId == null) {
            revised_appId = appId;
        }
        bundle.putString("events", revised_appId);
        this.session.listener.onMessageTriggered(2, bundle);
    }

    public EventForwarder(AnalyticsSession session)
    {
        this.session = session;
    }
}
