/*
 * Half-cosine ease-in-out: returns begin at time 0, begin+change/2 at duration/2, and begin+change
 * at duration.
 */
package app.animation5;

public class EaseInOutSine
  extends com.daimajia.easing.BaseEasingMethod
{
  public EaseInOutSine(float duration)
  {
    super(duration);
  }

  @Override
  public Float calculate(float time, float begin, float change, float duration)
  {
    return (-change / 2.0F) * ((float)Math.cos(Math.PI * time / duration) - 1.0F) + begin;
  }
}
