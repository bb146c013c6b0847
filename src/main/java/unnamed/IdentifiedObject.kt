/*
 * Fixes toString to simple class name, @ and hex identity hash.
 */
package unnamed

abstract class IdentifiedObject {
    abstract fun convert(value: Any?): Any?

    final override fun toString(): String {
        return "${javaClass.simpleName}@${StickerTouchHandler2.identityHash (this)}"
    }
}
