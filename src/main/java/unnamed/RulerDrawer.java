package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The scale of a ruler picker: one indicator per value from minValue to maxValue,
 * indicatorInterval pixels apart, every fifth one long. Half the parent's width is left blank on
 * each side, so the first and last values can reach the centre.
 */
public final class RulerDrawer extends View {
    public int minValue = 0;
    public int maxValue = 100;
    public int indicatorInterval;
    public float longIndicatorRatio = 0.6f;
    public float shortIndicatorRatio = 0.4f;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerDrawer(Context context) {
        super(context);
        indicatorInterval = Math.max(1, Math.round(10 * context.getResources().getDisplayMetrics().density));
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public final int sidePadding() {
        View parent = (View) getParent();
        return parent != null ? parent.getWidth() / 2 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (maxValue - minValue) * indicatorInterval + 2 * sidePadding();
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int side = sidePadding();
        for (int value = minValue; value <= maxValue; value++) {
            float x = side + (value - minValue) * indicatorInterval;
            float ratio = (value % 5 == 0) ? longIndicatorRatio : shortIndicatorRatio;
            canvas.drawLine(x, 0, x, getHeight() * ratio, paint);
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        requestLayout();
    }
}
