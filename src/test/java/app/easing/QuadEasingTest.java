/*
 * Checks the three quadratic easing curves with an animator-style call from 10 to 100, pinning the
 * start, midpoint and end to within 1e-3.
 */
package app.easing;

import static org.junit.Assert.assertEquals;

import com.daimajia.easing.BaseEasingMethod;

import org.junit.Test;

public class QuadEasingTest {

    /** Eases 10 to 100 as an animator does: start, middle and end of the run. */
    private static void assertCurve(BaseEasingMethod curve, float middle) {
        assertEquals(10f, curve.evaluate(0f, 10, 100), 1e-3f);
        assertEquals(middle, curve.evaluate(0.5f, 10, 100), 1e-3f);
        assertEquals(100f, curve.evaluate(1f, 10, 100), 1e-3f);
    }

    @Test
    public void curvesRunFromBeginToBeginPlusChange() {
        // The change is 100 − 10 = 90, so the midpoints are 10 + 90·0.25 = 32.5, 10 + 90·0.75 =
        // 77.5 and 10 + 90/2 = 55.
        assertCurve(new EaseInQuad(1000), 32.5f);
        assertCurve(new EaseOutQuad(1000), 77.5f);
        assertCurve(new EaseInOutQuad(1000), 55f);
    }
}
