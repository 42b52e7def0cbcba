/*
 * Tests three pieces that pass events on to an AnalyticsConnectorListener: CrashLogger's
 * crashListener, AnalyticsSession's eventListener, and the component that AnalyticsRegistrar
 * builds. Every listener call is recorded in ids and messages. JUnit makes a new instance for each
 * test method, so these lists start empty in every test.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import app.events.EventCallback;
import app.events.EventSubscriber;

import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForwardersTest {

    private final List<Integer> ids = new ArrayList<>();
    private final List<Bundle> messages = new ArrayList<>();
    /**
     * Records each forwarded id and extras bundle in arrival order, so a test can check both how
     * many calls came and what each carried.
     */
    private final AnalyticsConnectorListener listener = (id, extras) -> {
        ids.add(id);
        messages.add(extras);
    };
    /**
     * This same sdk object is handed to the loggers, and the registrar test later expects to find
     * it inside the connector.
     */
    private final s6.a sdk = q6.h_2.b(RuntimeEnvironment.getApplication(), null, null, null, new Bundle()).d;

    @Test
    public void crashLoggerForwardsOnlyOutsideEventsThatAreNotReserved() {
        CrashLogger logger = new CrashLogger(sdk, listener);
        Bundle params = new Bundle();
        // Of these four calls only the last is forwarded, as the single id 3 and the timestamp 42
        // show. A null origin, the origin "crash" and the name "_ac" are each dropped.
        logger.crashListener.a(null, "purchase", params, 41);
        logger.crashListener.a("crash", "purchase", params, 41);
        logger.crashListener.a("app", "_ac", params, 41);
        logger.crashListener.a("app", "purchase", params, 42);
        assertEquals(3, (int) ids.get(0));
        assertEquals(1, ids.size());
        assertEquals("purchase", messages.get(0).getString("name"));
        // The timestamp comes through as a long, and the params bundle is passed on as the very
        // same object.
        assertEquals(42L, messages.get(0).getLong("timestampInMillis"));
        assertSame(params, messages.get(0).getBundle("params"));
    }

    @Test
    public void sessionForwardsOnlyLoggedEventsUnderTheirPublicNames() {
        AnalyticsSession session = new AnalyticsSession(sdk, listener);
        // While loggedEvents is empty nothing is forwarded, even for a name that is later
        // accepted.
        session.eventListener.a("app", "_ac", new Bundle(), 1);
        assertTrue(ids.isEmpty());
        session.loggedEvents.add("_ac");
        session.loggedEvents.add("level_up");
        // "_ac" is forwarded under the public name "ad_click" with id 2, while "level_up" keeps
        // its own name; both arrive under the "events" key.
        session.eventListener.a("app", "_ac", new Bundle(), 2);
        session.eventListener.a("app", "level_up", new Bundle(), 3);
        assertEquals(2, ids.size());
        assertEquals(2, (int) ids.get(0));
        assertEquals("ad_click", messages.get(0).getString("events"));
        assertEquals("level_up", messages.get(1).getString("events"));
    }

    @Test
    public void registrarBuildsOneConnectorAndSubscribesForTheDefaultApp() {
        List<Class<?>> subscribed = new ArrayList<>();
        Map<Class<?>, Object> deps = new HashMap<>();
        deps.put(Context.class, RuntimeEnvironment.getApplication());
        deps.put(z7.c_2.class, new z7.c_2() {
            @Override public boolean g() { return true; }
            @Override public boolean f() { return true; }
        });
        deps.put(EventSubscriber.class, new EventSubscriber() {
            @Override public <T> void subscribe(Class<T> type, Executor executor, EventCallback<? super T> callback) {
                subscribed.add(type);
            }
        });
        // The container answers each requested class from deps, so a type that is not in the map
        // comes back as null.
        f8.v_2 container = new f8.v_2() {
            @Override public <T> T a(Class<T> type) { return type.cast(deps.get(type)); }
        };
        c8.b.c = null;
        Object connector = AnalyticsRegistrar.component.a(container);
        // A second call with the same container returns the identical connector, and only one
        // subscription is made, so the connector is built once and then reused.
        assertSame(connector, AnalyticsRegistrar.component.a(container));
        assertSame(sdk, ((c8.b) connector).a);
        assertEquals(1, subscribed.size());
        assertSame(z7.a.class, subscribed.get(0));
    }
}
