/*
 * Handles a tap on a layer row. When the adapter has a selection callback and the row is still
 * bound, it passes the sticker on and highlights the row. It then stores the position in
 * AppConstants.selectedPosition and rebinds the whole list.
 */
package unnamed;

import android.view.View;

import com.veldavex.generator.R;

import java.util.Objects;

public final class StickerClickListener implements View.OnClickListener {
    public final LayerListAdapter adapter;
    public final LayerListAdapter.LayerViewHolder holder;
    public final Sticker item;

    public StickerClickListener(LayerListAdapter.LayerViewHolder holder, LayerListAdapter adapter, Sticker item) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        int stepIndex = LayerListAdapter.guideStep;
        Objects.toString(item);
        LayerListAdapter.LayerCallback layerCallback = adapter.selectCallback;
        // -1 is RecyclerView.NO_POSITION, meaning the row is no longer bound to adapter data.
        if (layerCallback != null && holder.getBindingAdapterPosition() != -1) {
            Sticker sticker = item;
            if (sticker == null) {
                return;
            }
            holder.getBindingAdapterPosition();
            ((StickerSelectListenerImpl) layerCallback).onStickerSelected(sticker);
            holder.itemLayout.setBackgroundResource(R.color.layer_selected_sticker_bg);
            AppConstants.selectedPosition = holder.getBindingAdapterPosition();
            // Rebinds every row, not only the tapped one, after the selected position changes.
            adapter.notifyDataSetChanged();
        }
    }

}
