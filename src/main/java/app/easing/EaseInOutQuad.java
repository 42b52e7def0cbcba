/*
 * Quadratic ease-in-out easing: it accelerates over the first half of the duration and decelerates
 * over the second, moving from b to b + c.
 */
package app.easing;

import com.daimajia.easing.BaseEasingMethod;

public class EaseInOutQuad extends BaseEasingMethod {

    public EaseInOutQuad(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float normalizedTime, float b, float c, float duration) {
        // At half the duration the scaled time becomes exactly 1, so the second branch gives b +
        // c/2.
        normalizedTime /= duration / 2;
        if (normalizedTime < 1) return c / 2 * normalizedTime * normalizedTime + b;
        normalizedTime--;
        return -c / 2 * (normalizedTime * (normalizedTime - 2) - 1) + b;
    }
}
