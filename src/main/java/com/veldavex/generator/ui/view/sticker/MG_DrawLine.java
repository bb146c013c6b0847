/*
 * Overlay view that draws two line segments whose end points are set through its public fields.
 * The paint is a white 1.5 px anti-aliased stroke with a soft black shadow.
 */
package com.veldavex.generator.ui.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MG_DrawLine extends View {

    public Paint paint = new Paint();
    public float lineStartX = 0f, lineStartY = 0f, lineEndX = 0f, lineEndY = 0f, secondLineStartX = 0f, secondLineStartY = 0f, secondLineEndX = 0f, secondLineEndY = 0f;

    public MG_DrawLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.5f);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        paint.setShadowLayer(3.0f, 0.0f, 0.0f, 0xFF000000);
        // The software layer lets the paint's shadow layer render under the lines.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        paint.setAntiAlias(true);
    }

    public Paint getPaint() {
        return paint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint);
        canvas.drawLine(secondLineStartX, secondLineStartY, secondLineEndX, secondLineEndY, paint);

    }
}
