/*
 * Turns the bytes of a ByteString into printable text using C-style escapes. Double quote, single
 * quote and backslash get a backslash, and seven control bytes get letter escapes. Any other byte
 * outside 32 to 126 becomes a backslash plus three octal digits, and the remaining bytes are
 * copied as characters.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.ByteString;

public final class ByteStringEscaper {
    public static String escapeBytes(ByteString byteString) {
        // The capacity is only the unescaped size; the builder grows when escapes add characters.
        StringBuilder stringBuilder = new StringBuilder(byteString.size());
        for (int i = 0; i < byteString.size(); i++) {
            byte byteAt = byteString.byteAt(i);
            if (byteAt != 34) {
                if (byteAt != 39) {
                    if (byteAt != 92) {
                        switch (byteAt) {
                            case 7:
                                stringBuilder.append("\\a");
                                break;
                            case 8:
                                stringBuilder.append("\\b");
                                break;
                            case 9:
                                stringBuilder.append("\\t");
                                break;
                            case 10:
                                stringBuilder.append("\\n");
                                break;
                            case 11:
                                stringBuilder.append("\\v");
                                break;
                            case 12:
                                stringBuilder.append("\\f");
                                break;
                            case 13:
                                stringBuilder.append("\\r");
                                break;
                            default:
                                // Java bytes are signed, so 0x80 to 0xFF arrive negative and also
                                // land here. The masks keep only the low bits after sign
                                // extension: 0xFF is -1, which gives the digits 3, 7, 7 and prints
                                // as \377.
                                if (byteAt < 32 || byteAt > 126) {
                                    stringBuilder.append('\\');
                                    // Adding 48 turns each value 0 to 7 into the character '0' to
                                    // '7'. The top group has only two bits because a byte has
                                    // eight.
                                    stringBuilder.append((char) ((byteAt >>> 6 & 3) + 48));
                                    stringBuilder.append((char) (((byteAt >>> 3) & 7) + 48));
                                    stringBuilder.append((char) ((byteAt & 7) + 48));
                                    break;
                                }
                                stringBuilder.append((char) byteAt);
                                break;
                        }
                    } else {
                        stringBuilder.append("\\\\");
                    }
                } else {
                    stringBuilder.append("\\'");
                }
            } else {
                stringBuilder.append("\\\"");
            }
        }
        return stringBuilder.toString();
    }
}
