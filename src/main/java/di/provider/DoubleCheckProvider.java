package di.provider;

import javax.inject.Provider;

/** A {@link Provider} implementation that memoizes the result of its delegate. */
public final class DoubleCheckProvider implements Provider {

    public static final Object UNINITIALIZED = new Object();

    /**
     * Starts as the UNINITIALIZED sentinel so that a delegate returning null is still cached.
     * Volatile for the unlocked first read.
     */
    public volatile Object instance = UNINITIALIZED;

    public volatile Provider provider;

    /**
     * Constructs a new instance of the {@link DoubleCheckProvider}
     *
     * @param delegate of {@link Provider} used to create instances of the scoped object
     */
    public DoubleCheckProvider(final Provider delegate) {
        this.provider = delegate;
    }

    /**
     * Throws if an instance was already stored and differs from the new one.
     *
     * @param instance1 first instance object.
     * @param instance2 second instance object.
     * @return the second instance object.
     */
    public static Object checkRecursion(final Object instance1, final Object instance2) {
        // Java locks are reentrant, so a delegate that calls back into get() on the same thread
        // can store a value before the outer call returns. The outer result must be that same
        // object.
        if (instance1 != UNINITIALIZED && instance1 != instance2)
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + instance1
                            + " & "
                            + instance2
                            + ". This is likely due to a circular dependency.");
        return instance2;
    }

    @Override
    public Object get() {
        // Double-checked locking: read once without the lock, then read again under it.
        Object instance = this.instance;
        if (instance == UNINITIALIZED) {
            synchronized (this) {
                instance = this.instance;
                if (instance == UNINITIALIZED) {
                    instance = provider.get();
                    this.instance = checkRecursion(this.instance, instance);
                    // Drops the delegate after the first successful get() so it can be collected.
                    provider = null;
                }
            }
        }
        return instance;
    }
}
