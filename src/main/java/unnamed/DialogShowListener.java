/*
 * When a BottomSheetDialog is shown, this listener finds the Material sheet container, stretches
 * it to its parent's height and expands it, so the sheet opens at full height rather than at its
 * peek height.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens the premium sheet at full height once it shows.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final PremiumFragment fragment;

    public DialogShowListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The cast assumes the listener is set only on a BottomSheetDialog; any other dialog type
        // throws ClassCastException here.
        View sheet = ((BottomSheetDialog) dialogInterface).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            // MATCH_PARENT makes the sheet as tall as its container; STATE_EXPANDED then opens it
            // fully instead of collapsed.
            sheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
