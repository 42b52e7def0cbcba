package app.animation5;

public class EaseOutSine
  extends com.daimajia.easing.BaseEasingMethod
{
  public EaseOutSine(float duration)
  {
    super(duration);
  }

  @Override
  public Float calculate(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    // Sine ease-out from start b by change c over duration d; t=d gives sin(pi/2)=1, so the result
    // is b+c.
    return Float.valueOf(paramFloat3 * (float)Math.sin(paramFloat1 / paramFloat4 * 1.5707963267948966D) + paramFloat2);
  }
}
