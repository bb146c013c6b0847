/*
 * Click listener that turns a click on any view into a click on the font row's itemView, so the
 * row's own click handling runs.
 */
package unnamed;

import android.view.View;

public final class FontRowClickForwarder implements View.OnClickListener {
    public final FontFamilyAdapter.FontViewHolder viewHolder;

    public FontRowClickForwarder(FontFamilyAdapter.FontViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        viewHolder.itemView.performClick();
    }
}
