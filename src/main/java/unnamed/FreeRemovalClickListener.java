package unnamed;

import android.view.View;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/**
 * The first-time sheet's free removal button: closes the sheet so the user goes on with the one
 * free removal.
 */
public final class FreeRemovalClickListener implements View.OnClickListener {
    public final ObBgRemoverMainActivity activity;
    public final int kind;

    public FreeRemovalClickListener(ObBgRemoverMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (activity.firstTimeDialog != null) {
            activity.firstTimeDialog.dismiss();
        }
    }
}
