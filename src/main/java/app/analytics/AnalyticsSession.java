/*
 * Connects an AnalyticsConnectorListener to sdk.a by building an EventForwarder bound to this
 * session. A b0_2 task, made from the measurement object and the forwarder, is then handed to that
 * object's executor c.
 */
package app.analytics;

import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import q6.b0_2;
import q6.h_2;

public final class AnalyticsSession
{
    public AnalyticsConnectorListener listener;
    public s6.a sdk;
    public EventForwarder eventListener;
    /**
     * These are the names the forwarder checks. The set starts empty, so no event is forwarded
     * until names are added.
     */
    public Set<String> loggedEvents;

    public AnalyticsSession(s6.a sdk, AnalyticsConnectorListener listener)
    {
        this.listener = listener;
        this.sdk = sdk;
        EventForwarder eventListener = new EventForwarder(this);
        this.eventListener = eventListener;
        h_2 appMeasurement = sdk.a;
        // A null measurement object fails here, before any task is queued.
        Objects.requireNonNull(appMeasurement);
        b0_2 task = new b0_2(appMeasurement, eventListener);
        // The set is assigned before the registration task is queued, so no callback finds it
        // null.
        this.loggedEvents = new HashSet<>();
        appMeasurement.c.execute(task);
    }
}
