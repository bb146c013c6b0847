/*
 * Holds a ResultCode header, a byte array and a compressed flag, all set once in the constructor.
 */
package unnamed;

public final class EncodedPayload {
    public final ResultCode header;
    public final byte[] data;
    public final boolean compressed;

    public EncodedPayload(ResultCode header, byte[] data, boolean compressed) {
        this.header = header;
        this.data = data;
        this.compressed = compressed;
    }
}
