/*
 * Dialog whose single OK button, found in the inflated save layout, updates the pro label on the
 * main activity and then closes the dialog and calls the config's onSaved. The listener passed at
 * construction must be the ObBgRemoverMainActivity, because the click handler casts it to reach
 * the label.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

public final class SaveDialog extends Dialog implements View.OnClickListener {
    public SaveDialogListener listener;

    public SaveDialog(Context context, SaveDialogListener saveDialogListener) {
        super(context);
        this.listener = saveDialogListener;
    }




    @Override
    public final void cancel() {
        // The base cancel is never called, so only the dismiss path runs, and only while the
        // dialog is showing.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btnOkSaveDialog) {
            ObBgRemoverMainActivity mainActivity = (ObBgRemoverMainActivity) this.listener;

            // The label is hidden for premium users or the library was already opened.
            // Otherwise it is shown.
            if (BackgroundRemoverConfig.getInstance().showProLabel && mainActivity.proLabel != null) {
                if (BackgroundRemoverConfig.getInstance() != null) {
                    if (BackgroundRemoverConfig.getInstance().isPremium) {
                        mainActivity.proLabel.setVisibility(View.GONE);
                    } else if (PrefsHolder.getInstance() != null && !PrefsHolder.getInstance().isLibraryOpenFirstTime()) {
                        mainActivity.proLabel.setVisibility(View.GONE);
                    } else {
                        mainActivity.proLabel.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Dismissal comes before onSaved, which receives the activity and a null second
            // argument.
            cancel();
            BackgroundRemoverConfig.getInstance().onSaved(mainActivity, null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_bg_remover_dialog_save);
        LinearLayout linearLayout = findViewById(R.id.btnOkSaveDialog);
        // Only the OK button gets this listener; if the layout lacks it, onClick is never reached.
        if (linearLayout != null) {
            linearLayout.setOnClickListener(this);
        }
    }
}
