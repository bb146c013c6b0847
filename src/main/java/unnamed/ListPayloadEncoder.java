/*
 * A TextEncoder that carries a fixed list of sections, returned as-is by getItems, and writes any
 * section it is given by sending each of its entries through TextEncoder.encodeEntry with
 * Encoding.DEFAULT into the caller's stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.List;

/** Encodes a section by encoding each of the section's entries. */
public final class ListPayloadEncoder extends TextEncoder {
    public final List<Section> items;

    public ListPayloadEncoder(final Charset charset, final String delimiter, final List<Section> items) {
        // The superclass takes the delimiter first and the charset second, the reverse of this
        // constructor's parameter order.
        super(delimiter, charset);
        this.items = items;
    }

    @Override
    public final void writeEntry(final Section section, final ByteArrayOutputStream stream) {
        // Entries are written in list order; a section with no entries writes nothing.
        for (final Entry entry : section.entries) {
            TextEncoder.encodeEntry(entry, Encoding.DEFAULT, stream);
        }
    }

    @Override
    public final List<Section> getItems() {
        return items;
    }
}
