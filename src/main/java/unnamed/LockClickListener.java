package unnamed;

import android.view.View;

import com.veldavex.generator.R;

/**
 * Locks or unlocks a layer from its row: a locked layer no longer moves on the canvas, and its
 * delete button shows as disabled.
 */
public final class LockClickListener implements View.OnClickListener {
    public final LayerListAdapter.LayerViewHolder holder;
    public final LayerListAdapter adapter;
    public final Sticker sticker;

    public LockClickListener(LayerListAdapter.LayerViewHolder holder, LayerListAdapter adapter, Sticker sticker) {
        this.holder = holder;
        this.adapter = adapter;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.selectCallback == null || holder.getBindingAdapterPosition() == -1) {
            return;
        }
        sticker.isLock = !sticker.isLock;
        holder.lockButton.setImageResource(sticker.isLock ? R.drawable.ic_editor_lock : R.drawable.ic_editor_unlock);
        holder.deleteButton.setImageResource(sticker.isLock || !sticker.enabled ? R.drawable.ic_editor_delete_disable : R.drawable.ic_editor_delete);
        EditorFragment editor = ((StickerSelectListenerImpl) adapter.selectCallback).editor;
        editor.applyStickerChange(EditorFragment.updateCode(sticker), sticker);
    }
}
