package app.events;

/**
 * Callback handed each delivered Event whose value has type T.
 */
public interface EventCallback<T>
{
    void handle(Event<T> event);
}
