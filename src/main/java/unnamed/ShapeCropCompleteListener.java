/*
 * Passes a CanvasColorPicker outside-touch callback to its ObCShapeMainActivity, which then calls
 * hideColorPicker.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public final class ShapeCropCompleteListener implements CanvasColorPicker.OutsideTouchListener {
    public final ObCShapeMainActivity activity;

    public ShapeCropCompleteListener(ObCShapeMainActivity shapeMainActivity) {
        this.activity = shapeMainActivity;
    }

    @Override
    public final void onOutsideTouch() {
        ObCShapeMainActivity activity = this.activity;
        int i = ObCShapeMainActivity.NO_VALUE;
        activity.hideColorPicker();
    }
}
