/*
 * Dialog handler that reacts only to the positive button (DialogInterface.BUTTON_POSITIVE, -1). It
 * restarts the fragment's host activity by finishing it and starting it again with its own intent.
 * It does nothing when AppUtils.isContextAlive rejects the activity, and any failure, such as the
 * host not being an MG_EditorActivity, is printed rather than thrown.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.DialogInterface;

import com.veldavex.generator.ui.activity.MG_EditorActivity;

public final class RestartEditorListener implements DialogClickListener {
    public final EditorFragment fragment;

    public RestartEditorListener(final EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            final FragmentActivity activity = this.fragment.getActivity();
            if (AppUtils.isContextAlive(activity)) {
                try {
                    final MG_EditorActivity editorActivity = (MG_EditorActivity) activity;
                    editorActivity.finish();
                    editorActivity.startActivity(editorActivity.getIntent());
                }
                catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
