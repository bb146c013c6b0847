/*
 * When a shape is picked, passes its index to ObCShapeMainActivity.applyColorSelection(null, -11,
 * index) and then refreshes the activity's background fragment; the cancel and ready callbacks,
 * and the string argument, are ignored.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public final class ShapeCropCallback implements ShapeCallbacks.ShapeListener {
    public final ObCShapeMainActivity activity;

    public ShapeCropCallback(ObCShapeMainActivity obCShapeMainActivity) {
        this.activity = obCShapeMainActivity;
    }

    @Override
    public final void onShapeCancelled() {
    }

    @Override
    public final void onShapeReady() {
    }

    @Override
    public final void onShapeSelected(int i, String str) {
        this.activity.applyColorSelection(null, -11, i);
        ObCShapeMainActivity.refreshBackgroundFragment(this.activity);
    }
}
