/*
 * Circular ease-in, value = begin − change·(√(1−t²)−1) with t = time/duration; at t = 0.5 about
 * 13.4% of change is covered.
 */
package easing;

public class EaseInCirc extends com.daimajia.easing.BaseEasingMethod {
  public EaseInCirc(float duration) {
    super(duration);
  }

  @Override
  public Float calculate(float time, float begin, float change, float duration) {
    float t = time / duration;
    return ((float) Math.sqrt(1 - t * t) - 1) * -change + begin;
  }
}
