package unnamed;

import android.os.Bundle;
import android.view.View;

import com.veldavex.generator.core.session.SessionManager;

/**
 * Handles the gradient list of GradientFragment (the background's gradient tab): a gradient tap
 * applies it as the background, the custom tile opens the gradient picker for ad-free users and
 * the premium offer for the others.
 */
public final class GradientSelectionListener implements ItemListener {
    public final GradientFragment owner;

    public GradientSelectionListener(GradientFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, Object data) {
        if (owner.editorCallback != null) {
            owner.editorCallback.onBackgroundSelected("", (GradientColor) data, "", 2);
        }
    }

    @Override
    public void onItemClick(int position, Object data, boolean isSelected) {
    }

    @Override
    public void onItemClick(int position, String data) {
    }

    @Override
    public void onItemChecked(int position, Boolean isSelected) {
        openGradientPicker(owner, new GradientSelectHandler(owner));
    }

    /** The custom tile of a gradient list: the picker for ad-free users, else the premium offer. */
    public static void openGradientPicker(ProgressDialogBaseFragment owner, GradientColorPickerDialog.GradientSelectionListener handler) {
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            GradientColorPickerDialog dialog = GradientColorPickerDialog.create(owner.hostActivity, GradientColorPickerDialog.lightThemeRes);
            dialog.gradientListener = handler;
            dialog.setPresetsEnabled(true);
            dialog.setCancelable(false);
            dialog.setGradientType(1);
            dialog.show();
        } else if (ActivityUtils.isActivityValid(owner.hostActivity)) {
            ExitDialogHelper.show((BaseActivity) owner.getActivity(), new Bundle());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
