/*
 * Checks the rotate-in animators. Each starts turned and transparent and ends upright and opaque.
 * The flip and swing animators turn about a bottom corner that lies inside the view's padding.
 */
package app.animation2;

import static org.junit.Assert.assertEquals;

import android.view.View;

import animation.ViewAnimation;

import com.daimajia.androidanimations.library.BaseViewAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotateInTest {

    /** Checks the first frame (rotated, transparent) and the last (upright, opaque). */
    private static View assertRotatesIn(BaseViewAnimator animator, float rotation) {
        View view = ViewAnimation.start(animator);
        assertEquals(rotation, view.getRotation(), 0f);
        assertEquals(0f, view.getAlpha(), 0f);
        ViewAnimation.finish();
        assertEquals(0f, view.getRotation(), 0f);
        assertEquals(1f, view.getAlpha(), 0f);
        return view;
    }

    private static void assertPivot(View view, float x, float y) {
        assertEquals(x, view.getPivotX(), 0f);
        assertEquals(y, view.getPivotY(), 0f);
    }

    @Test
    public void viewsRotateInAboutTheirBottomInnerCorners() {
        // On the 200x100 view with padding left 8, right 12 and bottom 6, the bottom-left pivot is
        // (8, 100-6=94) and the bottom-right pivot is (200-12=188, 94). The right-hand animators
        // start at the mirrored angles of the left-hand ones.
        assertPivot(assertRotatesIn(new FlipFromLeftAnimator(), -90f), 8f, 94f);
        assertPivot(assertRotatesIn(new SwingFromLeftAnimator(), 90f), 8f, 94f);
        assertPivot(assertRotatesIn(new FlipFromRightAnimator(), 90f), 188f, 94f);
        assertPivot(assertRotatesIn(new SwingFromRightAnimator(), -90f), 188f, 94f);
        // Only SpinFadeAnimator's start angle of -200 degrees is checked; its pivot is not.
        assertRotatesIn(new SpinFadeAnimator(), -200f);
    }
}
