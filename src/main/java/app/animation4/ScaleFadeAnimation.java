package app.animation4;

import android.animation.ObjectAnimator;
import android.view.View;

import ma.c_2;

import pa.b;

import utils.AppUtils;

/**
 * Grows the target to 1.5 times its size on both axes while fading it from opaque to transparent,
 * all three animators starting together.
 */
public class ScaleFadeAnimation extends c_2 {

    @Override
    public void a(View target){
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1, 1.5f);
        AppUtils.applyEasing(b.QuintEaseOut, b_3, scaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1, 1.5f);
        AppUtils.applyEasing(b.QuintEaseOut, b_3, scaleY);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 1, 0);
        AppUtils.applyEasing(b.QuintEaseOut, b_3, alpha);
        a_4.playTogether(scaleX, scaleY, alpha);
    }

}
