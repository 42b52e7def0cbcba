package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeIn extends ma.c_2 {

    @Override
    public void a(View view) {
        // Fades alpha from fully transparent to opaque.
        a_4.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F));
    }
}
