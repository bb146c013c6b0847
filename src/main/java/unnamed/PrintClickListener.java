/*
 * Click handler of the design sheet's print row: it dismisses the sheet, then runs the fragment's
 * static printDesign with the fragment it was built with.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veldavex.generator.ui.fragment.home_mydesign.MyDesignFragment;

/**
 * The design sheet's "print": closes the sheet and prints the selected design.
 */
public final class PrintClickListener implements View.OnClickListener {
    public final MyDesignFragment fragment;
    public final BottomSheetDialog dialog;

    public PrintClickListener(MyDesignFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing first means the sheet is gone whatever printDesign then does.
        dialog.dismiss();
        MyDesignFragment.printDesign(fragment);
    }
}
