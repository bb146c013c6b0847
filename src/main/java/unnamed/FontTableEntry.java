package unnamed;

/**
 * One record of a TrueType/OpenType table directory as TtfReader reads it: the four tag bytes and
 * the table's offset and length in the file. The directory's own entry holds only the position
 * just past the last record, as its offset.
 */
public final class FontTableEntry {
    public final byte[] tag = new byte[4];
    public long offset;
    public long length;

    public FontTableEntry() {
    }

    public FontTableEntry(long offset) {
        this.offset = offset;
    }
}
