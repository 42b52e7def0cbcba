package c8;

import app.events.Event;
import app.events.EventCallback;

/**
 * Stand-in for the connector's handler of "data collection default changed" events (obfuscated
 * c8.c_2), which is not served here. The measurement stand-in (q6.h_2) has no collection switch,
 * so the event changes nothing.
 */
public final class c_2 implements EventCallback<z7.a> {
    public static final c_2 a = new c_2();

    @Override
    public void handle(Event<z7.a> event) {
    }
}
