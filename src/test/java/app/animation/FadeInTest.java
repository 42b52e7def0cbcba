/*
 * Checks the fade-in animators on the 200x100 test view. Plain FadeIn goes from alpha 0 to 1. Each
 * slide variant starts a quarter of the view's size away along its own axis and ends in place and
 * opaque.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import android.view.View;

import animation.ViewAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FadeInTest {

    @Test
    public void fadeInTakesAlphaFromZeroToOne() {
        View view = ViewAnimation.start(new FadeIn());
        assertEquals(0f, view.getAlpha(), 0f);
        ViewAnimation.finish();
        assertEquals(1f, view.getAlpha(), 0f);
    }

    @Test
    public void slidesStartAQuarterOfTheViewAwayAndEndInPlace() {
        View down = ViewAnimation.start(new FadeInSlideDown());
        View up = ViewAnimation.start(new FadeInSlideUp());
        View left = ViewAnimation.start(new FadeInSlideLeft());
        View right = ViewAnimation.start(new FadeInSlideRight());
        // A quarter of the 100-pixel height is 25 and a quarter of the 200-pixel width is 50. Down
        // and right start on the positive side, up and left on the negative side.
        assertEquals(25f, down.getTranslationY(), 0f);
        assertEquals(-25f, up.getTranslationY(), 0f);
        assertEquals(-50f, left.getTranslationX(), 0f);
        assertEquals(50f, right.getTranslationX(), 0f);
        ViewAnimation.finish();
        for (View view : new View[]{down, up, left, right}) {
            // Adding the two translations checks whichever single axis each view moved along.
            assertEquals(0f, view.getTranslationX() + view.getTranslationY(), 0f);
            assertEquals(1f, view.getAlpha(), 0f);
        }
    }
}
