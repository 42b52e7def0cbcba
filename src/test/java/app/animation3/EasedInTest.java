/*
 * Checks two entrance animators at their first frame and again after finishing. BounceSlideIn
 * starts above its place and ScaleFadeIn starts enlarged; both end in place, at normal size and
 * opaque.
 */
package app.animation3;

import static org.junit.Assert.assertEquals;

import android.view.View;

import animation.ViewAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EasedInTest {

    @Test
    public void bounceSlideInDropsTheViewFromAboveItsParent() {
        View view = ViewAnimation.start(new BounceSlideInAnimator());
        // The start offset of -140 equals the view's bottom edge (top 40 plus height 100), so the
        // whole view begins just above the top of its parent.
        assertEquals(-140f, view.getTranslationY(), 0f);
        assertEquals(0f, view.getAlpha(), 0f);
        ViewAnimation.finish();
        assertEquals(0f, view.getTranslationY(), 0f);
        assertEquals(1f, view.getAlpha(), 0f);
    }

    @Test
    public void scaleFadeInShrinksTheViewToSizeAsItAppears() {
        View view = ViewAnimation.start(new ScaleFadeInAnimator());
        assertEquals(1.5f, view.getScaleX(), 0f);
        assertEquals(0f, view.getAlpha(), 0f);
        ViewAnimation.finish();
        assertEquals(1f, view.getScaleX(), 0f);
        assertEquals(1f, view.getScaleY(), 0f);
        assertEquals(1f, view.getAlpha(), 0f);
    }
}
