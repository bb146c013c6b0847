/*
 * Click handler for one font-family row. A family with exactly one font reports that font straight
 * to the adapter's listener. Any other family toggles its expanded state: the row's font list is
 * shown or hidden, the arrow rotates over 200 ms, and the list scrolls so the opened row stays in
 * view.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

public final class FontFamilyClickListener implements View.OnClickListener {
    public final FontFamilyAdapter adapter;
    public final FontFamilyAdapter.FontViewHolder holder;
    public final FontFamily2 item;

    public FontFamilyClickListener(FontFamilyAdapter adapter, FontFamilyAdapter.FontViewHolder holder, FontFamily2 item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time. It is -1 when the row is no longer bound, and then
        // neither branch runs.
        int position = this.holder.getBindingAdapterPosition();
        if (this.adapter.fontSelectionListener != null && position != -1 && this.item.getFontList() != null && this.item.getFontList().size() == 1) {
            this.holder.getBindingAdapterPosition();
            Object font = ((FontFamily2) this.adapter.fonts.get(position)).getFontList().get(0);
            ((FontLoadCallback) this.adapter.fontSelectionListener).onCatalogLoaded(font);
            return;
        }
        if (position != -1 && this.adapter.fonts != null) {
            FontFamily2 catalog = (FontFamily2) this.adapter.fonts.get(position);
            catalog.setExpand(!catalog.isExpand());
            if (catalog.isExpand()) {
                this.holder.expandable.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(this.holder.indicator, View.ROTATION, new float[]{0.0f, 90.0f}).setDuration(200).start();
                // Scrolling to the row above keeps this row's header in view. The last row also
                // scrolls to itself so its expanded list can show.
                if (position > 0 && this.adapter.recyclerView != null) {
                    this.adapter.recyclerView.smoothScrollToPosition(position - 1);
                }
                if (position == this.adapter.fonts.size() - 1 && this.adapter.recyclerView != null) {
                    this.adapter.recyclerView.smoothScrollToPosition(position);
                }
            } else {
                this.holder.expandable.setVisibility(View.GONE);
                ObjectAnimator.ofFloat(this.holder.indicator, View.ROTATION, new float[]{90.0f, 0.0f}).setDuration(200).start();
            }
            // Rebinds the row so the adapter redraws it from the toggled expand flag.
            this.adapter.notifyItemChanged(position);
        }
    }
}
