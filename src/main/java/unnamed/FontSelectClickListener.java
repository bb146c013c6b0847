/*
 * Forwards a click on a font row to the owning adapter's select listener. When a listener is set
 * and the holder still has a position, it takes the font at that position and passes it to the
 * selection callback that it reaches through the listener's binding.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

public final class FontSelectClickListener implements View.OnClickListener {
    public final FontAdapter.FontViewHolder holder;
    public final FontAdapter owner;

    public FontSelectClickListener(FontAdapter adapter, FontAdapter.FontViewHolder viewHolder) {
        this.owner = adapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        int viewType = FontAdapter.DEFAULT_VIEW_TYPE;
        holder.getBindingAdapterPosition();
        // A position of -1 means the holder is unbound, so nothing is reported.
        if(owner.listener != null && holder.getBindingAdapterPosition() != -1) {
            FontAdapter.FontSelectListener selectListener = owner.listener;
            holder.getBindingAdapterPosition();
            Object font = this.owner.fonts.get(holder.getBindingAdapterPosition());
            // The listener must be a ListenerBinding and its callback a FontLoadCallback, or the
            // casts throw.
            ListenerBinding binding = (ListenerBinding)selectListener;
            int noSelection = FontFamilyAdapter.NO_SELECTION;
            Objects.toString(font);
            FontFamilyAdapter.FontSelectionListener callback = binding.listener.fontSelectionListener;
            // When no selection callback is set, the click ends here with no effect.
            if(callback != null) {
                binding.owner.getBindingAdapterPosition();
                ((FontLoadCallback) callback).onCatalogLoaded(font);
            }
        }

    }
}
