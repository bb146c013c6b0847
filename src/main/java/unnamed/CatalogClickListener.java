/*
 * Handles a click on a catalog row: when the row still has an adapter position and its item
 * carries a catalog id, it passes that position and the adapter's category at that position to the
 * adapter's click listener.
 */
package unnamed;

import android.view.View;

public final class CatalogClickListener implements View.OnClickListener {
    public CatalogClickListener(CategoryAdapter2 adapter, CategoryAdapter2.CategoryViewHolder holder, Category item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // A position of -1 means the holder is no longer bound, so the click is dropped.
        if(holder.getBindingAdapterPosition() != -1 && item.getCatalogId() != null) {
            int viewType = CategoryAdapter2.VIEW_TYPE_1;
            item.getName();
            item.getCatalogId();
            ItemListener listener = adapter.clickListener;
            if(listener != null) {
                // The category is read again from the adapter's list at the current position, not
                // taken from the captured item.
                listener.onItemClick(holder.getBindingAdapterPosition(), adapter.categories.get(holder.getBindingAdapterPosition()));
            }
        } else {
            int viewType = CategoryAdapter2.VIEW_TYPE_1;
        }

    }
    public final CategoryAdapter2 adapter;
    public final CategoryAdapter2.CategoryViewHolder holder;
    public final Category item;
}
