// Stand-in: Compose UI is not served whole, so this is the least of it that AndroidPointerIcon
// needs: the pointer icon type that it implements.
package androidx.compose.ui.input.pointer;

/** A pointer icon that a layout shows under the mouse. */
public interface PointerIcon {
}
