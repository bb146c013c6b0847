/*
 * Border touch listener that keeps a CanvasColorPicker reference and overrides no callback.
 */
package unnamed;

public final class CanvasBorderTouchListener implements BorderImageView.OnBorderTouchListener {
    public final CanvasColorPicker toDetect;

    public CanvasBorderTouchListener(CanvasColorPicker colorPicker) {
        this.toDetect = colorPicker;
    }
}
