package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: keeps the host activity (under the names the fragments read it
 * by) from attach to detach, shows and hides one reusable progress dialog, and sets the host's
 * toolbar title.
 */
public abstract class ProgressDialogBaseFragment extends Fragment {
    public BaseActivity baseActivity;
    public Activity activity;
    public Activity hostActivity;
    public Activity attachedActivity;
    public Context context;
    public ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Activity host = getActivity();
        this.activity = host;
        this.hostActivity = host;
        this.attachedActivity = host;
        this.baseActivity = host instanceof BaseActivity ? (BaseActivity) host : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hideProgressBar();
        this.progressDialog = null;
        this.context = null;
        this.activity = null;
        this.hostActivity = null;
        this.attachedActivity = null;
        this.baseActivity = null;
    }

    /**
     * Shows the progress dialog with message, or only changes its message when it is up. It
     * cannot be cancelled; hideProgressBar takes it down.
     */
    public void showDefaultProgressBarWithoutHide(String message) {
        Activity host = getActivity();
        if (!ActivityUtils.isActivityAlive(host)) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(host);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showDefaultProgressBarWithoutHide() {
        if (isAdded()) {
            showDefaultProgressBarWithoutHide(getString(R.string.please_wait));
        }
    }

    public void showProgressBarWithoutHide() {
        showDefaultProgressBarWithoutHide();
    }

    public void showProgressBarWithoutHide(String message) {
        showDefaultProgressBarWithoutHide(message);
    }

    public void hideProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already gone with its activity.
                e.printStackTrace();
            }
        }
    }

    public void hideDefaultProgressBar() {
        hideProgressBar();
    }

    public void hideProgressBar_() {
        hideProgressBar();
    }

    /** Sets the title of the host's toolbar, where the host has one. */
    public void setToolbarTitle(String title) {
        Activity host = getActivity();
        TextView titleView = host == null ? null : host.findViewById(R.id.toolBarTitle);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setToolbarTitle(int titleId) {
        if (isAdded()) {
            setToolbarTitle(getString(titleId));
        }
    }

    /** Hides the host activity's action bar, where it has one. */
    public void hideToolbar() {
        if (baseActivity != null && baseActivity.getSupportActionBar() != null) {
            baseActivity.getSupportActionBar().hide();
        }
    }
}
