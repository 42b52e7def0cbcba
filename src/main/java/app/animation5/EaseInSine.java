/*
 * Quarter-cosine ease-in (the angle runs from 0 to π/2): starts slowly at begin and reaches
 * begin+change when time equals duration.
 */
package app.animation5;

public class EaseInSine
  extends com.daimajia.easing.BaseEasingMethod
{
  public EaseInSine(float duration)
  {
    super(duration);
  }

  @Override
  public Float calculate(float time, float begin, float change, float duration)
  {
    return -change * (float)Math.cos(time / duration * 1.5707963267948966D) + change + begin;
  }
}
