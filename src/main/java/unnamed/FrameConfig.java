/*
 * Holds two strings that Gson maps from the frame_image and frame_color keys; both fields carry
 * @Expose, so Gson keeps them even when it includes only exposed fields. The object can be
 * serialized and copied with clone.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FrameConfig implements Serializable, Cloneable{
    @SerializedName("frame_image")
    @Expose
    private String frameImage;

    @SerializedName("frame_color")
    @Expose
    private String frameColor;

    public String getFrameColor() {
        return frameColor;
    }

    public String getFrameImage() {
        return frameImage;
    }

    public void setFrameColor(String frameColor) {
        this.frameColor = frameColor;
    }

    public void setFrameImage(String frameImage) {
        this.frameImage = frameImage;
    }

    @Override
    public String toString() {
        return "FrameJson{" +
                "frameImage='" + frameImage + '\'' +
                ", frameColor='" + frameColor + '\'' +
                '}';
    }

    @Override
    public FrameConfig clone() {
        try {
            // super.clone() already copies both fields; strings are immutable, so the shallow copy
            // shares nothing mutable.
            FrameConfig cloned = (FrameConfig) super.clone();

            cloned.frameImage = this.frameImage;
            cloned.frameColor = this.frameColor;
            return cloned;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable leaves unwrapped; the method
        // never returns.
        throw (T) thrown;
    }
}
