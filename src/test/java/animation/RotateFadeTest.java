/*
 * Checks the rotate-and-fade animators by playing each one through ViewAnimation. Both fade-outs
 * end edge-on at 90 degrees and fully transparent. RotateYFadeIn starts edge-on at a quarter alpha
 * and ends facing the viewer and opaque.
 */
package animation;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotateFadeTest {

    @Test
    public void rotateFadeOutsTurnTheViewEdgeOnAndHideIt() {
        View x = ViewAnimation.start(new RotateXFadeOut());
        View y = ViewAnimation.start(new RotateYFadeOut());
        // A single finish call runs both started animations to their end, because both are queued
        // on the same main looper.
        ViewAnimation.finish();
        assertEquals(90f, x.getRotationX(), 0f);
        assertEquals(0f, x.getAlpha(), 0f);
        assertEquals(90f, y.getRotationY(), 0f);
        assertEquals(0f, y.getAlpha(), 0f);
    }

    @Test
    public void rotateYFadeInTurnsTheViewFromEdgeOnToFacing() {
        View view = ViewAnimation.start(new RotateYFadeIn());
        // These are the first-frame values, read straight after start and before the looper runs.
        assertEquals(90f, view.getRotationY(), 0f);
        assertEquals(.25f, view.getAlpha(), 0f);
        ViewAnimation.finish();
        assertEquals(0f, view.getRotationY(), 0f);
        assertEquals(1f, view.getAlpha(), 0f);
    }
}
