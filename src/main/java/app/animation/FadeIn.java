/*
 * Fades a view in by animating its alpha from 0, fully transparent, to 1, fully opaque.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeIn extends com.daimajia.androidanimations.library.BaseViewAnimator {

    @Override
    public void prepare(View view) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F));
    }
}
