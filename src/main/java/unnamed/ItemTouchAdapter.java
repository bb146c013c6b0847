package unnamed;

/**
 * Marks an adapter whose rows the editor's item touch helper drags to reorder.
 */
public interface ItemTouchAdapter {
}
