package unnamed;

/**
 * A picture's size in pixels.
 */
public interface ImageSize {
    int getWidth();

    int getHeight();
}
