package unnamed;

/**
 * The eraser (EraserFragment) as its tool menu holds it to switch tools.
 */
public interface EraserToolListener {
}
