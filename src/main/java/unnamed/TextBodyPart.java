package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.Consts;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.AbstractContentBody;

/**
 * Text content body, encoded with the charset of its content type.
 */
public final class TextBodyPart extends AbstractContentBody {

    public final byte[] data;

    /**
     * The text must not be null. It is encoded once with the content type's charset, or
     * ASCII when none is set. For example, "é" is 2 bytes in UTF-8.
     */
    public TextBodyPart(final String text, final ContentType contentType) {
        super(contentType);
        Logger2.checkNotNull(text, "Text");
        Charset charset = contentType.getCharset();
        if (charset == null) {
            charset = Consts.ASCII;
        }
        this.data = text.getBytes(charset);
    }

    /**
     * Copies the bytes in 4096-byte chunks. Any failure is rethrown unchecked and unwrapped.
     */
    @Override
    public void writeTo(final OutputStream out) {
        try {
            InputStream dataInputStream = new ByteArrayInputStream(this.data);
            final byte[] buf = new byte[4096];
            int l;
            while ((l = dataInputStream.read(buf)) != -1) {
                out.write(buf, 0, l);
            }
            out.flush();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public long getContentLength() {
        // The length counts encoded bytes, not characters.
        return this.data.length;
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public String getTransferEncoding() {
        return "8bit";
    }

    /**
     * The cast to T is erased at runtime, so the original throwable escapes without being wrapped
     * or declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
