/*
 * A plain custom View: the constructor prepares an anti-aliased blue Paint with an 8-pixel stroke,
 * and all drawing is left to the base View.
 */
package com.zj.ruokeplayer.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class VisualizerView extends View {
    public Paint paint = new Paint();
    private Rect rect = new Rect();

    public VisualizerView(Context context) {
        super(context);
        paint.setStrokeWidth(8F);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 128, 255));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
