/*
 * A single invalidate method, with no arguments or result.
 */
package unnamed

interface Invalidatable {
    fun invalidate()
}
