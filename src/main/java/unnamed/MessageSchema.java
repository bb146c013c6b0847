/*
 * Abstract base for a schema that collects fields in a builder type B and finished values of type
 * T. mergeFrom decodes a single tagged field from a MessageReader and stores it in B through the
 * matching add method. The tag's low three bits are the wire type and the rest is the field
 * number, as in the protocol buffers wire format. Group fields recurse: a fresh builder is filled
 * field by field until an end-group tag, then built and added as T. Subclasses supply storage,
 * sizing, writing and immutability; mergeFrom relies only on the add methods, newBuilder and
 * buildFromBuilder.
 */
package unnamed;

import java.io.IOException;

public abstract class MessageSchema<T, B> {
    public abstract void addBytes(B fields, int fieldNumber, ByteString value);

    public abstract void addFixed32(B fields, int fieldNumber, int value);

    public abstract void addFixed64(B fields, int fieldNumber, long value);

    public abstract void addGroup(B fields, int fieldNumber, T group);

    public abstract void addVarint(B fields, int fieldNumber, long value);

    public abstract MessageBuilder buildFromBuilder(Object builder);

    public abstract MessageBuilder getBuilder(Object message);

    public abstract MessageBuilder getUnknownFields(Object message);

    public abstract void makeImmutable(Object message);

    public abstract MessageBuilder mergeBuilder(Object message, Object other);

    public abstract MessageBuilder newBuilder();

    public abstract void reset();

    public abstract void setMessage(Object message, T fields);

    public abstract int sizeOf(T fields);

    public abstract int sizeOfMessageSet(T fields);

    public abstract void writeUnknownFields(Object message, B fields);

    public abstract void writeTo(Object message, StreamWriter writer);

    public abstract void readFrom(Object message, StreamWriter writer);

    // Reads one field by its wire type; returns false when an end-group tag is reached.
    public final boolean mergeFrom(B fields, MessageReader messageReader) throws IOException {
        int tag = messageReader.getTag();
        // For example, tag 26 gives field number 3 and wire type 2, a length-delimited value read
        // as bytes.
        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;
        if (wireType == 0) {
            addVarint(fields, fieldNumber, messageReader.readInt64());
            return true;
        }
        if (wireType == 1) {
            addFixed64(fields, fieldNumber, messageReader.readFixed64());
            return true;
        }
        if (wireType == 2) {
            addBytes(fields, fieldNumber, messageReader.readBytes());
            return true;
        }
        if (wireType == 3) {
            MessageBuilder builder = newBuilder();
            int endTag = (fieldNumber << 3) | 4;
            // The loop body is empty because the condition does the work: it ends when
            // getFieldNumber returns Integer.MAX_VALUE or when the nested mergeFrom returns false
            // at a wire type 4 tag.
            while (messageReader.getFieldNumber() != Integer.MAX_VALUE && mergeFrom((B) builder, messageReader)) {
            }
            // A group is only accepted if the loop stopped at this field's own end tag, e.g. field
            // 5 needs end tag 44; any other last tag throws.
            if (endTag != messageReader.getTag()) {
                throw ProtocolErrors.invalidEndTag();
            }
            addGroup(fields, fieldNumber, (T) buildFromBuilder(builder));
            return true;
        }
        if (wireType != 4) {
            if (wireType != 5) {
                throw ProtocolErrors.invalidWireType();
            }
            addFixed32(fields, fieldNumber, messageReader.readFixed32());
            return true;
        }
        return false;
    }
}
