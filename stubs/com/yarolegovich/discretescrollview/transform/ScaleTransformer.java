// Replacement for com.yarolegovich.discretescrollview.transform.ScaleTransformer (the
// DiscreteScrollView library, which no registry here serves), written from this app's callers:
// full size at the centre, down to the minimum scale an item width away.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer implements DiscreteScrollItemTransformer {
    private final float minScale;
    private final float maxMinDiff;

    private ScaleTransformer(float minScale, float maxMinDiff) {
        this.minScale = minScale;
        this.maxMinDiff = maxMinDiff;
    }

    @Override
    public void transformItem(View item, float position) {
        float scale = minScale + maxMinDiff * (1f - Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private float minScale = 0.8f;

        public Builder setMinScale(float scale) {
            minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(minScale, 1f - minScale);
        }
    }
}
