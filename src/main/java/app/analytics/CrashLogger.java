/*
 * Connects an AnalyticsConnectorListener to sdk.a through a CustomEventForwarder. A b0_2 task
 * holding the forwarder is handed to the measurement object's executor c. Unlike AnalyticsSession,
 * it keeps no name filter.
 */
package app.analytics;

import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener;

import java.util.Objects;

import q6.b0_2;
import q6.h_2;

public final class CrashLogger
{
    public AnalyticsConnectorListener listener;
    public s6.a sdk;
    public CustomEventForwarder crashListener;

    public CrashLogger(s6.a sdk, AnalyticsConnectorListener listener)
    {
        this.listener = listener;
        this.sdk = sdk;
        CustomEventForwarder crashListener = new CustomEventForwarder(this);
        this.crashListener = crashListener;
        // Both fields are set before the task is queued, so the forwarder can reach listener from
        // its first callback.
        h_2 appMeasurement = sdk.a;
        Objects.requireNonNull(appMeasurement);
        b0_2 task = new b0_2(appMeasurement, crashListener);
        appMeasurement.c.execute(task);
    }
}
