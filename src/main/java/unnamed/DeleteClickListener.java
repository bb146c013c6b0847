package unnamed;

import android.view.View;

/**
 * The layer row's delete button: a locked or hidden layer stays; any other is removed from the
 * canvas, which the editor records.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final LayerListAdapter.LayerViewHolder holder;
    public final LayerListAdapter adapter;
    public final Sticker sticker;

    public DeleteClickListener(LayerListAdapter.LayerViewHolder holder, LayerListAdapter adapter, Sticker sticker) {
        this.holder = holder;
        this.adapter = adapter;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.selectCallback == null || holder.getBindingAdapterPosition() == -1
                || sticker.isLock || !sticker.enabled) {
            return;
        }
        ((StickerSelectListenerImpl) adapter.selectCallback).editor.stickerView.removeSticker(sticker, false);
    }
}
