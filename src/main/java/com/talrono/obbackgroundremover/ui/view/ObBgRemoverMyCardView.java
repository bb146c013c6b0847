/*
 * A frame layout that measures itself to the largest box with the width-to-height aspectRatio that
 * fits the space its parent offers, then adds its padding back around that box. An aspectRatio of
 * 0 uses plain FrameLayout measuring. When the parent offers zero width and zero height,
 * preferredWidth and preferredHeight are used as the available space.
 */
package com.talrono.obbackgroundremover.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ObBgRemoverMyCardView extends FrameLayout {
    /**
     * Width divided by height; 0 turns off the aspect fitting in onMeasure.
     */
    public double aspectRatio = 1;
    public boolean preferWrapContent = true;

    /**
     * Used only when both incoming measure specs have size 0; truncated to int.
     */
    public float preferredWidth;
    public float preferredHeight;

    public interface RestartListener {
        void onRestart();
    }

    public void setRestartActivity(RestartListener restartInterface) {
    }

    public ObBgRemoverMyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int wms, int hms) {
        if (aspectRatio == 0) {
            super.onMeasure(wms, hms);
            return;
        }
        int width = MeasureSpec.getSize(wms);
        int height = MeasureSpec.getSize(hms);
        if (width == 0 && height == 0) {
            wms = MeasureSpec.makeMeasureSpec((int) preferredWidth, MeasureSpec.AT_MOST);
            hms = MeasureSpec.makeMeasureSpec((int) preferredHeight, MeasureSpec.AT_MOST);
            width = MeasureSpec.getSize(wms);
            height = MeasureSpec.getSize(hms);
            if (!preferWrapContent) {
            }
        }

        // Padding is removed before fitting and added back in the final specs.
        int hPaddingPlusMargin = getPaddingLeft() + getPaddingRight();
        int vPaddingPlusMargin = getPaddingTop() + getPaddingBottom();
        int targetWidth = width - hPaddingPlusMargin;
        int targetHeight = height - vPaddingPlusMargin;
        // Fit the largest size with the aspect ratio (width / height) into the available space
        if (targetHeight > 0) {
            // Example: 400x400 free after padding and aspectRatio 2 give widthForHeight 800, which
            // is not below 400. The width therefore stays 400 and the height becomes 400 / 2 =
            // 200.
            double widthForHeight = targetHeight * aspectRatio;
            if (targetWidth > widthForHeight) {
                // Adding 0.5 before the int cast rounds to the nearest pixel.
                targetWidth = (int) (widthForHeight + 0.5);
            } else {
                targetHeight = (int) (targetWidth / aspectRatio + 0.5);
            }
        } else {
            // With no positive height, the height follows from the width alone.
            targetHeight = (int) (targetWidth / aspectRatio + 0.5);
        }
        // EXACTLY makes FrameLayout take the fitted size plus padding as its own measured size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth + hPaddingPlusMargin, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(targetHeight + vPaddingPlusMargin, MeasureSpec.EXACTLY));
    }

}
