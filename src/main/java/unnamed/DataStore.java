package unnamed;

/**
 * The shape-crop screen (ObCShapeMainActivity) as its panels and adapters hold it; they cast it
 * back to call it.
 */
public interface DataStore {
}
