/*
 * Reads one emoji's entry, chosen by index, from the flat binary metadata held by a MetadataRepo.
 * getReader points a per-thread FlatMetadataItem at that entry, and the other methods read fields
 * through it, treating an absent field (offset 0) as zero. Each getReader call on a thread
 * repoints the same reader, so a value must be read before the next call.
 */
package unnamed;

import java.nio.ByteBuffer;

import androidx.emoji2.text.MetadataRepo;

public final class EmojiMetadata {
    public static final ThreadLocal<FlatMetadataItem> readerCache;
    public volatile int cachedIndex;
    public final MetadataRepo metadataRepo;
    public final int index;

    public EmojiMetadata(final MetadataRepo metadataRepo, final int index) {
        this.cachedIndex = 0;
        this.metadataRepo = metadataRepo;
        this.index = index;
    }

    /**
     * Field 16 holds a relative offset to a vector of 4-byte ints whose first 4 bytes are its
     * length. For codepoint 2 the read lands at vectorStart + 4 + 2*4, which is vectorStart + 12.
     * Callers must keep the index below getCodepointCount.
     */
    public final int getCodepointAt(int codepoint) {
        final FlatMetadataItem reader = this.getReader();
        int result;
        final int offset = reader.getOffset(16);
        if (offset != 0) {
            final ByteBuffer buffer = reader.buffer;
            final int frontPos1 = offset + reader.position;
            final int int1 = buffer.getInt(frontPos1);
            codepoint *= 4;
            result = buffer.getInt(frontPos1 + int1 + 4 + codepoint);
        }
        else {
            result = 0;
        }
        return result;
    }

    public final int getCodepointCount() {
        final FlatMetadataItem reader = this.getReader();
        int count;
        final int offset = reader.getOffset(16);
        if (offset != 0) {
            final int frontPos1 = offset + reader.position;
            count = reader.buffer.getInt(reader.buffer.getInt(frontPos1) + frontPos1);
        }
        else {
            count = 0;
        }
        return count;
    }

    public final FlatMetadataItem getReader() {
        final ThreadLocal<FlatMetadataItem> readerCache = EmojiMetadata.readerCache;
        FlatMetadataItem value;
        if ((value = readerCache.get()) == null) {
            value = new FlatMetadataItem();
            readerCache.set(value);
        }
        final MetadataRepo metadataRepo = this.metadataRepo;
        final int index = this.index;
        // Field 6 is a vector of relative offsets. Entry index sits at vectorStart + 4 + index*4,
        // and adding the offset stored there gives the entry's table. When the field is absent,
        // the reader keeps its previous target.
        final int offset = metadataRepo.a.getOffset(6);
        if (offset != 0) {
            final ByteBuffer buffer = metadataRepo.a.buffer;
            final int frontPos1 = offset + metadataRepo.a.position;
            value.assign(metadataRepo.a.buffer.getInt(index * 4 + (buffer.getInt(frontPos1) + frontPos1 + 4)) + (metadataRepo.a.buffer.getInt(frontPos1) + frontPos1 + 4 + index * 4), metadataRepo.a.buffer);
        }
        return value;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        final FlatMetadataItem reader = this.getReader();
        // Field 4 is the id, printed in hex, or 0 when absent.
        final int offset = reader.getOffset(4);
        sb.append(Integer.toHexString((offset != 0) ? reader.buffer.getInt(offset + reader.position) : 0));
        sb.append(", codepoints:");
        for (int codepointCount = this.getCodepointCount(), i = 0; i < codepointCount; ++i) {
            sb.append(Integer.toHexString(this.getCodepointAt(i)));
            sb.append(" ");
        }
        return sb.toString();
    }

    static {
        readerCache = new ThreadLocal<FlatMetadataItem>();
    }
}
