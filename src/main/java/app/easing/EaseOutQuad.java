/*
 * Quadratic ease-out easing: a fast start and slow finish, from b to b + c; halfway already gives
 * b + 3c/4.
 */
package app.easing;

import com.daimajia.easing.BaseEasingMethod;

public class EaseOutQuad extends BaseEasingMethod {

    public EaseOutQuad(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float normalizedTime, float b, float c, float duration) {
        normalizedTime /= duration;
        return -c * normalizedTime * (normalizedTime - 2) + b;
    }
}
