/*
 * Implements a message schema for unknown fields stored in a MessageBuilder on each
 * GeneratedMessage. Entries are added as tag and value pairs. Each tag is the field number shifted
 * left three bits, with a type code in the low bits. Merging concatenates the two entry lists into
 * a new builder, and getBuilder swaps the shared default instance for a fresh builder before
 * anything is written. Sizes come from the builder, and the message-set size is cached in the
 * builder after the first computation.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSchemaLite extends MessageSchema {
    @Override
    public final MessageBuilder buildFromBuilder(Object obj) {
        MessageBuilder messageBuilder = (MessageBuilder) obj;
        // Building marks the builder immutable and returns the same object, not a copy.
        messageBuilder.isMutable = false;
        return messageBuilder;
    }

    @Override
    public final MessageBuilder newBuilder() {
        return new MessageBuilder();
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void setMessage(Object obj, Object value) {
        MessageBuilder messageBuilder = (MessageBuilder) value;
        ((GeneratedMessage) obj).unknownFields = messageBuilder;
    }

    @Override
    public final MessageBuilder getUnknownFields(Object obj) {
        return ((GeneratedMessage) obj).unknownFields;
    }

    @Override
    public final MessageBuilder mergeBuilder(Object obj, Object other) {
        MessageBuilder messageBuilder = (MessageBuilder) obj;
        MessageBuilder otherBuilder = (MessageBuilder) other;
        // Merging in the default instance returns the first builder unchanged.
        if (!otherBuilder.equals(MessageBuilder.DEFAULT_INSTANCE)) {
            // For example, counts 2 and 3 give 5 slots. The first builder fills indices 0 to 1 and
            // the other fills 2 to 4, and only count entries are copied from each array.
            int count = messageBuilder.count + otherBuilder.count;
            int[] tags = Arrays.copyOf(messageBuilder.tags, count);
            System.arraycopy(otherBuilder.tags, 0, tags, messageBuilder.count, otherBuilder.count);
            Object[] objects = Arrays.copyOf(messageBuilder.objects, count);
            System.arraycopy(otherBuilder.objects, 0, objects, messageBuilder.count, otherBuilder.count);
            // The merged result is a new mutable builder, so neither input is modified.
            messageBuilder = new MessageBuilder(count, tags, objects, true);
        }
        return messageBuilder;
    }

    /**
     * The tag is the field number shifted left three bits, ORed with a type code. Field 5 gives
     * 5<<3|2 = 42 here, and 5<<3 = 40 in addVarint.
     */
    @Override
    public final void addBytes(Object obj, int i, ByteString byteString) {
        ((MessageBuilder) obj).storeField(i << 3 | 2, byteString);
    }

    @Override
    public final void addFixed32(Object obj, int i, int value) {
        ((MessageBuilder) obj).storeField(i << 3 | 5, value);
    }

    @Override
    public final void addFixed64(Object obj, int i, long value) {
        ((MessageBuilder) obj).storeField(i << 3 | 1, value);
    }

    @Override
    public final void addGroup(Object obj, int i, Object value) {
        ((MessageBuilder) obj).storeField((i << 3) | 3, (MessageBuilder) value);
    }

    @Override
    public final void addVarint(Object obj, int i, long value) {
        ((MessageBuilder) obj).storeField(i << 3, value);
    }

    @Override
    public final int sizeOf(Object obj) {
        return ((MessageBuilder) obj).getSerializedSize();
    }

    @Override
    public final int sizeOfMessageSet(Object obj) {
        MessageBuilder messageBuilder = (MessageBuilder) obj;
        // A value of -1 means the size has not been computed yet. Any other value is returned as
        // cached.
        int size = messageBuilder.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        for (int index = 0; index < messageBuilder.count; index++) {
            int fieldNumber = messageBuilder.tags[index] >>> 3;
            // Every entry must hold a ByteString, or this cast throws.
            ByteString byteString = (ByteString) messageBuilder.objects[index];
            // Each entry costs two tags of field 1, a uint32 field 2 with the field number, and a
            // bytes field 3 with the payload.
            int tagsSize = FieldSizes.tagSize(1) * 2;
            int typeIdSize = FieldSizes.uint32Size(2, fieldNumber);
            int bytesSize = FieldSizes.bytesSize(3, byteString);
            total += bytesSize + typeIdSize + tagsSize;
        }
        // The size is cached on the builder, so later additions must reset it for a fresh total.
        messageBuilder.memoizedSerializedSize = total;
        return total;
    }

    @Override
    public final void writeUnknownFields(Object obj, Object value) {
        MessageBuilder messageBuilder = (MessageBuilder) value;
        ((GeneratedMessage) obj).unknownFields = messageBuilder;
    }

    @Override
    public final void makeImmutable(Object obj) {
        ((GeneratedMessage) obj).unknownFields.isMutable = false;
    }

    @Override
    public final MessageBuilder getBuilder(Object obj) {
        GeneratedMessage generatedMessage = (GeneratedMessage) obj;
        MessageBuilder messageBuilder = generatedMessage.unknownFields;
        // The shared default instance is never returned for writing. The first caller gets a new
        // builder installed on the message.
        if (messageBuilder != MessageBuilder.DEFAULT_INSTANCE) {
            return messageBuilder;
        }
        MessageBuilder created = new MessageBuilder();
        generatedMessage.unknownFields = created;
        return created;
    }

    @Override
    public final void readFrom(Object obj, StreamWriter streamWriter) {
        MessageBuilder messageBuilder = (MessageBuilder) obj;
        for (int i = 0; i < messageBuilder.count; i++) {
            // Unshifting each tag by three bits recovers the field number that is written with its
            // stored object as a message-set item.
            streamWriter.writeMessageSetItem(messageBuilder.tags[i] >>> 3, messageBuilder.objects[i]);
        }
    }

    @Override
    public final void writeTo(Object obj, StreamWriter streamWriter) {
        ((MessageBuilder) obj).writeTo(streamWriter);
    }
}
