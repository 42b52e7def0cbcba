/*
 * Circular ease-out: shifting t to t−1 gives change·√(1−(t−1)²), so at t = 0.5 about 86.6% of
 * change is covered.
 */
package easing;

public class EaseOutCirc extends com.daimajia.easing.BaseEasingMethod {
  public EaseOutCirc(float duration) {
    super(duration);
  }

  @Override
  public Float calculate(float time, float begin, float change, float duration) {
    float t = time / duration;
    t -= 1;
    return change * (float) Math.sqrt(1 - t * t) + begin;
  }
}
