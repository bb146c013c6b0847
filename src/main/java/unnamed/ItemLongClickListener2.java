package unnamed;

import android.view.View;

public final class ItemLongClickListener2 implements View.OnLongClickListener {
    public final LayerListAdapter.LayerViewHolder holder;

    public ItemLongClickListener2(LayerListAdapter.LayerViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Forwards the long press to the row and returns false, so this listener does not consume it.
     */
    @Override
    public final boolean onLongClick(View view) {
        this.holder.itemView.performLongClick();
        return false;
    }
}
