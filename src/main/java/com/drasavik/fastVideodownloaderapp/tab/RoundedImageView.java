/*
 * ImageView that clips its drawing to a rectangle whose bottom corners are rounded by 8 dp.
 */
package com.drasavik.fastVideodownloaderapp.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {
    // only the bottom corners are rounded
    public float []cornerRadii = new float[]{0,0,0,0,20,20,20,20};

    public RoundedImageView(Context context,AttributeSet attrs) {
        super(context, attrs);
        final float scale = context.getResources().getDisplayMetrics().density;
        // For density 3 this is 8*3+0.5 = 24.5, truncated to 24 px.
        final  int radiusPx = (int) (8 * scale + 0.5f);
        cornerRadii[4] = radiusPx;
        cornerRadii[5] = radiusPx;
        cornerRadii[6] = radiusPx;
        cornerRadii[7] = radiusPx;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        path.addRoundRect(new RectF(0,0,getWidth(),getHeight()), cornerRadii, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image pixels are cut to the rounded path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
