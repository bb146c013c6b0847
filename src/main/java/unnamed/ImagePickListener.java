package unnamed;

/**
 * The eraser's editor (EraserFragment) as MG_EraserActivity holds it for undo and redo.
 */
public interface ImagePickListener {
}
