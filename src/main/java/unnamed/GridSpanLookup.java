/*
 * Gives image cells of ShapeImageAdapter one span and every other view type the full width of the
 * grid.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Loading and refresh rows of the shape grid take the whole row.
 */
public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final ShapeImageAdapter adapter;
    public final GridLayoutManager layoutManager;

    public GridSpanLookup(ShapeImageAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // The span count is read on each call, so with 3 columns a loading row gets 3, and it
        // still fills the row if the count changes.
        return adapter.getItemViewType(position) == ShapeImageAdapter.TYPE_IMAGE ? 1 : layoutManager.getSpanCount();
    }
}
