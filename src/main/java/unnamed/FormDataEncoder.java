/*
 * Supplies a TextEncoder with its list of sections and writes each section's headers. Each header
 * is written as name, FIELD_SEPARATOR, value and LINE_END. Name and value are encoded with
 * Encoding.CHARSET, not with the charset given to the constructor. A section with no headers
 * writes nothing.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.List;

/**
 * A TextEncoder that writes each section's header fields as name/value lines.
 */
public final class FormDataEncoder extends TextEncoder {
    public final List<Section> segments;

    public FormDataEncoder(Charset inputCharset, String boundary, List<Section> segments) {
        // The superclass takes the boundary first and the charset second.
        super(boundary, inputCharset);
        this.segments = segments;
    }

    @Override
    public final List<Section> getParts() {
        return this.segments;
    }

    @Override
    public final void writeHeaders(Section section, ByteArrayOutputStream byteArrayOutputStream) {
        for (Entry entry : section.headers) {
            TextEncoder.writeBytes(TextEncoder.encode(entry.name, Encoding.CHARSET), byteArrayOutputStream);
            TextEncoder.writeBytes(TextEncoder.FIELD_SEPARATOR, byteArrayOutputStream);
            TextEncoder.writeBytes(TextEncoder.encode(entry.value, Encoding.CHARSET), byteArrayOutputStream);
            TextEncoder.writeBytes(TextEncoder.LINE_END, byteArrayOutputStream);
        }
    }
}
