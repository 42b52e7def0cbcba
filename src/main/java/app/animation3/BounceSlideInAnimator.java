/*
 * Slides a view down from above its own top edge while fading it in. The vertical move uses a
 * bounce ease-out over the animator's duration, and the fade and the move play together.
 */
package app.animation3;

import android.animation.ObjectAnimator;
import android.view.View;

public class BounceSlideInAnimator extends com.daimajia.androidanimations.library.BaseViewAnimator {
    @Override
    public void prepare(View view) {
        int top = view.getTop();
        // Starting at minus this distance puts the view's bottom edge at the parent's top; for
        // example, top 100 and height 200 start the view 300 pixels up.
        int distance = top + view.getHeight();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", -distance, 0.0f);
        com.daimajia.easing.Glider.glide(com.daimajia.easing.Skill.BounceEaseOut, getDuration(), translation);
        getAnimatorAgent().playTogether(
                alpha,
                translation
        );
    }
}
