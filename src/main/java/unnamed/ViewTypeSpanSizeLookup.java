/*
 * Tells a GridLayoutManager how many spans each FontGridAdapter position covers, asking the
 * adapter for the view type on every call.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

public final class ViewTypeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FontGridAdapter adapter;

    public ViewTypeSpanSizeLookup(FontGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    // View types 1 and 2 take two spans, all others one
    @Override
    public final int getSpanSize(int position) {
        switch (adapter.getItemViewType(position)) {
            case 1:
            case 2:
                return 2;
            default:
                return 1;
        }
    }
}
