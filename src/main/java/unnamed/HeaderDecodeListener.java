/*
 * ImageDecoder header callback that applies Glide decode options before pixels are decoded. The
 * constructor reads the requested size and the decode format, downsample strategy, hardware flag
 * and preferred colour space from Options once. onHeaderDecoded then picks a hardware or software
 * allocator, a memory policy, a target size and a target colour space. Partial images are rejected
 * through PartialImageListener.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

public final class HeaderDecodeListener implements ImageDecoder.OnHeaderDecodedListener {

    public final int requestedWidth;
    public final int requestedHeight;
    public final PreferredColorSpace colorSpace;
    public final boolean allowHardware;
    public final DecodeFormat preferredFormat;
    public final DownsampleStrategy sizeStrategy;
    public final HardwareConfigState hardwareChecker = HardwareConfigState.getInstance();

    /**
     * A missing ALLOW_HARDWARE_CONFIG value counts as false.
     */
    public HeaderDecodeListener(int requestedWidth, int requestedHeight, Options options) {
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.preferredFormat = options.get(Downsampler.DECODE_FORMAT);
        this.sizeStrategy = options.get(DownsampleStrategy.OPTION);
        Option<Boolean> option = Downsampler.ALLOW_HARDWARE_CONFIG;
        this.allowHardware = options.get(option) != null && options.get(option).booleanValue();
        this.colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
    }

    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {

        // Hardware allocation is used only when hardwareChecker allows it for the requested size;
        // the last argument is always false.
        if (this.hardwareChecker.isHardwareConfigAllowed(this.requestedWidth, this.requestedHeight, this.allowHardware, false)) {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
        } else {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }

        // PREFER_RGB_565 selects ImageDecoder's low-RAM policy; other formats keep the decoder
        // default.
        if (this.preferredFormat == DecodeFormat.PREFER_RGB_565) {
            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }

        decoder.setOnPartialImageListener(new PartialImageListener());
        Size point = info.getSize();
        int width = this.requestedWidth;

        // Integer.MIN_VALUE means "use the source size" for that dimension; the height is handled
        // the same way below.
        if (width == Integer.MIN_VALUE) {
            width = point.getWidth();
        }

        int height = this.requestedHeight;

        if (height == Integer.MIN_VALUE) {
            height = point.getHeight();
        }

        // Example: a 4000x3000 source with a request of 1000 by MIN_VALUE becomes 1000x3000. If
        // the strategy returns 0.25, the target is round(1000) x round(750) = 1000x750.
        float scaleFactor = this.sizeStrategy.getScaleFactor(point.getWidth(), point.getHeight(), width, height);
        int targetWidth = Math.round(point.getWidth() * scaleFactor);
        int targetHeight = Math.round(point.getHeight() * scaleFactor);

        if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
            point.getWidth();
            point.getHeight();
        }
        decoder.setTargetSize(targetWidth, targetHeight);
        PreferredColorSpace colorSpace = this.colorSpace;

        // With no preferred colour space, the decoder's own choice is kept.
        if (colorSpace != null) {

            if (Build.VERSION.SDK_INT >= 28) {
                // Display P3 is chosen only when it was requested and the source reports a
                // wide-gamut colour space. Every other case on API 28+, and all of API 26–27,
                // decodes to sRGB.
                boolean isDisplayP3 = (colorSpace == PreferredColorSpace.DISPLAY_P3 && info.getColorSpace() != null) && info.getColorSpace().isWideGamut();
                decoder.setTargetColorSpace(ColorSpace.get(isDisplayP3 ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));

            } else if (Build.VERSION.SDK_INT >= 26) {
                decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
            }
        }
    }
}
