package unnamed;

/**
 * A colour style that a ColorBinder applies.
 */
public interface ColorStyle {
}
