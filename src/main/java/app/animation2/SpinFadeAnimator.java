/*
 * Brings a view in by spinning it from -200 degrees to 0 while fading alpha from 0 to 1. No pivot
 * is set, so the view's existing pivot applies.
 */
package app.animation2;

import android.animation.ObjectAnimator;
import android.view.View;

public class SpinFadeAnimator extends com.daimajia.androidanimations.library.BaseViewAnimator
{
    @Override
    public void prepare(View view)
    {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(view, "rotation", -200.0f, 0.0f),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1)
        );
    }
}
