/*
 * Tests DoubleCheckProvider: its delegate should run once, with the first object kept for every
 * later get. A delegate whose re-entrant get yields a different object should make the outer get
 * throw IllegalStateException.
 */
package di.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.inject.Provider;

import org.junit.Test;

public class DoubleCheckProviderTest {

    @Test
    public void delegateIsAskedOnceAndItsResultKept() {
        // A one-slot array lets the lambda change the count.
        int[] calls = {0};
        DoubleCheckProvider provider = new DoubleCheckProvider(() -> {
            calls[0]++;
            return new Object();
        });
        Object first = provider.get();
        assertSame(first, provider.get());
        assertEquals(1, calls[0]);
    }

    @Test(expected = IllegalStateException.class)
    public void recursiveCallReturningAnotherObjectIsRejected() {
        DoubleCheckProvider[] provider = new DoubleCheckProvider[1];
        int[] depth = {0};
        Provider delegate = () -> {
            // Only the outer call recurses, so the inner and outer calls each return a new,
            // different Object.
            if (depth[0]++ == 0) {
                provider[0].get();
            }
            return new Object();
        };
        provider[0] = new DoubleCheckProvider(delegate);
        provider[0].get();
    }
}
