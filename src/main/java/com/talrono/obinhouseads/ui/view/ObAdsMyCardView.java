/*
 * A FrameLayout that sizes itself to a width-to-height ratio, starting at 1.0 (square).
 * setAspectRatio sets the ratio to 2.0 and records a fallback size of 1024 by 500 for when the
 * parent offers neither width nor height. It requests a new layout only if the ratio actually
 * changed. onMeasure fits the largest rectangle of that ratio inside the offered size minus
 * padding and measures the children with EXACTLY specs.
 */
package com.talrono.obinhouseads.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.Logger2;

public class ObAdsMyCardView extends FrameLayout {

    public float aspectWidth;
    public float aspectHeight;
    public double aspectRatio = 1.0f;
    public boolean ratioEnabled = true;

    public ObAdsMyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRestartActivity(OnRestartListener onRestartListener) {
    }

    public interface OnRestartListener {
        void onRestart();
    }

    public void setAspectRatio() {
        double ratio = 2.0f; // Aspect ratio: width/height, e.g., 16/9 = 1.777
        float width = 1024f;
        float height = 500f;

        // The exception is thrown and caught on the spot, so it is only printed and the values
        // below are stored regardless.
        if (!(ratio > 0 && width > 0 && height > 0)) {
            try {
                throw new IllegalArgumentException("aspect ratio must be positive");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        aspectWidth = width;
        aspectHeight = height;

        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            this.requestLayout();
        }
    }

    @Override
    public void onMeasure(int origWidthMeasureSpec, int origHeightMeasureSpec) {
        // A zero ratio falls back to plain FrameLayout measuring.
        if (aspectRatio == 0) {
            super.onMeasure(origWidthMeasureSpec, origHeightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(origWidthMeasureSpec);
            int height = MeasureSpec.getSize(origHeightMeasureSpec);

            // Both sizes can be 0, for example under UNSPECIFIED specs; the fallback stays 0 by 0
            // until setAspectRatio has run.
            if (width == 0 && height == 0) {
                origWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int) aspectWidth, MeasureSpec.AT_MOST);
                origHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) aspectHeight, MeasureSpec.AT_MOST);
                // the size is CardView's maximum size
                width = MeasureSpec.getSize(origWidthMeasureSpec);
                height = MeasureSpec.getSize(origHeightMeasureSpec);
                Logger2.log();
            }

            int w = width - (getPaddingLeft() + getPaddingRight());
            int h = height - (getPaddingTop() + getPaddingBottom());

            // Example with ratio 2.0 and no padding: 1000 by 400 gives w 1000 > 800, so 800 by
            // 400; 600 by 400 gives height (int) (300 + 0.5) = 300, so 600 by 300.
            if (h > 0) {
                if (w > h * aspectRatio) {
                    width = (int) (h * aspectRatio + 0.5) + (getPaddingLeft() + getPaddingRight());
                    height = h + (getPaddingTop() + getPaddingBottom());
                } else {
                    height = (int) (w / aspectRatio + 0.5) + (getPaddingTop() + getPaddingBottom());
                    width = w + (getPaddingLeft() + getPaddingRight());
                }
            } else {
                // Without a usable height, height follows width alone, e.g. width 1000 gives 500.
                height = (int) (w / aspectRatio + 0.5) + (getPaddingTop() + getPaddingBottom());
                width = w + (getPaddingLeft() + getPaddingRight());
            }

            // EXACTLY specs make FrameLayout take the computed size and lay children out within
            // it.
            width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(width, height);
        }
    }
}
