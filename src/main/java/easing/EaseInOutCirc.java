/*
 * Circular ease-in-out in two halves, easing in then out, meeting at begin + change/2 when time is
 * half the duration.
 */
package easing;

public class EaseInOutCirc extends com.daimajia.easing.BaseEasingMethod {
  public EaseInOutCirc(float duration) {
    super(duration);
  }

  @Override
  public Float calculate(float time, float begin, float change, float duration) {
    float t = time / (duration / 2);
    if (t < 1) {
      return -change / 2 * ((float) Math.sqrt(1 - t * t) - 1) + begin;
    }

    t -= 2;
    return change / 2 * ((float) Math.sqrt(1 - t * t) + 1) + begin;
  }
}
