/*
 * Handles the result of a gradient picker for the shape activity. An applied gradient is stored in
 * AppState.selectedGradient and passed to applyGradientSelection with a null first argument and
 * -11. The background fragment is refreshed and a click event is logged; the picker's index and
 * dismissals are ignored.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public final class GradientColorListener
        implements GradientColorPickerDialog.GradientSelectionListener
{

    public final ObCShapeMainActivity activity;

    public GradientColorListener(ObCShapeMainActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onDismiss()
    {
    }

    @Override
    public final void onGradientApplied(PickerGradientColor gradientColor, int index)
    {
        AppState.selectedGradient = gradientColor;
        activity.applyGradientSelection(null, -11, gradientColor);
        ObCShapeMainActivity.refreshBackgroundFragment(activity);
        LogcatLogger.logClickEvent("gradient_color_click", "cropshape_menu_background_gradient", EditorState.getInstance().settings);
    }
}
