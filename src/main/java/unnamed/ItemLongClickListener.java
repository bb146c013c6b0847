/*
 * On a long press, forwards the pressed font row's holder to the adapter's action listener through
 * onFontsReady. Nothing is forwarded if the adapter hides its indicator or has no listener.
 */
package unnamed;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final FontFamilyAdapter owner;
    public final FontFamilyAdapter.FontViewHolder item;

    public ItemLongClickListener(FontFamilyAdapter fontFamilyAdapter, FontFamilyAdapter.FontViewHolder fontViewHolder) {
        this.owner = fontFamilyAdapter;
        this.item = fontViewHolder;
    }

    public final boolean onLongClick(View view) {
        FontFamilyAdapter fontFamilyAdapter = this.owner;
        if (!fontFamilyAdapter.hideIndicator && fontFamilyAdapter.fontActionListener != null) {
            FontFamilyAdapter.FontViewHolder fontViewHolder = this.item;
            ((FontListUpdateListener) fontFamilyAdapter.fontActionListener).onFontsReady(fontViewHolder);
        }
        // Returning false leaves the long press unconsumed, so the view's other long-click
        // handling still runs.
        return false;
    }
}
