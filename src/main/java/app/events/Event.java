package app.events;

/**
 * A typed event that an EventSubscriber hands to an EventCallback.
 */
public interface Event<T>
{
}
