package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Text content body, encoded with the charset of its content type.
 */
public final class TextBodyPart extends BaseContentBody {

    public final byte[] data;

    /**
     * The text must not be null. It is encoded once with the content type's charset, or the
     * default charset when none is set. For example, "é" is 2 bytes in UTF-8.
     */
    public TextBodyPart(final String text, final MimeType contentType) {
        super(contentType);
        Logger2.checkNotNull(text, "Text");
        Charset charset = contentType.getCharset();
        if (charset == null) {
            charset = CharsetConstants.DEFAULT_CHARSET;
        }
        this.data = text.getBytes(charset);
    }

    /**
     * Copies the bytes in 4096-byte chunks. Any failure is rethrown unchecked and unwrapped.
     */
    @Override
    public void writeTo(final ByteArrayOutputStream out) {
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
    public String getFileName() {
        return null;
    }

    @Override
    public String getContentTransferEncoding() {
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
