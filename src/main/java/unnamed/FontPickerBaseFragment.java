/*
 * Gives font picker fragments shared handling of two progress dialogs and of the host activity's
 * toolbar. The host is cast to BaseActivity in onAttach and cleared in onDetach, and the dialogs
 * and toolbar are reached through that reference. One dialog is an indeterminate "please wait"
 * spinner. The other is a horizontal bar from 0 to 100. Both are created on first use and then
 * reused. Showing the percent dialog also hides the spinner, and hideDefaultProgressBar hides
 * both.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.veldavex.generator.R;

/**
 * Base fragment for the font picker's screens, in ObFontMainActivity's tabs and in
 * ObFontBaseFragmentActivity; the toolbar title (toolBarTitle) is the latter's.
 */
public class FontPickerBaseFragment extends Fragment implements FragmentProvider {
    /**
     * Set in onAttach and null after onDetach. hideToolbar reads it unchecked, so it needs an
     * attached fragment.
     */
    public BaseActivity baseActivity;
    /**
     * Built lazily and dropped in onDetach, so a fresh spinner is made for the next activity.
     */
    private ProgressDialog progress;
    /**
     * Unlike progress, this dialog is not cleared in onDetach.
     */
    private ProgressDialog progressPer;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // View model factories that ask this fragment for creation extras receive none.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Resetting to 0 before dismissing means the bar starts from 0 on reuse unless a new value is
     * set.
     */
    public void hideDefaultProgressBar() {
        hideProgressBar();
        ProgressDialog progressDialog = this.progressPer;
        if (progressDialog != null) {
            progressDialog.setProgress(0);
            this.progressPer.dismiss();
        }
    }

    public void hideProgressBar() {
        Dialog dialog = this.progress;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void hideToolbar() {
        BaseActivity obFontBaseFragmentActivity = this.baseActivity;
        if (obFontBaseFragmentActivity.getSupportActionBar() != null) {
            obFontBaseFragmentActivity.getSupportActionBar().hide();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        this.baseActivity = (BaseActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps the spinner from staying on screen once the fragment is destroyed.
        hideProgressBar();
    }

    @Override
    public void onDetach() {
        // After detach baseActivity is null, and setToolbarTitle then sets nothing.
        this.baseActivity = null;
        this.progress = null;
        super.onDetach();
    }

    public void setToolbarTitle(String title) {
        TextView textView = this.baseActivity == null ? null : this.baseActivity.findViewById(R.id.toolBarTitle);
        if (textView != null) {
            textView.setText(title);
        }
    }

    /**
     * Shows or updates the percent dialog, where i is the progress on a 0 to 100 scale. There are
     * three cases: if no dialog exists, one is built; a hidden dialog gets new text and progress
     * and is shown; a visible one only gets new text and progress. subTitle is applied as the
     * title after title, so when both are non-empty the dialog shows subTitle. A null title or
     * subTitle throws inside the try and is printed.
     */
    public void showDefaultProgressDialogWithoutHide(String title, String subTitle, int i) {
        try {
            if (FontPickerUtils.isActivityAlive(this.baseActivity)) {
                Dialog dialog = this.progressPer;
                if (dialog == null) {
                    this.progressPer = new ProgressDialog(this.baseActivity, R.style.obFontPickerProgressDialog);
                    // Style 1 is ProgressDialog.STYLE_HORIZONTAL, which shows a filling bar with
                    // the value.
                    this.progressPer.setProgressStyle(1);
                    if (this.progressPer != null && !title.isEmpty()) {
                        this.progressPer.setTitle(title);
                    }
                    if (this.progressPer != null && !subTitle.isEmpty()) {
                        this.progressPer.setTitle(subTitle);
                    }
                    this.progressPer.setMax(100);
                    this.progressPer.setProgress(i);
                    // Not cancelable, so it stays until hideDefaultProgressBar dismisses it.
                    this.progressPer.setCancelable(false);
                    this.progressPer.show();
                } else if (!dialog.isShowing()) {
                    if (this.progressPer != null && !title.isEmpty()) {
                        this.progressPer.setTitle(title);
                    }
                    if (this.progressPer != null && !subTitle.isEmpty()) {
                        this.progressPer.setTitle(subTitle);
                    }
                    this.progressPer.setProgress(i);
                    this.progressPer.show();
                } else {
                    if (this.progressPer != null && !title.isEmpty()) {
                        this.progressPer.setTitle(title);
                    }
                    if (this.progressPer != null && !subTitle.isEmpty()) {
                        this.progressPer.setTitle(subTitle);
                    }
                    this.progressPer.setProgress(i);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Runs in every case, even when the activity check failed or an exception was caught.
        hideProgressBar();
    }

    /**
     * Creates the spinner once, then shows it again only if it is hidden. Nothing happens when
     * FontPickerUtils.isActivityAlive rejects the current activity.
     */
    public void showProgressBarWithoutHide() {
        if (FontPickerUtils.isActivityAlive(this.baseActivity)) {
            Dialog dialog = this.progress;
            if (dialog == null) {
                FontManager.getInstance();
                this.progress = new ProgressDialog(this.baseActivity);
                this.progress.setMessage(getString(R.string.ob_font_please_wait));
                // Style 0 is ProgressDialog.STYLE_SPINNER.
                this.progress.setProgressStyle(0);
                this.progress.setIndeterminate(true);
                this.progress.setCancelable(false);
                this.progress.show();
            } else if (!dialog.isShowing()) {
                this.progress.show();
            }
        }
    }

    /**
     * Same as the String overload, but takes a string resource id.
     */
    public void setToolbarTitle(int i) {
        TextView textView = this.baseActivity == null ? null : this.baseActivity.findViewById(R.id.toolBarTitle);
        if (textView != null) {
            textView.setText(i);
        }
    }

    @Override // unnamed.FragmentProvider
    public FontPickerBaseFragment createFragment(Bundle bundle) {
        // The base supplies no fragment, so callers get null unless a subclass overrides this.
        return null;
    }
}
