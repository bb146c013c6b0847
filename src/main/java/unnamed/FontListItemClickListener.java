/*
 * Handles a tap on one font inside a family's font list. It resolves the font's typeface, reports
 * the position, URL and typeface to the adapter's listener, and colours the row with the accent
 * colour. It then records the chosen family position, font position and URL in shared static
 * fields and refreshes the list so the highlighting follows the new selection.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

public final class FontListItemClickListener implements View.OnClickListener {
    public final FontListAdapter adapter;
    public final FontItem fontItem;
    public final FontListAdapter.FontViewHolder holder;

    public FontListItemClickListener(FontListAdapter adapter, FontItem item, FontListAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.fontItem = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        try {
            Typeface tf;

            if (fontItem.getTypeface() != null) {
                tf = fontItem.getTypeface();
            } else {
                // Falls back to the adapter's loader when the item carries no preloaded typeface.
                tf = adapter.loadTypeface(adapter.activity, fontItem.getFontUrl());
            }

            // The tap is ignored when no typeface could be produced, when nobody is listening, or
            // when the holder is no longer bound to a position.
            if (tf == null || adapter.listener == null || holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;

            int pos = holder.getBindingAdapterPosition();

            int viewType = FontListAdapter.DEFAULT_INDEX;
            fontItem.getFontFile();
            fontItem.getFontFile();

            adapter.listener.onFontChanged(
                    holder.getBindingAdapterPosition(),
                    adapter.fonts.get(pos).getFontUrl(),
                    tf
            );

            holder.nameView.setTextColor(ContextCompat.getColor(adapter.activity, R.color.colorAccent));

            // The family row and the font within it become the selection that every list
            // highlights.
            AppConstants.selectedFamilyPosition = adapter.familyHolder.getBindingAdapterPosition();
            AppConstants.selectedFontPosition = holder.getBindingAdapterPosition();
            FontPickerFragment.lastSelectedUrl = adapter.fonts.get(pos).getFontUrl();

            if (adapter.recyclerView != null && adapter.recyclerView.getAdapter() != null) {
                // Rebinding the whole list lets every row re-check the shared selection fields and
                // gain or drop its highlight.
                adapter.recyclerView.getAdapter().notifyDataSetChanged();
            }

        } catch (Throwable e) {
            // Exceptions are printed and swallowed, so a failed selection leaves the app running.
            e.printStackTrace();
        }
    }
}
