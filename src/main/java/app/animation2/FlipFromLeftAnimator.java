/*
 * Brings a view in by rotating it from -90 degrees to upright while fading alpha from 0 to 1. The
 * pivot is fixed at the bottom-left corner inside the padding.
 */
package app.animation2;

import android.animation.ObjectAnimator;
import android.view.View;

public class FlipFromLeftAnimator extends com.daimajia.androidanimations.library.BaseViewAnimator
{
    @Override
    public void prepare(View view)
    {
        // For example, a view 200 tall with padding 10 pivots at (10, 190).
        float x = view.getPaddingLeft();
        float y = view.getHeight() - view.getPaddingBottom();
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(view, "rotation", -90.0f, 0.0f),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1),
                ObjectAnimator.ofFloat(view, "pivotX", x, x),
                ObjectAnimator.ofFloat(view, "pivotY", y, y)
        );
    }
}
