/*
 * Turns a long press on a child view into a long press on the layer row's itemView.
 */
package unnamed;

import android.view.View;

public final class LayerRowLongClickForwarder implements View.OnLongClickListener {
    public final LayerListAdapter.LayerViewHolder holder;

    public LayerRowLongClickForwarder(LayerListAdapter.LayerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.holder.itemView.performLongClick();
        // Returning false reports the event as not consumed here.
        return false;
    }
}
