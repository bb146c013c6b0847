package unnamed;

/**
 * The shape list's item click target; ShapeImageAdapter casts it back to CShapeListCallback.
 */
public interface ShapeListListener {
}
