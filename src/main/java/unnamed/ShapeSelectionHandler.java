package unnamed;

import android.view.ContextThemeWrapper;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * The shape crop screen themed for its colour dialog (ShapeCallbacks).
 */
public final class ShapeSelectionHandler extends ContextThemeWrapper {
    public final ObCShapeMainActivity activity;

    public ShapeSelectionHandler(ObCShapeMainActivity activity, int themeRes) {
        super(activity, themeRes);
        this.activity = activity;
    }
}
