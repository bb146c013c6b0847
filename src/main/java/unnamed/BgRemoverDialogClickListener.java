/*
 * Click handler for the background-remover dialog. It passes the stored activity and fragment to
 * BackgroundRemoverConfig.start, then dismisses the presenter's dialog if one exists. The
 * presenter is read from the field before start runs, and dismissal happens only after start
 * returns.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

public final class BgRemoverDialogClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Fragment fragment;

    public final BackgroundRemoverConfig presenter;

    public BgRemoverDialogClickListener(BackgroundRemoverConfig presenter, ObBgRemoverMainActivity activity, EditorFragment fragment) {
        this.presenter = presenter;

        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BackgroundRemoverConfig presenter = this.presenter;
        BackgroundRemoverConfig.start(activity, this.fragment);
        androidx.appcompat.app.AppCompatDialog dialog = presenter.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
