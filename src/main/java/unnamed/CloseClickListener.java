/*
 * Built either for the remover activity, where a click dismisses its first-time dialog, or for a
 * bottom sheet, which a click dismisses only while it is showing.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/**
 * The close button of a sheet: only the sheet goes away, the screen behind it stays.
 */
public final class CloseClickListener implements View.OnClickListener {
    public ObBgRemoverMainActivity bgRemoverActivity;
    public int kind;
    public BottomSheetDialog sheet;

    public CloseClickListener(ObBgRemoverMainActivity activity, int kind) {
        this.bgRemoverActivity = activity;
        this.kind = kind;
    }

    public CloseClickListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        // The activity path wins whenever it is set; an activity-built listener has no sheet, so
        // if the activity's dialog is null the click does nothing.
        if (bgRemoverActivity != null && bgRemoverActivity.firstTimeDialog != null) {
            bgRemoverActivity.firstTimeDialog.dismiss();
        } else if (sheet != null && sheet.isShowing()) {
            sheet.dismiss();
        }
    }
}
