package app.analytics;

import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener;

import java.util.Objects;

import q6.b0_2;
import q6.h_2;

public final class CrashLogger
{
    public AnalyticsConnectorListener listener;
    public s6.a app;
    public CustomEventForwarder crashListener;

    /**
     * Same registration as AnalyticsSession, but with a CustomEventForwarder that reports to the
     * listener with code 3.
     */
    public CrashLogger(s6.a _app, AnalyticsConnectorListener _listener)
    {
        this.listener = _listener;
        this.app = _app;
        CustomEventForwarder listener_ = new CustomEventForwarder(this);
        this.crashListener = listener_;
        h_2 appMeasurement = _app.a;
        Objects.requireNonNull(appMeasurement);
        b0_2 task = new b0_2(appMeasurement, listener_);
        appMeasurement.c.execute(task);
    }
}
