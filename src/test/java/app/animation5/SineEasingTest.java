/*
 * Checks the three sine easing curves directly, as plain arithmetic on the fraction of the run, so
 * no Robolectric runner is needed.
 */
package app.animation5;

import static org.junit.Assert.assertEquals;

import com.daimajia.easing.BaseEasingMethod;

import org.junit.Test;

public class SineEasingTest {

    /** Eases 10 to 100 as an animator does: start, middle and end of the run. */
    private static void assertCurve(BaseEasingMethod curve, float middle) {
        assertEquals(10f, curve.evaluate(0f, 10, 100), 1e-3f);
        assertEquals(middle, curve.evaluate(0.5f, 10, 100), 1e-2f);
        assertEquals(100f, curve.evaluate(1f, 10, 100), 1e-3f);
    }

    @Test
    public void curvesRunFromBeginToBeginPlusChange() {
        // Over the span of 90 from 10 to 100, the middle values are 10 + 90·(1 − cos 45°) = 36.36
        // for ease-in, 10 + 90·sin 45° = 73.64 for ease-out, and the halfway value 55 for
        // ease-in-out.
        assertCurve(new EaseInSine(1000), 36.36f);
        assertCurve(new EaseOutSine(1000), 73.64f);
        assertCurve(new EaseInOutSine(1000), 55f);
    }
}
