/*
 * Shows a list of JsonListItem in a grid and drives paging from scroll events. Only when the
 * RecyclerView has a GridLayoutManager, the constructor makes loading and retry rows span the full
 * width. It also installs a scroll listener that toggles a scroll-to-top control and asks
 * loadMoreListener for nextPage. Sample cards show a pro label when the item is not free and the
 * session has no ad-free purchase, load their sample through the shared image loader and release
 * it when recycled. The items list is the caller's, so the caller must notify the adapter after
 * changing it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;

/**
 * Grid of a theme catalog's text effects. A null entry shows as a loading row, an entry with json
 * id -11 as a retry row, any other as a sample card; near the end the next page is asked for.
 */
public final class TextEffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final GlideImageLoader imageLoader;
    public final ArrayList<JsonListItem> items;
    public final boolean isTablet;
    public OnItemClickListener itemClickListener;
    public LoadMoreListener itemActionListener;
    public PageLoadListener loadMoreListener;
    /**
     * Set true when a page is requested and never cleared in this class, so a failed load leaves
     * scroll paging off until outside code resets it.
     */
    public boolean isLoading = false;
    /**
     * The first scroll request asks for page 2; this class never advances the value, so the owner
     * must.
     */
    public int nextPage = 2;
    public boolean hasMoreData = false;

    public TextEffectAdapter(Activity activity, RecyclerView recyclerView, GlideImageLoader imageLoader,
                             ArrayList<JsonListItem> items, boolean isTablet) {
        this.imageLoader = imageLoader;
        this.items = items;
        this.isTablet = isTablet;
        // A null RecyclerView, or one without a manager, leaves the adapter without span sizes or
        // scroll paging; a non-grid manager makes the cast throw.
        final GridLayoutManager layoutManager = recyclerView == null ? null : (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Loading and retry rows take the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with a span count of 3, each card takes one cell and a loading or retry
                // row takes all 3.
                return getItemViewType(position) == 0 ? 1 : layoutManager.getSpanCount();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (itemActionListener != null) {
                    // The top control shows once more than ten positions have scrolled past: a
                    // first visible position of 11 shows it, 10 hides it.
                    itemActionListener.setScrollTopVisible(layoutManager.findFirstVisibleItemPosition() > 10);
                }
                // Only downward scrolls count: with 30 items and last visible position 26, 30 <=
                // 30 triggers. isLoading is set first, so later scroll events request nothing
                // until it is cleared.
                if (!isLoading && dy > 0 && layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + 4) {
                    isLoading = true;
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(nextPage, hasMoreData);
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        JsonListItem item = items.get(position);
        if (item == null) {
            return 1;
        }
        // equals on Integer.valueOf(-11) handles a null json id without unboxing, so such an item
        // becomes a card.
        return Integer.valueOf(-11).equals(item.getJsonId()) ? 2 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new RowHolder(inflater.inflate(R.layout.ob_font_view_loading_item, parent, false));
        }
        if (viewType == 2) {
            return new RowHolder(inflater.inflate(R.layout.ob_font_view_refresh_item, parent, false));
        }
        return new EffectViewHolder(inflater.inflate(R.layout.mg_card_shadow_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final JsonListItem item = items.get(position);
        if (holder instanceof EffectViewHolder) {
            EffectViewHolder effectHolder = (EffectViewHolder) holder;
            // A null isFree counts as free; only an explicit 0 locks the item, and an ad-free
            // purchase unlocks every item.
            boolean locked = item.getIsFree() != null && item.getIsFree() == 0
                    && !SessionManager.getInstance().isPurchasedAdFree();
            effectHolder.proLabel.setVisibility(locked ? View.VISIBLE : View.GONE);
            String sample = item.getSampleImg();
            // Without a sample string, no load is started for this card.
            if (sample != null && !sample.isEmpty()) {
                imageLoader.loadImageWithTransform(effectHolder.thumbnail, sample, new DrawableLoadListener2(), Priority.IMMEDIATE);
            }
            // The progress bar is hidden as soon as the load is started, not when it finishes.
            effectHolder.progressBar.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time and is -1 once the card has lost its
                    // binding, so such taps are dropped.
                    if (itemClickListener != null && holder.getBindingAdapterPosition() != -1) {
                        itemClickListener.onItemClick(holder.getBindingAdapterPosition(), item);
                    }
                }
            });
        } else if (getItemViewType(position) == 2) {
            // The retry row asks for the page that failed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        // nextPage is read at tap time, so a retry asks for whatever value the
                        // owner set last.
                        itemActionListener.onLoadMoreRequested(nextPage);
                    }
                }
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof EffectViewHolder) {
            // Each card's thumbnail is handed back to the image loader whenever its holder is
            // recycled.
            imageLoader.clearImage(((EffectViewHolder) holder).thumbnail);
        }
    }

    public static final class EffectViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ProgressBar progressBar;
        public final TextView proLabel;

        public EffectViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.stickerThumb);
            progressBar = view.findViewById(R.id.progressBar);
            proLabel = view.findViewById(R.id.proLabel);
        }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View view) {
            super(view);
        }
    }
}
