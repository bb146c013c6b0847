/*
 * Routes gradient list events for GradientFragment2. A plain item click hands the chosen
 * GradientColor to the fragment's EditorCallback with type 2. The checked event opens a
 * GradientColorPickerDialog for ad-free purchasers, preloaded with AppConstants.currentGradient,
 * and otherwise shows ExitDialogHelper's dialog. The remaining overloads do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.veldavex.generator.core.session.SessionManager;

public final class ItemClickListener implements ItemListener {
    public final GradientFragment2 owner;

    public ItemClickListener(GradientFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, Object data) {

        // The callback may be null, and then the click is ignored. data must be a GradientColor or
        // the cast throws.
        EditorCallback mBaseListener = owner.fragmentHelper;
        if (null != mBaseListener)
            mBaseListener.onBackgroundSelected("", (GradientColor) data, "", 2);
    }

    @Override
    public void onItemClick(int position, Object data, boolean isSelected) {

    }

    @Override
    public void onItemClick(int position, String data) {

    }

    @Override
    public void onItemChecked(int position, Boolean isSelected) {
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            GradientFragment2 mObj = owner;
            GradientColorPickerDialog mDialog = GradientColorPickerDialog.create
                    (mObj.hostActivity, GradientColorPickerDialog.lightThemeRes);
            // The dialog reports picks through GradientPickListener, back to the same fragment.
            mDialog.gradientListener = new GradientPickListener(mObj);
            mDialog.setPresetsEnabled(true);
            mDialog.setCancelable(false);

            // The stored gradient type maps one step up: 0→1, 1→2, 2→3. Any other stored type
            // leaves the dialog's type unset. With no current gradient or colors, the dialog uses
            // type 1 with no preset colors.
            if (null != AppConstants.currentGradient
                    && null != AppConstants.currentGradient.getColors()) {
                mDialog.setGradientColors(AppConstants.currentGradient.getColors());
                switch (AppConstants.currentGradient.getGradientType()) {
                    case 0:
                        mDialog.setGradientType(1);
                        break;

                    case 1:
                        mDialog.setGradientType(2);
                        break;

                    case 2:
                        mDialog.setGradientType(3);
                        break;

                }
            } else {
                mDialog.setGradientType(1);
            }
            mDialog.show();
        } else {
            GradientFragment2 mObj = owner;
            // The dialog shows only when the host activity passes ActivityUtils.isActivityValid.
            // getActivity() is cast to BaseActivity and gets an empty bundle.
            if (ActivityUtils.isActivityValid(mObj.hostActivity)) {
                Bundle bundle = new Bundle();
                Activity activity = mObj.getActivity();
                ExitDialogHelper.getInstance().show((BaseActivity) activity,bundle);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
