/*
 * Passes a click on a list row to the adapter's listener, along with the item at the stored
 * position.
 */
package unnamed;

import android.view.View;

public final class NewAppClickListener implements View.OnClickListener {
    public final NewAppsAdapter adapter;
    public final int position;

    /**
     * The ad and holder arguments are not kept; the item is looked up from adapter.items only when
     * the click happens.
     */
    public NewAppClickListener(NewAppsAdapter adapter, AdvertiseItem ad, int position, NewAppsAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(adapter.items.get(position));
        }
    }
}
