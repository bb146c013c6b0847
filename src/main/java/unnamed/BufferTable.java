/*
 * Reads a FlatBuffers table from a ByteBuffer: init finds the table and its vtable, and getOffset
 * reads a field offset from the vtable, or 0 past its end. The constructor sets Utf8Safe as the
 * Utf8 default if none is set.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8;
import androidx.emoji2.text.flatbuffer.Utf8Safe;

import java.nio.ByteBuffer;

public class BufferTable {
    public int position;
    public ByteBuffer buffer;
    public int vtable;
    public int vtableLength;

    public BufferTable() {
        if (Utf8.getDefault() == null) {
            Utf8.setDefault(new Utf8Safe());
        }
    }

    public final int getOffset(int i) {
        return i < this.vtableLength ? this.buffer.getShort(this.vtable + i) : 0;
    }

    public final void init(int i, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.position = i;
            // The table's first int is the distance back to its vtable, so position 100 holding 12
            // puts the vtable at 88.
            this.vtable = i - byteBuffer.getInt(i);
            this.vtableLength = this.buffer.getShort(this.vtable);
            return;
        }
        this.position = 0;
        this.vtableLength = 0;
        this.vtable = 0;
    }
}
