/*
 * Fades a view in while shrinking it from one and a half times its size to normal. All three
 * animators use quint ease-out over the animator's duration and play together.
 */
package app.animation3;

import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleFadeInAnimator extends com.daimajia.androidanimations.library.BaseViewAnimator {
    @Override
    public void prepare(View view) {
        // Ending each scale at 1.0 leaves the view at its normal size when the animation finishes.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.5F, 1.0F);
        com.daimajia.easing.Glider.glide(com.daimajia.easing.Skill.QuintEaseOut, getDuration(), scaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.5F, 1.0F);
        com.daimajia.easing.Glider.glide(com.daimajia.easing.Skill.QuintEaseOut, getDuration(), scaleY);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);
        com.daimajia.easing.Glider.glide(com.daimajia.easing.Skill.QuintEaseOut, getDuration(), alpha);
        getAnimatorAgent().playTogether(
                scaleX, scaleY, alpha);
    }
}
