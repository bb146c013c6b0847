/*
 * Click handler built for one PatternAdapter row, holding the adapter, that row's bind-time
 * position and its holder. A tap does nothing unless the adapter has a listener and the row is not
 * already selected. Otherwise it restyles the previous row if that row's holder is on screen,
 * records the new selected id and index, and styles this row. It then passes the row's image URL
 * to ObCShapeMainActivity.applyImageSelection and builds a parameter bundle. Last, it calls
 * notifyDataSetChanged, so every row is bound again against the new selection.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.ArrayList;

public final class PatternClickListener implements View.OnClickListener {
    public final PatternAdapter adapter;
    public final int position;
    public final PatternAdapter.PatternViewHolder holder;

    public PatternClickListener(PatternAdapter adapter, int position, PatternAdapter.PatternViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PatternAdapter adapter = this.adapter;
        if (adapter.listener != null) {
            if (adapter.selectedIndex != this.position) {
                int prevIdx = adapter.selectedIndex;
                // A previous row whose holder is off screen is not touched here; the
                // notifyDataSetChanged call at the end binds it again.
                if (prevIdx >= 0) {
                    RecyclerView recyclerView = adapter.recyclerView;
                    if (recyclerView != null) {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(prevIdx);
                        if (viewHolder instanceof PatternAdapter.PatternViewHolder) {
                            PatternAdapter.PatternViewHolder prevHolder = (PatternAdapter.PatternViewHolder) viewHolder;
                            prevHolder.defaultBorder.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_default);
                            prevHolder.colorLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border_white_2_radius);
                            prevHolder.selectedIcon.setVisibility(View.GONE);
                        }
                    }
                }
                // selectedId holds the item id, which binding compares; applyImageSelection
                // receives the original image path.
                adapter.selectedId = adapter.items.get(this.position).getId();
                adapter.selectedIndex = this.position;
                this.holder.colorLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border);
                this.holder.defaultBorder.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_disselected);

                adapter = this.adapter;
                RecyclerView recyclerView = adapter.recyclerView;
                if (recyclerView != null) {
                    // The adapter's listener must be ObCShapeMainActivity. The call is skipped
                    // while the adapter has no RecyclerView, but the selection fields above are
                    // already updated.
                    DataStore listener = adapter.listener;
                    ((ObCShapeMainActivity) listener).applyImageSelection(recyclerView, this.position, adapter.items.get(this.position).getImageUrl());
                }
                adapter = this.adapter;
                ArrayList<CatalogModel.ImageItem> items = adapter.items;
                if (items != null && items.get(this.position) != null && adapter.items.get(this.position).getId() != null) {
                    String value = SessionSaver.newBuilder("").append(adapter.items.get(this.position).getId()).toString();
                    String selected = adapter.items.get(this.position).getImageUrl();
                    // 47 is the '/' character, so name is the part after the last slash. For
                    // example, patterns/dots.png gives dots.png, and a URL with no slash keeps the
                    // whole string.
                    String name = selected == null ? null : selected.substring(selected.lastIndexOf(47) + 1);
                    SessionStore settings = EditorState.getInstance().settings;
                    // Click parameters for the background pattern menu
                    Bundle bundle = new Bundle();
                    if (value != null && !value.isEmpty()) {
                        bundle.putString("id", value);
                    }
                    if (name != null && !name.isEmpty()) {
                        bundle.putString("name", name);
                    }
                    bundle.putString("is_pro", "0");
                    bundle.putString("click_from", "cropshape_menu_background_pattern");
                    bundle.toString();
                }
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
