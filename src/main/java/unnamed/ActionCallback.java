package unnamed;

/**
 * What the editor's shape list reports a tapped shape to (the list fragment's holder).
 */
public interface ActionCallback {
}
