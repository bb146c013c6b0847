/*
 * Shows recent search keywords as rows in a RecyclerView. A tap passes the keyword and its current
 * position to the TagClickListener, and a long press asks the listener to delete the keyword. Each
 * row shows the keyword at the same index of the keywords list, which the adapter holds without
 * copying. When the adapter is built with a RecyclerView that has a layout manager, a
 * PagingScrollListener is attached to that view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> keywords;
    public TagClickListener listener;
    public Boolean enabled = true;
    public int pageNumber;
    public int pageSize;

    @Override
    public final int getItemViewType(int position) {
        // Every row uses type 0, the only type onCreateViewHolder builds.
        return 0;
    }

    /**
     * The layout manager is cast to LinearLayoutManager, so any other manager type throws
     * ClassCastException.
     */
    public SearchHistoryAdapter(RecyclerView recyclerView, ArrayList keywords) {
        new ArrayList();
        this.keywords = keywords;

        // Attach the scroll listener when a RecyclerView is provided
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                recyclerView.addOnScrollListener(new PagingScrollListener(this, layoutManager));
            }
        }
    }

    @Override
    public final int getItemCount() {
        // keywords must not be null, because its size is read directly.
        return keywords.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SearchHistoryViewHolder) {
            final SearchHistoryViewHolder tagViewHolder = (SearchHistoryViewHolder) viewHolder;

            final String keyword = this.keywords.get(position);

            // A null or empty keyword shows as a blank row, and clicks on that row are ignored
            // below.
            if (keyword != null && !keyword.isEmpty()) {
                tagViewHolder.tagNameView.setText(keyword);
            } else {
                tagViewHolder.tagNameView.setText("");
            }


            tagViewHolder.tagItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The position is read at click time because rows can move after binding. A
                    // position of -1 means the row is no longer bound, and the click is dropped.
                    if (listener == null || tagViewHolder.getBindingAdapterPosition() == -1 || keyword == null || keyword.isEmpty())
                        return;

                    listener.onTagItemClick(tagViewHolder.getBindingAdapterPosition(), keyword);
                }
            });

            tagViewHolder.tagItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    // The long press is consumed only when the delete callback actually runs.
                    if (listener == null || tagViewHolder.getBindingAdapterPosition() == -1 || keyword == null || keyword.isEmpty())
                        return false;

                    listener.onDeleteRecentKeyword(keyword);
                    return true;
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View rowView = layoutInflater.inflate(FontLayout.ob_font_card_search_history, parent, false);
            SearchHistoryViewHolder tagViewHolder = new SearchHistoryViewHolder(rowView);
            return tagViewHolder;
        }
        // No other view type is built.
        return null;
    }

    public final class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView tagNameView;
        public LinearLayout tagItemView;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once here and reused on every rebind.
            tagNameView = itemView.findViewById(FontViewId.tagName);
            tagItemView = itemView.findViewById(FontViewId.tagItemLay);
        }
    }
}
