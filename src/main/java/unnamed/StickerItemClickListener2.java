package unnamed;

import android.view.View;

/**
 * A tap on a cell of StickerAdapter2: hands the cell's position and its ImageData to the
 * adapter's listener.
 */
public final class StickerItemClickListener2 implements View.OnClickListener {
    public final StickerAdapter2 adapter;
    public final StickerAdapter2.StickerViewHolder holder;

    public StickerItemClickListener2(StickerAdapter2 adapter, StickerAdapter2.StickerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (adapter.itemClickListener != null && position != -1) {
            adapter.itemClickListener.onItemClick(position, (Object) adapter.stickers.get(position));
        }
    }
}
