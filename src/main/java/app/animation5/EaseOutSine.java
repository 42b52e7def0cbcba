/*
 * Quarter-sine ease-out (the angle runs from 0 to π/2): moves quickly away from begin and slows as
 * it reaches begin+change at duration.
 */
package app.animation5;

public class EaseOutSine
  extends com.daimajia.easing.BaseEasingMethod
{
  public EaseOutSine(float duration)
  {
    super(duration);
  }

  @Override
  public Float calculate(float time, float begin, float change, float duration)
  {
    return change * (float)Math.sin(time / duration * 1.5707963267948966D) + begin;
  }
}
