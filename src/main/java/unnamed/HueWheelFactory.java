/*
 * Builds a bitmap that runs through every hue at full saturation and value, so it can be used as a
 * hue strip.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class HueWheelFactory
{
    /**
     * The hue changes along the longer side and stays fixed along the shorter one; a square bitmap
     * changes down its rows. With width 360 and height 20, column i gets hue i degrees. The last
     * column or row stops one step short of 360.
     */
    public static Bitmap createHueBitmap(final int width, final int height) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        for (int i = 0; i < width; ++i) {
            float hue = 0.0f;
            if (width > height) {
                hue = i * 360.0f / width;
            }
            for (int j = 0; j < height; ++j) {
                if (width <= height) {
                    hue = j * 360.0f / height;
                }
                bitmap.setPixel(i, j, Color.HSVToColor(new float[] { hue, 1.0f, 1.0f }));
            }
        }
        return bitmap;
    }
}
