/*
 * Animator that turns a view about its Y axis from 0 to 90 degrees while fading it from fully
 * opaque to invisible, in parallel.
 */
package animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class RotateYFadeOut extends BaseViewAnimator {
  @Override public void prepare(View view) {
    getAnimatorAgent().playTogether(
        ObjectAnimator.ofFloat(view, "rotationY", 0, 90),
        ObjectAnimator.ofFloat(view, "alpha", 1, 0)
    );
  }
}
