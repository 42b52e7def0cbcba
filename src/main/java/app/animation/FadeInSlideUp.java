/*
 * Fades a view in while it drops into place, starting a quarter of its height above, with integer
 * division, since negative Y points up.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInSlideUp extends com.daimajia.androidanimations.library.BaseViewAnimator {

    @Override
    public void prepare(View view) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F),
                ObjectAnimator.ofFloat(view, "translationY", -view.getHeight() / 4, 0.0F));
    }
}
