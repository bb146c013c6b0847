/*
 * Drives drag-to-reorder and swipe-to-remove on a font family list. Drags move items step by step
 * in the adapter's list and notify the adapter. When the drag ends, a changed order is written
 * back into the download fragment's filter state and response and saved as JSON in preferences.
 * Swipes delete the item at the swiped position.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemMoveCallback extends ItemTouchHelper.Callback {
    public final FontFamilyAdapter	adapter;

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Returns the same movement flags for every holder, so all rows allow the same drag and
        // swipe directions.
        return 196611;
    }

    public final void d() {
    }

    public final void e() {
    }

    public ItemMoveCallback(FontFamilyAdapter fontFamilyAdapter) {
        this.adapter = fontFamilyAdapter;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // The base cleanup runs first, then the persistence step.
        super.clearView(recyclerView, viewHolder);
        // A non-null listener must be a FontListUpdateListener, or the cast below throws
        // ClassCastException.
        FontFamilyAdapter.FontActionListener fontSelectionListener = ((FontFamilyAdapter) this.adapter).fontActionListener;
        if (fontSelectionListener != null) {
            FontListUpdateListener listChangeListener = (FontListUpdateListener) fontSelectionListener;
            String tag = FontDownloadFragment.TAG;
            Logger2.log();
            FontDownloadFragment fontDownloadFragment = listChangeListener.fragment;
            List<FontFamily2> list = fontDownloadFragment.cachedFonts;
            // Without a cached list there is nothing to compare against, so the new order is not
            // saved.
            if (list != null) {
                ArrayList<FontFamily2> arrayList = fontDownloadFragment.mFonts;
                // Persist the new order only when it differs from the cached one
                if (arrayList != null && arrayList.size() > 0 && fontDownloadFragment.filterState != null && fontDownloadFragment.fontResponse != null && !fontDownloadFragment.mFonts.equals(list)) {
                    Logger2.log();
                    fontDownloadFragment.filterState.setFontFamily(fontDownloadFragment.mFonts);
                    fontDownloadFragment.fontResponse.setData(fontDownloadFragment.filterState);
                    // The whole font response, now holding the new family order, is serialized
                    // with the shared Gson instance and stored as the font list JSON.
                    PrefsManager.getInstance().setFontListJson(FontManager.getInstance().getGson().toJson(fontDownloadFragment.fontResponse));
                }
            }
        }
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        int bindingAdapterPosition2 = viewHolder2.getBindingAdapterPosition();
        FontFamilyAdapter fontFamilyAdapter = (FontFamilyAdapter) this.adapter;
        // A position below 0 means a holder no longer bound to the adapter. Then nothing moves,
        // but the method still returns true.
        if (bindingAdapterPosition >= 0 && bindingAdapterPosition2 >= 0) {
            // Adjacent swaps carry the dragged item to its target and shift the items between by
            // one. Moving 1 to 4 swaps (1,2), (2,3), (3,4), and moving 4 to 1 swaps (4,3), (3,2),
            // (2,1).
            if (bindingAdapterPosition < bindingAdapterPosition2) {
                int i = bindingAdapterPosition;
                while (i < bindingAdapterPosition2) {
                    ArrayList<FontFamily2> fonts = fontFamilyAdapter.fonts;
                    int next = i + 1;
                    Collections.swap(fonts, i, next);
                    i = next;
                }
            } else {
                int i = bindingAdapterPosition;
                while (i > bindingAdapterPosition2) {
                    ArrayList<FontFamily2> fonts = fontFamilyAdapter.fonts;
                    int previous = i - 1;
                    Collections.swap(fonts, i, previous);
                    i = previous;
                }
            }
            // A single move notification covers the whole chain of swaps, because the list now
            // matches one item moving from the first position to the second.
            fontFamilyAdapter.notifyItemMoved(bindingAdapterPosition, bindingAdapterPosition2);
            FontFamilyAdapter.FontActionListener fontSelectionListener = fontFamilyAdapter.fontActionListener;
            if (fontSelectionListener != null) {
                String tag = FontDownloadFragment.TAG;
                Logger2.log();
            }
        }
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        FontFamilyAdapter fontFamilyAdapter = (FontFamilyAdapter) this.adapter;
        // The item is removed from the backing list before the removal is announced, so the
        // adapter's count already matches when it reacts.
        fontFamilyAdapter.fonts.remove(bindingAdapterPosition);
        fontFamilyAdapter.notifyItemRemoved(bindingAdapterPosition);
    }
}
