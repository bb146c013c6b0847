/*
 * Scales a bitmap to fit a maxWidth by maxHeight box, keeping its aspect ratio, working on a
 * mutable ARGB_8888 copy.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapScaler
{

    public static Bitmap scaleKeepAspect(Bitmap bitmap, float maxWidth, float maxHeight)
    {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        try {
            float width = copy.getWidth();
            float height = copy.getHeight();
            // For 400x200 into 100x100, the width is larger, so the height becomes 200 / (400 /
            // 100) = 50, giving 100x50. A 1x1000 image gets width 0.1, truncated to 0;
            // createScaledBitmap throws and null is returned.
            if(width > height){
                maxHeight = height / (width / maxWidth);
            }
            else {
                maxWidth = width / (height / maxHeight);
            }
            int targetWidth = (int) maxWidth;
            int targetHeight = (int) maxHeight;
            return Bitmap.createScaledBitmap(copy, targetWidth, targetHeight, true);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
