package app.easing;

import animation.EasingFunction;

public class EaseOutQuad extends EasingFunction {

    @Override
    public Float evaluate(float normalizedTime, float b, float c, float duration) {
        // With t in 0..1, -c*t*(t-2) starts at b with slope 2c and ends at b + c with slope 0.
        normalizedTime /= duration;
        return -c * normalizedTime * (normalizedTime - 2) + b;
    }
}
