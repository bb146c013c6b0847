package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide decoder chosen by kind; kind 1 (the only one MyAppGlideModule registers) reads an SVG
 * document from a stream.
 */
public final class ByteStreamFactory implements ResourceDecoder<InputStream, SVG> {
    public final int kind;

    public ByteStreamFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean handles(InputStream source, Options options) {
        return kind == 1;
    }

    /** A stream that is no SVG document fails the load with an IOException. */
    @Override
    public final Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
        try {
            return new SimpleResource<>(SVG.getFromInputStream(source));
        } catch (SVGParseException e) {
            throw new IOException("Cannot load SVG from stream", e);
        }
    }
}
