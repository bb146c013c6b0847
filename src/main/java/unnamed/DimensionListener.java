package unnamed;

/**
 * Callback to notify when a size changes.
 */
public interface DimensionListener {

    /**
     * Invoked when the size changes.
     *
     * @param screenWidth new width in pixels
     * @param screenHeight new height in pixels
     */
    void onSizeChanged(int screenWidth, int screenHeight);
}
