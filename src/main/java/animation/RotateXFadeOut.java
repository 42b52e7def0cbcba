/*
 * Animator that tips a view about its X axis from 0 to 90 degrees while fading it from opaque to
 * invisible, both at once.
 */
package animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class RotateXFadeOut extends BaseViewAnimator {
  @Override
  public void prepare(View view) {
    getAnimatorAgent().playTogether(
        ObjectAnimator.ofFloat(view, "rotationX", 0, 90),
        ObjectAnimator.ofFloat(view, "alpha", 1, 0)
    );
  }
}
