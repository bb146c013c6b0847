/*
 * Sorts the shared tag list into the same three row kinds as TagAdapter but has no paging of its
 * own. Loading and refresh rows are inflated and left unbound; only chips get their text, a
 * background colour and a click listener built from this adapter and the tag.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

/**
 * The sticker search screen's popular tags: one chip per TagItem, coloured in turn from
 * bgColors, a null entry shown as the loading row and a tag with id -11 as the refresh row (which
 * AddTagRunnable appends). A tapped chip hands its name to the listener (TagSearchClickListener).
 */
public final class TagSearchOwner extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<TagItem> tags;
    public final ArrayList<String> bgColors;
    public TagSearchListener2 listener;

    public TagSearchOwner(ArrayList<TagItem> tags, ArrayList<String> bgColors) {
        this.tags = tags;
        this.bgColors = bgColors;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public int getItemViewType(int position) {
        TagItem tag = tags.get(position);
        // Row kinds: a null entry gives 1, id -11 gives 2, and a chip gives 0. onCreateViewHolder
        // uses the same numbers to pick a layout, and null is checked before getId() is unboxed.
        return tag == null ? 1 : tag.getId() != null && tag.getId() == -11 ? 2 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.mg_view_loading_item
                : viewType == 2 ? R.layout.mg_view_refresh_item : R.layout.ob_font_card_search_tag;
        return new TagHolder(SessionSaver.inflate(parent, layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagHolder row = (TagHolder) holder;
        TagItem tag = tags.get(position);
        // Any row whose layout has no tagName view, or whose entry is null, stays as inflated,
        // with no click listener.
        if (row.tagName == null || tag == null) {
            return;
        }
        row.tagName.setText(tag.getTagName());
        if (bgColors != null && !bgColors.isEmpty()) {
            // Colours repeat by position: with three colours, position 4 takes bgColors[1].
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            row.tagItem.setBackgroundColor(Color.parseColor(bgColors.get(position % bgColors.size())));
        }
        // A new listener object per bind carries the tag bound at this time.
        row.tagItem.setOnClickListener(new TagSearchClickListener(this, tag));
    }

    public static final class TagHolder extends RecyclerView.ViewHolder {
        public final TextView tagName;
        public final LinearLayout tagItem;

        public TagHolder(View itemView) {
            super(itemView);
            tagName = itemView.findViewById(R.id.tagName);
            tagItem = itemView.findViewById(R.id.tagItemLay);
        }
    }
}
