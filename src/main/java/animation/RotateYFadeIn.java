/*
 * Fade-in animator that swings a view about its Y axis from 90 degrees, overshooting to -15 and 15
 * before settling at 0, while alpha climbs from 0.25 to 1.
 */
package animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class RotateYFadeIn extends BaseViewAnimator {
  @Override
  public void prepare(View view) {
    getAnimatorAgent().playTogether(
        ObjectAnimator.ofFloat(view, "rotationY", 90, -15, 15, 0),
        ObjectAnimator.ofFloat(view, "alpha", .25f, .5f, .75f, 1)
    );
  }
}
