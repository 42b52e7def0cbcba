/*
 * FrameLayout that scales its exact measured size by how far the screen departs from a 360x640 dp
 * reference. The constructor reads five styled attributes and computes width and height factors,
 * clamped by the optional min and max ratios. onMeasure then applies the factors in one of two
 * ways: to one axis while keeping the parent-given aspect ratio, or to each axis on its own.
 * Children are finally measured exactly to the resulting inner size.
 */
package com.drasavik.fastVideodownloaderapp.helpfrag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.drasavik.fastVideodownloaderapp.R;

public class intro_fil_layout extends FrameLayout {
    /**
     * Each attribute's position here is the index read back from the TypedArray in the constructor
     * (0 maxRatio through 4 scaleWidth), so reordering the array shifts every lookup.
     */
    public static final int[] attrs = new int[]{
            R.attr.maxRatio,
            R.attr.minRatio,
            R.attr.relativeTo,
            R.attr.scaleHeight,
            R.attr.scaleWidth,
    };

    private static final int RELATIVE_TO_WIDTH = 1;
    private static final int RELATIVE_TO_HEIGHT = 2;

    public float heightFactor;
    public float widthFactor;

    public boolean scaleHeight;
    public boolean scaleWidth;
    public int ratioMode;

    public float maxRatio;
    public float minRatio;

    public intro_fil_layout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, intro_fil_layout.attrs);
        this.scaleWidth = typedArray.getBoolean(4, false);
        this.scaleHeight = typedArray.getBoolean(3, false);
        this.ratioMode = typedArray.getInt(2, 0);
        // maxRatio and minRatio must be read before the factors below are computed, since
        // clampRatio depends on them.
        this.maxRatio = typedArray.getFloat(0, 0.0F);
        this.minRatio = typedArray.getFloat(1, 0.0F);
        typedArray.recycle();

        // scale factors relative to a 360x640 dp reference screen
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Example: 1440 px at density 3.5 is 411.4 dp; adding 0.5 gives 411.9, and dividing by 360
        // gives about 1.144. With maxRatio 1.1, the factor becomes 1.1.
        this.widthFactor = this.clampRatio(((float) metrics.widthPixels / metrics.density + 0.5F) / 360.0F);
        this.heightFactor = this.clampRatio(((float) metrics.heightPixels / metrics.density + 0.5F) / 640.0F);
    }

    /**
     * A bound applies only when it is positive and maxRatio is not below minRatio. With max 1.2
     * and min 0.8, 1.5 becomes 1.2 and 0.5 becomes 0.8; when min is above max, nothing is clamped.
     */
    public final float clampRatio(float ratio) {
        if ((maxRatio > 0F) && (maxRatio >= minRatio)) {
            ratio = Math.min(ratio, maxRatio);
        }
        if ((minRatio > 0F) && (maxRatio >= minRatio)) {
            ratio = Math.max(ratio, minRatio);
        }
        return ratio;
    }


    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int wSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int hSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int measuredWidth, measuredHeight;

        // When both axes are exact and relativeTo is 1, width is scaled and height follows the
        // spec's aspect ratio; a 300x150 spec with widthFactor 1.2 gives 360x180. A zero width
        // spec yields 0x0, because 0 times infinity is NaN, which casts to 0.
        if ((widthMode == MeasureSpec.EXACTLY)
                && (heightMode == MeasureSpec.EXACTLY)
                && (ratioMode == RELATIVE_TO_WIDTH)) {
            measuredWidth = (int) (wSpecSize * widthFactor);
            measuredHeight = (int) (measuredWidth * (hSpecSize / 1F / wSpecSize));
        } else if ((widthMode == MeasureSpec.EXACTLY)
                && (heightMode == MeasureSpec.EXACTLY)
                && (ratioMode == RELATIVE_TO_HEIGHT)) {
            measuredHeight = (int) (hSpecSize * heightFactor);
            measuredWidth = (int) (measuredHeight * (wSpecSize / 1F / hSpecSize));
        } else {
            // Fallback: each axis is scaled only when it is exact and its scale flag is set;
            // otherwise the standard default size is used.
            if ((widthMode == MeasureSpec.EXACTLY) && scaleWidth) {
                measuredWidth = (int) (wSpecSize * widthFactor);
            } else {
                measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            }
            if ((heightMode == MeasureSpec.EXACTLY) && scaleHeight) {
                measuredHeight = (int) (hSpecSize * heightFactor);
            } else {
                measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            }
        }
        this.setMeasuredDimension(measuredWidth, measuredHeight);
        // Children get exact specs equal to the measured size minus padding.
        this.measureChildren(
                MeasureSpec.makeMeasureSpec(measuredWidth - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight - getPaddingBottom() - getPaddingTop(), MeasureSpec.EXACTLY)
        );
    }
}
