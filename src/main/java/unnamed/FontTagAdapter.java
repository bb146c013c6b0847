/*
 * Recycler adapter for a list of font tags in which each element selects its row. A null element
 * shows a loading row, a tag whose id is -11 shows a refresh row, and any other tag shows a
 * clickable name. Tag clicks report the row's current position and name to tagClickListener, and
 * refresh-row clicks pass pageIndex to itemClickListener. Construction hooks a
 * LoadMoreScrollListener onto the given list when that list has a LinearLayoutManager. The list
 * passed in is stored as the backing list itself.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FontTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Receives tag-row clicks; while it is null, those clicks do nothing.
     */
    public TagClickListener tagClickListener;
    /**
     * Receives refresh-row clicks along with pageIndex; while it is null, those clicks do nothing.
     */
    public PageRefreshListener itemClickListener;
    public int maxPage;
    public ArrayList<FontTag> tags = new ArrayList<>();

    public PageLoadListener loadMoreListener;
    public int currentPage;
    public Boolean hasMore = true;
    public Boolean isRefreshing = false;
    /**
     * Starts at 1 and is passed to onRefresh as it stands; this class never changes it.
     */
    public Integer pageIndex = 1;


    public FontTagAdapter(ArrayList arrayList, RecyclerView recyclerView, FirebaseLogListener fontTagCallback) {
        this.tags = arrayList;
        // A missing list or layout manager only skips load-more scrolling; the adapter still binds
        // rows.
        if (recyclerView != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, linearLayoutManager));
            }
        }
    }

    public final int getItemCount() {
        return this.tags.size();
    }

    public final int getItemViewType(int position) {
        // Example: the elements [tag, null, tag with id -11] give types 0, 1 and 2, which
        // onCreateViewHolder maps to tag, loading and refresh rows.
        return this.tags.get(position) == null ? 1 : this.tags.get(position) != null && this.tags.get(position).getId() == -11 ? 2 : 0;
    }

    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Tag holders are created only for type 0, which is never a null element, so tag is
        // non-null here.
        if (viewHolder instanceof TagViewHolder) {
            final TagViewHolder tagViewHolder = (TagViewHolder) viewHolder;
            final FontTag tag = this.tags.get(position);

            final String tagName = tag.getTagName();
            // A null or empty name leaves the text and the tooltip untouched.
            if (tagName != null && !tagName.isEmpty()) {
                tagViewHolder.tagName.setText(tagName);
            }
            // setTooltipText needs API 26 or later.
            if (tagName != null && !tagName.isEmpty() && Build.VERSION.SDK_INT >= 26) {
                tagViewHolder.tagItemLayout.setTooltipText(tagName);
            }
            tagViewHolder.tagItemLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    int defaultPosition = FontTagAdapter.DEFAULT_POSITION;
                    // The position is read at click time because the row may have moved since
                    // binding. A value of -1 means the holder is no longer bound, so the click is
                    // dropped.
                    if (FontTagAdapter.this.tagClickListener != null && tagViewHolder.getBindingAdapterPosition() != -1 && tagName != null && !tagName.isEmpty()) {
                        FontTagAdapter.this.tagClickListener.onTagItemClick(tagViewHolder.getBindingAdapterPosition(), tagName);
                    }
                }
            });
        } else if (viewHolder instanceof RefreshViewHolder) {
            ((RefreshViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Each bind sets a fresh listener on the row view, replacing any listener from
                    // an earlier bind.
                    PageRefreshListener listener = FontTagAdapter.this.itemClickListener;
                    if (listener != null) {
                        listener.onRefresh(FontTagAdapter.this.pageIndex);
                    } else {
                        int defaultPosition = FontTagAdapter.DEFAULT_POSITION;
                    }
                }
            });
        }
    }

    /**
     * Types 0, 1 and 2 each inflate their own layout; any other type returns null.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ob_font_card_search_tag, viewGroup, false);
            return new TagViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ob_font_view_loading_item, viewGroup, false);
            return new LoadingViewHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ob_font_view_refresh_item, viewGroup, false);
            return new RefreshViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * The loading row is never bound, because onBindViewHolder handles only tag and refresh
     * holders.
     */
    public final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.ob_font_loadMore);

        }
    }

    /**
     * Clicks on the whole row are wired in onBindViewHolder, not here.
     */
    public final class RefreshViewHolder extends RecyclerView.ViewHolder {
        public RefreshViewHolder(View view) {
            super(view);
            ImageView imageView = (ImageView) view.findViewById(R.id.btnLoadMore);
            if (imageView != null) {
                // The refresh row hides its load-more image.
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the name text and the container that takes both the clicks and the tooltip.
     */
    public final class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagName;
        public LinearLayout tagItemLayout;

        public TagViewHolder(View view) {
            super(view);
            this.tagName = (TextView) view.findViewById(R.id.tagName);
            this.tagItemLayout = (LinearLayout) view.findViewById(R.id.tagItemLay);
        }
    }
}
