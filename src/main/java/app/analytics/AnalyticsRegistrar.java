/*
 * Builds one shared instance on the first call to a() and returns that same instance on every
 * later call. a() reads options, a Context and an EventSubscriber from the container, and each
 * must be non-null. Creation uses double-checked locking on c8.b.class. When options.g() is true,
 * it also subscribes a callback for z7.a events and passes options.f() in the start-up Bundle.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import app.events.EventSubscriber;

import f8.v_2;

import java.util.Objects;

import q6.h_2;

public final class AnalyticsRegistrar implements f8.f_2
{
    /**
     * Holds no per-instance state, so one instance serves every caller.
     */
    public static final f8.f_2 component = new AnalyticsRegistrar();

    @Override
    public final Object a(f8.e_2 container)
    {
        // The container must be a v_2, or this cast throws ClassCastException.
        v_2 deps = (v_2) container;
        z7.c_2 options = deps.a(z7.c_2.class);
        Context context = deps.a(Context.class);
        EventSubscriber subscriber = deps.a(EventSubscriber.class);
        Objects.requireNonNull(options, "null reference");
        Objects.requireNonNull(context, "null reference");
        Objects.requireNonNull(subscriber, "null reference");
        Objects.requireNonNull(context.getApplicationContext(), "null reference");
        // The outer check skips the lock once c8.b.c is set. The inner check stops a thread that
        // waited on the lock from building a second instance.
        if (c8.b.c == null) {
            synchronized (c8.b.class) {
                if (c8.b.c == null) {
                    // The capacity of 1 fits the single flag that may be put in it.
                    Bundle bundle = new Bundle(1);
                    if (options.g()) {
                        // Runnable::run makes the callback run on whichever thread delivers the
                        // event.
                        subscriber.subscribe(z7.a.class, Runnable::run, c8.c_2.a);
                        bundle.putBoolean("dataCollectionDefaultEnabled", options.f());
                    }
                    c8.b.c = new c8.b(h_2.b(context, null, null, null, bundle).d);
                }
            }
        }
        return c8.b.c;
    }
}
