package com.veldavex.generator.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A card that keeps the width : height ratio its content was made in: it takes the width it is
 * given and the height that ratio asks, or, when that height does not fit, the height it is given
 * and the width that fits.
 */
public class MG_MyCardViewNew extends CardView {
    private float ratio;

    public MG_MyCardViewNew(Context context) {
        super(context);
    }

    public MG_MyCardViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** ratio is width / height; a ratio that is not positive and finite leaves the card as laid out. */
    public void setAspectRatio(float ratio, float width, float height) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setAspectRatio(float ratio, int width, int height) {
        setAspectRatio(ratio, (float) width, (float) height);
    }

    public void setRatio(float ratio, float width, float height) {
        setAspectRatio(ratio, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0f && !Float.isInfinite(ratio)) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round(width / ratio);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > maxHeight) {
                height = maxHeight;
                width = Math.round(height * ratio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
