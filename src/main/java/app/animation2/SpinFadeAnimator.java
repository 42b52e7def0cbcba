package app.animation2;

import android.animation.ObjectAnimator;
import android.view.View;

public class SpinFadeAnimator extends ma.c_2
{
    @Override
    public void a(View view)
    {
        // Spins from -200 degrees to 0 while fading in from transparent.
        this.a_4.playTogether(
                ObjectAnimator.ofFloat(view, "rotation", -200.0f, 0.0f),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1)
        );
    }
}
