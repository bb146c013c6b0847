package unnamed;

import android.view.View;

/**
 * A tap on a catalog sticker cell of StickerAdapter: hands the cell's position and the item's
 * original image to the adapter's listener.
 */
public final class StickerItemClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final ImageData item;
    public final StickerAdapter.ViewHolder holder;

    public StickerItemClickListener(StickerAdapter adapter, ImageData item, StickerAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (adapter.listener != null && position != -1) {
            adapter.listener.onItemClick(position, item.getOriginalImg());
        }
    }
}
