package app.animation5;

public class EaseInSine
  extends com.daimajia.easing.BaseEasingMethod
{
  public EaseInSine(float duration)
  {
    super(duration);
  }

  @Override
  public Float calculate(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    // Ease-in: t=0 gives -c+c+b=b, t=d gives cos(pi/2)=0, so the result is b+c.
    return Float.valueOf(-paramFloat3 * (float)Math.cos(paramFloat1 / paramFloat4 * 1.5707963267948966D) + paramFloat3 + paramFloat2);
  }
}
