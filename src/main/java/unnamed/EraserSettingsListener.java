package unnamed;

/**
 * Told by the eraser's sub-menu when the brush size (or auto threshold) and the offset change;
 * permanently saves the value as the next default.
 */
public interface EraserSettingsListener {
    void setSizeOrThreshold(int progress, boolean permanently);

    void setEraserOffset(int newOffset, boolean permanently);
}
