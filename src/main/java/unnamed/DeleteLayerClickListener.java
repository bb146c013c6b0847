/*
 * Handles a click on a quick-select list item by starting layer deletion in the editor. It clears
 * the selected index, re-enables drawing on the sticker view, shows a confirm dialog whose answer
 * goes to LayerDeleteDialogListener along with the layer view, and then refreshes the editor's
 * sticker adapter. Nothing happens unless the adapter has a listener, the holder is still bound,
 * and a layer view was given.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.Objects;

public final class DeleteLayerClickListener implements View.OnClickListener {
    public final QuickSelectAdapter adapter;
    public final QuickSelectAdapter.QuickSelectViewHolder holder;
    public final View view;

    /**
     * The view stored here is the layer to delete, captured when the listener is created. The view
     * passed to onClick is not used.
     */
    public DeleteLayerClickListener(View view, QuickSelectAdapter.QuickSelectViewHolder quickSelectViewHolder, QuickSelectAdapter quickSelectAdapter) {
        this.adapter = quickSelectAdapter;
        this.holder = quickSelectViewHolder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // -1 means the holder is no longer bound to an adapter position, for example after its row
        // was removed. Skipping that case avoids acting on a stale row.
        if (this.adapter.listener != null && this.holder.getBindingAdapterPosition() != -1 && this.view != null) {
            QuickSelectAdapter.QuickSelectListener quickSelectListener = this.adapter.listener;
            this.holder.getBindingAdapterPosition();
            View layerView = this.view;
            // The cast assumes the adapter's listener is always an EditorQuickSelectListener. Any other
            // type throws ClassCastException.
            EditorQuickSelectListener stickerClickListener2 = (EditorQuickSelectListener) quickSelectListener;
            stickerClickListener2.getClass();
            // The selection is reset before the dialog appears, so it ends up cleared whether or
            // not the user confirms.
            AppConstants.selectedIndex = -1;
            stickerClickListener2.fragment.stickerView.setDrawingEnabled(true);
            Objects.toString(layerView);
            if (layerView != null) {
                EditorFragment editorFragment = stickerClickListener2.fragment;
                editorFragment.getClass();
                try {
                    // The title, message and two button labels come from string resources. The
                    // deletion itself runs in LayerDeleteDialogListener, and only after the user
                    // answers.
                    AbstractDialogFragment dialog = DialogFactory.newInstance(editorFragment.getString(R.string.dialog_confirm), editorFragment.getString(R.string.layer_delete_msg), editorFragment.getString(R.string.delete), editorFragment.getString(R.string.btn_cancel));
                    dialog.dialogState = new LayerDeleteDialogListener(editorFragment, layerView);
                    // The dialog is shown only while the activity is alive and the fragment is
                    // attached; otherwise the dialog that was built is dropped.
                    if (AppUtils.isContextAlive(editorFragment.activity) && editorFragment.isAdded()) {
                        AbstractDialogFragment.showDialog(dialog, editorFragment.activity);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            // This refresh runs at once, not after the dialog is answered.
            RecyclerView.Adapter<?> layerAdapter = stickerClickListener2.fragment.stickerAdapter;
            if (layerAdapter != null) {
                layerAdapter.notifyDataSetChanged();
            }
        }
    }
}
