package app.animation5;

public class EaseInOutSine
  extends com.daimajia.easing.BaseEasingMethod
{
  public EaseInOutSine(float duration)
  {
    super(duration);
  }

  @Override
  public Float calculate(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    // Half cosine curve: t=0 gives b, t=d gives cos(pi)=-1, so the result is b+c.
    return Float.valueOf((-paramFloat3 / 2.0F) * ((float)Math.cos(3.141592653589793D * paramFloat1 / paramFloat4) - 1.0F) + paramFloat2);
  }
}
