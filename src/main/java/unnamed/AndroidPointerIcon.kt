/*
 * A stateless pointer icon: any two instances are equal, every hash code is zero, and toString
 * always reports a null pointerIcon.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerIcon

class AndroidPointerIcon : PointerIcon {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != AndroidPointerIcon::class.java) return false

    other as AndroidPointerIcon

    return true
  }

  override fun hashCode(): Int {
    // pointerIcon is always null, as toString() reports.
    return 0
  }

  override fun toString(): String {
    return "AndroidPointerIcon(pointerIcon=null)"
  }
}
