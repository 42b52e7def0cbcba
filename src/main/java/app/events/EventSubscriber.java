package app.events;

import java.util.concurrent.Executor;

/**
 * subscribe takes an event class, an Executor and a callback for that type or a supertype.
 */
public interface EventSubscriber
{
    <T> void subscribe(Class<T> eventClass, Executor executor, EventCallback<? super T> callback);
}
