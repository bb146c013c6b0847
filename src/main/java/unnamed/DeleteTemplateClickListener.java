/*
 * Replaces an options bottom sheet with a delete confirmation sheet for the fragment's selected
 * template. Clicking delete removes that template's row through the fragment's DAO by its re-edit
 * id and, on success, reloads the whole list into the fragment. A failure or missing state shows a
 * snackbar instead. Both buttons close the confirmation sheet.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veldavex.generator.R;
import com.veldavex.generator.ui.fragment.home_mydesign.MyDesignFragment;

public final class DeleteTemplateClickListener implements View.OnClickListener {
    public final MyDesignFragment fragment;
    public final BottomSheetDialog dialog;

    public DeleteTemplateClickListener(MyDesignFragment myDesignFragment, BottomSheetDialog bottomSheetDialog) {
        this.fragment = myDesignFragment;
        this.dialog = bottomSheetDialog;
    }

    public final void onClick(View view) {
        // The options sheet closes before the confirmation is built, so it is gone even if
        // building fails below.
        this.dialog.dismiss();
        try {
            View dialogView = this.fragment.getLayoutInflater().inflate(R.layout.mg_dialog_delete, (ViewGroup) null);
            TextView deleteButton = (TextView) dialogView.findViewById(R.id.btnDelete);
            TextView cancelButton = (TextView) dialogView.findViewById(R.id.btnCancel);
            final BottomSheetDialog deleteDialog = new BottomSheetDialog(this.fragment.baseActivity);
            // A transparent window background lets the inflated layout's own background show as
            // the sheet.
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            deleteDialog.setContentView(dialogView);
            // The sheet is shown only while the activity is alive, but its buttons are wired
            // either way.
            if (AppUtils.isContextAlive(this.fragment.activity)) {
                deleteDialog.show();
            }
            View.OnClickListener deleteClickListener = new View.OnClickListener() {
                public final void onClick(View view) {
                    // A missing database helper, DAO or selection counts as a failure and shows
                    // the snackbar.
                    if (DeleteTemplateClickListener.this.fragment.MGDatabaseUtils == null || DeleteTemplateClickListener.this.fragment.MGReEditDAO == null || DeleteTemplateClickListener.this.fragment.selectedJsonListObj == null) {
                        MyDesignFragment.showSnackbar(DeleteTemplateClickListener.this.fragment, "Failed to delete this template. please try Again Later.");
                    } else if (DeleteTemplateClickListener.this.fragment.MGReEditDAO.deleteById(DeleteTemplateClickListener.this.fragment.selectedJsonListObj.getReEdit_Id()) > 0) {
                        if (DeleteTemplateClickListener.this.fragment.MGReEditDAO != null) {
                            MyDesignFragment myDesignFragment = DeleteTemplateClickListener.this.fragment;
                            // The list is reloaded from storage rather than edited in place, so
                            // the fragment gets the rows as they are after the delete.
                            myDesignFragment.setJsonList(myDesignFragment.MGReEditDAO.loadAll());
                        }
                    } else {
                        MyDesignFragment.showSnackbar(DeleteTemplateClickListener.this.fragment, "Failed to delete this template. please try Again Later.");
                    }
                    // The sheet is dismissed on every path, success or failure.
                    AppCompatDialog shownDialog = deleteDialog;
                    if (shownDialog != null) {
                        shownDialog.dismiss();
                    }
                }
            };
            deleteButton.setOnClickListener(deleteClickListener);
            cancelButton.setOnClickListener(new DismissClickListener(deleteDialog));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
