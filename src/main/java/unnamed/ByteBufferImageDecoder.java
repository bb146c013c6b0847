/*
 * Decodes image data held in a ByteBuffer into a Glide bitmap Resource. It wraps the buffer in an
 * Android ImageDecoder.Source and passes that, with the target width, height and options, to a
 * BitmapImageDecoderResourceDecoder.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;

public final class ByteBufferImageDecoder implements ResourceDecoder {
    public final BitmapImageDecoderResourceDecoder decoder = new BitmapImageDecoderResourceDecoder();

    @Override
    public final boolean handles(Object source, Options options) {
        // Any ByteBuffer is accepted, but the cast throws ClassCastException for a source of any
        // other type.
        ByteBuffer buffer = (ByteBuffer) source;
        return true;
    }
	
	@Override
	public final Resource decode(Object data, int width, int height, Options options) throws IOException {
        ImageDecoder.Source source = ImageDecoder.createSource((ByteBuffer) data);
        return decoder.decode(source, width, height, options);
    }
}
