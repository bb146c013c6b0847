/*
 * Wraps System.arraycopy and Arrays.fill behind end-exclusive ranges, with destination offsets
 * defaulting to zero, and copies arrays into lists.
 */
package unnamed

import java.util.Arrays

/**
 * Copies endIndex minus startIndex elements, e.g. 2 to 5 copies three; arraycopy throws if either
 * range leaves its array.
 */
fun copyIntRange(destinationOffset: Int, startIndex: Int, endIndex: Int, source: IntArray, destination: IntArray) = System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)

fun copyObjectRange(source: Array<Any?>, destinationOffset: Int, destination: Array<Any?>, startIndex: Int, endIndex: Int) = System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)

fun copyInts(source: IntArray, destination: IntArray, endIndex: Int = source.size) = copyIntRange(0, 0, endIndex, source, destination)

fun copyObjects(source: Array<Any?>, destination: Array<Any?>, startIndex: Int = 0, endIndex: Int = source.size) = copyObjectRange(source, 0, destination, startIndex, endIndex)

fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) = Arrays.fill(array, fromIndex, toIndex, null)

fun clearAll(array: Array<Any?>) = Arrays.fill(array, 0, array.size, null)

/**
 * Empty and one-element arrays become immutable lists; larger ones become a mutable ArrayList
 * copy, not backed by the array.
 */
fun <T> arrayToList(array: Array<T>): List<T> =
    when (array.size) {
        0 -> emptyList()
        1 -> listOf(array[0])
        else -> ArrayList(array.asList())
    }
