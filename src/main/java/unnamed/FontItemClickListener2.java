package unnamed;

import androidx.core.content.ContextCompat;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

public final class FontItemClickListener2 implements View.OnClickListener {
    public final FontPickerAdapter2 adapter;
    public final FontItem fontItem;
    public final FontPickerAdapter2.FontPickerHolder holder;

    public FontItemClickListener2(FontPickerAdapter2 adapter, FontItem item, FontPickerAdapter2.FontPickerHolder holder) {
        this.adapter = adapter;
        this.fontItem = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        try {
            Typeface tf;

            // A preloaded typeface is preferred. Otherwise it is loaded from the font URL.
            if (fontItem.getTypeface() != null) {
                tf = fontItem.getTypeface();
            } else {
                tf = adapter.loadTypeface(adapter.context, fontItem.getFontUrl());
            }

            // Ignored when no typeface loaded, no listener is set, or the holder is no longer
            // bound to a position.
            if (tf == null || adapter.listener == null || holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;

            int pos = holder.getBindingAdapterPosition();

            int viewType = FontPickerAdapter2.DEFAULT_VIEW_TYPE;
            fontItem.getFontFile();
            fontItem.getFontFile();

            adapter.listener.onFontSelected(
                    holder.getBindingAdapterPosition(),
                    adapter.fontItems.get(pos).getFontUrl(),
                    tf
            );

            holder.textView.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorAccent));

            // The previous position comes from selectedHolder and must be read before the selected
            // position is overwritten.
            FontSelectionState.previousPosition = adapter.selectedHolder.getBindingAdapterPosition();
            FontSelectionState.selectedPosition = holder.getBindingAdapterPosition();
            FontPrefs.lastSelectedUrl = adapter.fontItems.get(pos).getFontUrl();

            // A full refresh so the old row loses its accent color.
            if (adapter.recyclerView != null && adapter.recyclerView.getAdapter() != null) {
                adapter.recyclerView.getAdapter().notifyDataSetChanged();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
