/*
 * Returning false makes ImageDecoder throw the DecodeException instead of keeping a partial image.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class PartialImageListener implements ImageDecoder.OnPartialImageListener {
    public boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
        return false;
    }
}
