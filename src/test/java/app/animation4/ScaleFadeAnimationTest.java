/*
 * Checks that ScaleFadeAnimation, unlike the entrance animators, ends with the view grown to one
 * and a half times its size on both axes and fully transparent.
 */
package app.animation4;

import static org.junit.Assert.assertEquals;

import android.view.View;

import animation.ViewAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScaleFadeAnimationTest {

    @Test
    public void viewGrowsToOneAndAHalfAndFadesOut() {
        View view = ViewAnimation.start(new ScaleFadeAnimation());
        ViewAnimation.finish();
        assertEquals(1.5f, view.getScaleX(), 0f);
        assertEquals(1.5f, view.getScaleY(), 0f);
        assertEquals(0f, view.getAlpha(), 0f);
    }
}
