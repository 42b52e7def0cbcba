package di.provider;

import javax.inject.Provider;

/** A {@link Provider} implementation that returns a scalar value. */
public final class InstanceProvider implements Provider {

    /**
     * Final and set once, so every get() returns the same object with no locking.
     */
    public final Object value;

    /**
     * Constructs a new instance of the {@link InstanceProvider}
     *
     * @param value scalar instance to be returned by this scalar provider.
     */
    public InstanceProvider(final Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
