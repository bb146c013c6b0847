/*
 * Index-addressed store that grows on demand. Reads past the end return null. Writes past the end
 * copy into a larger array published through a volatile field.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

class SlotArray<T>(size: Int) {
    @Volatile
    private var array: AtomicReferenceArray<T?> = AtomicReferenceArray(size)

    fun size(): Int = array.length()

    fun get(index: Int): T? {
        // Reads the field once, so the bounds check and the access use the same array.
        val curArray = this.array
        return if (index < curArray.length()) curArray[index] else null
    }

    fun set(index: Int, slot: T) {
        var curArray = array
        val curSize = curArray.length()
        if (index < curSize) {
            curArray[index] = slot
        } else {
            val oldArray = curArray
            // The new length is double the old one or index+1, whichever is larger. Size 4 with
            // index 5 gives 8; with index 10 it gives 11.
            curArray = AtomicReferenceArray(if (index + 1 < curSize * 2) curSize * 2 else index + 1)

            for (i in 0 until curSize) {
                curArray[i] = oldArray[i]
            }
            curArray[index] = slot
            array = curArray
        }
    }
}
