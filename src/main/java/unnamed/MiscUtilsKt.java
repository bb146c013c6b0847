/*
 * Independent static helpers: comma joining of list elements, 4x4 float matrix inversion, skipping
 * whitespace through a TextCursor, a per-group bit transform, packing two ints into a long, and a
 * Wrapper factory.
 */
package unnamed;

import java.util.List;

public final class MiscUtilsKt {
    /**
     * Joins elements with "," and no spaces, so [a, 1, 'c'] gives "a,1,c" and an empty list gives
     * "". A null element is written as "null" by StringBuilder.
     */
    public static String joinWithCommas(List<?> list) {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        int size = list.size();
        int count = 0;
        for (int index = 0; index < size; index++) {
            Object element = list.get(index);
            // The separator goes before every element except the first.
            if (++count > 1) {
                builder.append(",");
            }
            if (element == null || element instanceof CharSequence) {
                builder.append((CharSequence) element);
            } else if (element instanceof Character) {
                builder.append(((Character) element).charValue());
            } else {
                builder.append(String.valueOf(element));
            }
        }
        builder.append("");
        return builder.toString();
    }

    /**
     * Inverts a 16-element matrix through twelve 2x2 sub-determinants and its adjugate. The result
     * is transposition-consistent, so row-major and column-major input both work. It returns false
     * and leaves outputMatrix untouched when the determinant is exactly zero. Example: the
     * identity gives b00 = b11 = 1, the other b's 0, det = 1, and identity out.
     */
    public static final boolean invertMatrix(float[] inputMatrix, float[] outputMatrix) {
        float m00 = inputMatrix[0];
        float m01 = inputMatrix[1];
        float m02 = inputMatrix[2];
        float m03 = inputMatrix[3];
        float m10 = inputMatrix[4];
        float m11 = inputMatrix[5];
        float m12 = inputMatrix[6];
        float m13 = inputMatrix[7];
        float m20 = inputMatrix[8];
        float m21 = inputMatrix[9];
        float m22 = inputMatrix[10];
        float m23 = inputMatrix[11];
        float m30 = inputMatrix[12];
        float m31 = inputMatrix[13];
        float m32 = inputMatrix[14];
        float m33 = inputMatrix[15];
        // 2x2 sub-determinants of the upper and lower row pairs
        float b00 = m00 * m11 - m01 * m10;
        float b01 = m00 * m12 - m02 * m10;
        float b02 = m00 * m13 - m03 * m10;
        float b03 = m01 * m12 - m02 * m11;
        float b04 = m01 * m13 - m03 * m11;
        float b05 = m02 * m13 - m03 * m12;
        float b06 = m20 * m31 - m21 * m30;
        float b07 = m20 * m32 - m22 * m30;
        float b08 = m20 * m33 - m23 * m30;
        float b09 = m21 * m32 - m22 * m31;
        float b10 = m21 * m33 - m23 * m31;
        float b11 = m22 * m33 - m23 * m32;
        // Laplace expansion of the 4x4 determinant by pairing upper and lower sub-determinants.
        float det = b05 * b06 + (b03 * b08 + (b02 * b09 + (b00 * b11 - b01 * b10)) - b04 * b07);
        // Only an exact zero is rejected; near-singular matrices are still inverted and may
        // produce huge values.
        if (det == 0.0f) {
            return false;
        }
        // One division, then each cofactor is scaled by the reciprocal.
        float invDet = 1.0f / det;
        outputMatrix[0] = (m13 * b09 + (m11 * b11 - m12 * b10)) * invDet;
        outputMatrix[1] = (m02 * b10 + -m01 * b11 - m03 * b09) * invDet;
        outputMatrix[2] = (m33 * b03 + (m31 * b05 - m32 * b04)) * invDet;
        outputMatrix[3] = (m22 * b04 + -m21 * b05 - m23 * b03) * invDet;
        float negM10 = -m10;
        outputMatrix[4] = (m12 * b08 + negM10 * b11 - m13 * b07) * invDet;
        outputMatrix[5] = (m03 * b07 + (b11 * m00 - m02 * b08)) * invDet;
        float negM30 = -m30;
        outputMatrix[6] = (m32 * b02 + negM30 * b05 - m33 * b01) * invDet;
        outputMatrix[7] = (m23 * b01 + (b05 * m20 - m22 * b02)) * invDet;
        outputMatrix[8] = (m13 * b06 + (m10 * b10 - m11 * b08)) * invDet;
        outputMatrix[9] = (b08 * m01 + -m00 * b10 - m03 * b06) * invDet;
        outputMatrix[10] = (m33 * b00 + (m30 * b04 - m31 * b02)) * invDet;
        outputMatrix[11] = (b02 * m21 + -m20 * b04 - m23 * b00) * invDet;
        outputMatrix[12] = (m11 * b07 + negM10 * b09 - m12 * b06) * invDet;
        outputMatrix[13] = (m02 * b06 + (m00 * b09 - m01 * b07)) * invDet;
        outputMatrix[14] = (m31 * b01 + negM30 * b03 - m32 * b00) * invDet;
        outputMatrix[15] = (m22 * b00 + (m20 * b03 - m21 * b01)) * invDet;
        return true;
    }

    /**
     * Advances from cursor.position past spaces, tabs, CR and LF, never beyond cursor.limit. It
     * then stores the new position, even when it is unchanged.
     */
    public static void skipWhitespace(TextSource source, TextCursor cursor) {
        int position = cursor.position;
        int limit = cursor.limit;
        int i = position;
        while (i < limit && isWhitespace(source.charAt(i))) {
            i++;
            position++;
        }
        cursor.setPosition(position);
    }

    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\r' || c == '\n';
    }

    // In each 3-bit group, bit 1 becomes (bit 1 | bit 2) and bit 2 becomes (bit 1 & bit 2)
    public static final int interleaveBits(int flags) {
        int lowBits = 0x12492492 & flags;
        int highBits = 0x24924924 & flags;
        // Example: flags 0b100 gives lowBits 0, highBits 4, so the result is 0b010; 0b110 stays
        // 0b110.
        return flags & 0xc9249249 | (highBits >> 1 | lowBits) | lowBits << 1 & highBits;
    }

    // Packs left into the high 32 bits and right into the low 32 bits
    public static final long packInts(int left, int right) {
        int value = Constants2.value;
        // Masking right stops sign extension: left 1, right -1 gives 0x00000001FFFFFFFF.
        return right & 0xffffffffL | (long) left << 32;
    }

    public static final Wrapper create(Source source) {
        return new Wrapper<>(source);
    }
}
