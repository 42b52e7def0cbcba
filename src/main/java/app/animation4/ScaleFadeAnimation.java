/*
 * Grows a view to 1.5 times its size on both axes while fading it to fully transparent, with all
 * three property animations sharing the animator's duration and a quint ease-out curve.
 */
package app.animation4;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

import com.daimajia.easing.Skill;

import com.daimajia.easing.Glider;

public class ScaleFadeAnimation extends BaseViewAnimator {

    @Override
    public void prepare(View target){
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1, 1.5f);
        Glider.glide(Skill.QuintEaseOut, getDuration(), scaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1, 1.5f);
        Glider.glide(Skill.QuintEaseOut, getDuration(), scaleY);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 1, 0);
        Glider.glide(Skill.QuintEaseOut, getDuration(), alpha);
        // Playing them together keeps scale and fade in step, so the view reaches 1.5x just as
        // alpha reaches 0.
        getAnimatorAgent().playTogether(scaleX, scaleY, alpha);
    }

}
