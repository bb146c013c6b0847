/*
 * Range packed into one Long, with start in the high 32 bits and end in the low 32 bits.
 */
package unnamed

import androidx.compose.ui.util.InlineClassHelperKt

@JvmInline
value class TextRange(private val packedValue: Long) {

    val start: Int
        get() = (packedValue shr 32).toInt()

    val end: Int
        get() = (packedValue and 0xFFFFFFFFL).toInt()

    override fun toString(): String = "TextRange($start, $end)"

    companion object {
        val Zero = TextRange(0, 0)
    }
}

/**
 * Packs both ints with packInts into the Long that start and end decode.
 */
inline fun TextRange(start: Int, end: Int): TextRange {
    return TextRange(InlineClassHelperKt.packInts(start, end))
}
