/*
 * Quadratic ease-in easing: the value grows with the square of the elapsed fraction, from b to b +
 * c; halfway gives b + c/4.
 */
package app.easing;

import com.daimajia.easing.BaseEasingMethod;

public class EaseInQuad extends BaseEasingMethod {

    public EaseInQuad(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float normalizedTime, float b, float c, float duration) {
        normalizedTime /= duration;
        return c * normalizedTime * normalizedTime + b;
    }
}
