/*
 * Draws a saturation and value square for one hue, at the picker's size and off the UI thread. It
 * then sets that square as the picker's background and places the selector again, back on the UI
 * thread. Saturation rises from left to right and value falls from top to bottom, in solid blocks
 * of blockSize pixels.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.azeesoft.lib.colorpicker.SatValPicker;

public final class SatValBitmapTask extends AsyncTask<Float, Void, BitmapDrawable> {
    public final SatValPicker satValPicker;
    public float hue;

    public SatValBitmapTask(SatValPicker satValPicker) {
        this.satValPicker = satValPicker;
    }

    @Override
    public final BitmapDrawable doInBackground(Float... h) {
        // Only the first argument is used, and it is kept in hue.
        hue = h[0];
        float hue = this.hue;
        SatValPicker satValPicker = this.satValPicker;
        int w = satValPicker.pickerWidth;
        int h_ = satValPicker.pickerHeight;
        int p = satValPicker.blockSize;
        Bitmap bitmap = Bitmap.createBitmap(w, h_, Bitmap.Config.RGB_565);
        int[] pixels = new int[w * h_];
        int index = 0;
        // blockSize must be positive, or neither loop advances.
        for (int y = 0; y < h_; y += p) {
            for (int x = 0; x < w && index < pixels.length; x += p) {
                // Each block takes the color at its top-left corner; for example, with w = 100 and
                // h_ = 100, the block at x = 50, y = 0 has saturation 0.5 and value 1.
                final float[] hsv = new float[]{hue, 1f * x / w, 1f * (h_ - y) / h_};
                int color = Color.HSVToColor(hsv);
                int xp = x;
                // A narrower last block fills only up to w, so every row stays exactly w pixels
                // long.
                while (xp < x + p && xp < w && index < pixels.length) {
                    pixels[index++] = color;
                    xp++;
                }
            }
            // repeat the row just written for the next p - 1 rows
            int yp = y + 1;
            while (yp < y + p && index < pixels.length) {
                System.arraycopy(pixels, index - w, pixels, index, w);
                yp++;
                index += w;
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h_);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        return bitmapDrawable;
    }

    @Override
    public final void onPostExecute(BitmapDrawable bitmapDrawable) {
        super.onPostExecute(bitmapDrawable);
        satValPicker.setBackground(bitmapDrawable);
        // Placed again after the background changes so the selector is drawn over the new bitmap.
        satValPicker.placeSelector(satValPicker.selectorX, satValPicker.selectorY);

    }
}
