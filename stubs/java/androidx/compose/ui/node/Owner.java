// Stand-in: Compose UI is not served whole, so this is the least of it that AppHelper needs:
// the host that a layout node is attached to (no Compose content is hosted here).
package androidx.compose.ui.node;

public interface Owner {
}
