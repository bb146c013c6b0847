package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veldavex.generator.ui.fragment.home_mydesign.MyDesignFragment;

/**
 * The design sheet's "duplicate": closes the sheet, saves a copy of the selected design as a new
 * draft and reloads My designs.
 */
public final class DuplicateClickListener implements View.OnClickListener {
    public final MyDesignFragment fragment;
    public final BottomSheetDialog dialog;

    public DuplicateClickListener(MyDesignFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (fragment.MGReEditDAO != null && fragment.selectedJsonListObj != null
                && !"-1".equals(fragment.MGReEditDAO.insertJson(fragment.getGson().toJson(fragment.selectedJsonListObj, JsonListItem.class)))) {
            fragment.setJsonList(fragment.MGReEditDAO.loadAll());
        } else {
            MyDesignFragment.showSnackbar(fragment, "Failed to duplicate this template. please try Again Later.");
        }
    }
}
