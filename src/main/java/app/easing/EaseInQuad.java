package app.easing;

import animation.EasingFunction;

public class EaseInQuad extends EasingFunction {

    @Override
    public Float evaluate(float normalizedTime, float b, float c, float duration) {
        // Time is scaled to 0..1, so at t = duration the result is b + c; duration 0 gives NaN or
        // infinity.
        normalizedTime /= duration;
        return c * normalizedTime * normalizedTime + b;
    }
}
