/*
 * Adapts a shared list of TagItem to three row kinds and drives paging from scroll events.
 * getItemViewType maps null to the loading layout, id -11 to the refresh layout, and anything else
 * to a tag chip. One RowHolder type serves all three, and binding picks behaviour from which views
 * the holder found. Scroll requests and retry taps go to two different listeners. The list is
 * held, not copied, so its owner must notify the adapter after changing it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

/**
 * The search screen's popular tags: a tag row per TagItem, a null entry shown as the loading
 * row and a tag with id -11 as the retry row. Scrolling near the end asks loadMoreListener for
 * nextPage while isLoading is false, then sets it; whoever delivers the page clears it again.
 */
public final class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<TagItem> tags;
    public TagClickListener tagClickListener;
    /**
     * tagLoadMoreListener receives retry taps with nextPage; loadMoreListener receives
     * scroll-triggered requests with nextPage and hasNextPage.
     */
    public LoadMoreListener tagLoadMoreListener;
    public RecentKeywordListener loadMoreListener;
    public Integer nextPage = 1;
    /**
     * Starts true, so scrolling requests nothing until something outside sets it false.
     */
    public Boolean isLoading = true;
    public Boolean hasNextPage = false;

    public TagAdapter(RecyclerView recyclerView, ArrayList<TagItem> tags) {
        this.tags = tags;
        // The cast throws ClassCastException for a manager that is not a LinearLayoutManager; with
        // no manager at all, scroll paging is never set up.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    // Triggers when the last visible position is within five of the end: with 20
                    // items, showing position 15 makes 20 <= 20 true. It fires in either scroll
                    // direction, and an empty list (last position -1) gives 0 <= 4, also true.
                    if (!isLoading && layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + 5) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMoreTag(nextPage, hasNextPage);
                        }
                        // Set even when no listener is registered, so paging stays blocked until
                        // isLoading is cleared elsewhere.
                        isLoading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public int getItemViewType(int position) {
        TagItem tag = tags.get(position);
        // getId() is compared only after the null check; unboxing a null Integer would throw.
        return tag == null ? 1 : tag.getId() != null && tag.getId() == -11 ? 2 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new RowHolder(SessionSaver.inflate(parent, R.layout.mg_view_loading_item, parent, false));
        }
        if (viewType == 2) {
            return new RowHolder(SessionSaver.inflate(parent, R.layout.mg_view_refresh_item, parent, false));
        }
        return new RowHolder(SessionSaver.inflate(parent, R.layout.ob_font_card_search_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowHolder row = (RowHolder) holder;
        TagItem tag = tags.get(position);
        // The holder's found views decide the branch: btnLoadMore means the retry row, and tagName
        // with a non-null tag means a chip. Otherwise nothing is bound.
        if (row.retryButton != null) {
            row.retryButton.setOnClickListener(v -> {
                if (tagLoadMoreListener != null) {
                    tagLoadMoreListener.onLoadMoreRequested(nextPage);
                }
            });
        } else if (row.tagName != null && tag != null) {
            row.tagName.setText(tag.getTagName());
            row.tagItem.setOnClickListener(v -> {
                // The position is read at tap time. It is -1 once the row has lost its binding,
                // and after the list shifts it is the current position, not the bind-time one.
                if (tagClickListener != null && row.getBindingAdapterPosition() != -1) {
                    tagClickListener.onTagItemClick(row.getBindingAdapterPosition(), tag.getTagName());
                }
            });
        }
    }

    /** One holder for the three rows; each finds only the views its layout has. */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView tagName;
        public final LinearLayout tagItem;
        public final ImageView retryButton;

        public RowHolder(View itemView) {
            super(itemView);
            tagName = itemView.findViewById(R.id.tagName);
            tagItem = itemView.findViewById(R.id.tagItemLay);
            retryButton = itemView.findViewById(R.id.btnLoadMore);
        }
    }
}
