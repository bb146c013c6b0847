package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veldavex.generator.ui.activity.MG_HomeActivity;
import com.veldavex.generator.ui.fragment.home_mydesign.MyDesignFragment;

/**
 * The design sheet's "edit": closes the sheet; the home screen then re-opens the selected design
 * in the editor (after its interstitial for free users).
 */
public final class ReEditClickListener implements View.OnClickListener {
    public final MyDesignFragment fragment;
    public final BottomSheetDialog dialog;

    public ReEditClickListener(MyDesignFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ((MG_HomeActivity) fragment.activity).showAdThenContinue(1);
    }
}
