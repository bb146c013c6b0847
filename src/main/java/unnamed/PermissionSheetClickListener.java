/*
 * Handles a click in a bottom sheet shown by EditorFragment. The sheet is dismissed first. Then,
 * depending on the fragment's shouldCloseEditor result, the click either finishes the host
 * activity or records pending action 3 and requests the media or storage permission that matches
 * the API level.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class PermissionSheetClickListener implements View.OnClickListener {

    public final EditorFragment fragment;
    public final BottomSheetDialog dialog;

    public PermissionSheetClickListener(EditorFragment editorFragment, BottomSheetDialog bottomSheetDialog) {
        this.fragment = editorFragment;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        EditorFragment fragment = this.fragment;
        // Read before the dialog is dismissed, so the decision reflects the state at the moment of
        // the click.
        boolean shouldClose = fragment.shouldCloseEditor();
        BottomSheetDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (shouldClose) {
            // Finishes only when the activity is alive and the fragment is attached. Otherwise the
            // click only dismisses the sheet.
            if (AppUtils.isContextAlive(this.fragment.activity) && this.fragment.isAdded()) {
                this.fragment.activity.finish();
            }
        } else {
            EditorFragment editor = this.fragment;
            editor.pendingAction = 3;
            // API level 33 and above use the media permission request. Older levels use the
            // storage request.
            if (Build.VERSION.SDK_INT >= 33) {
                editor.requestMediaPermission();
            } else {
                editor.requestStoragePermission();
            }
        }
    }
}
