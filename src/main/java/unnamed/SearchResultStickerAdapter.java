/*
 * Backs a sticker search list whose entries are ImageData, where sentinel ids and null mark the
 * non-sticker rows. getItemViewType maps each entry to a row type, onCreateViewHolder builds the
 * matching row, and only sticker rows get per-position binding. On a grid, a span lookup makes
 * every non-sticker row full width, and a scroll listener requests the next page. The page,
 * hasMore and isLoading fields are shared with the code that loads pages. This class sets
 * isLoading but never clears it, so scroll paging stays blocked until the caller resets it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The sticker search results: a row of matching catalogs (the sticker with id -21), a title row
 * (id -5), a loading row (null), a retry row (id -11, which AddLoadingRunnable appends; a tap asks
 * searchListener for the page again) and the matching stickers. The catalog row is a CollectionAdapter,
 * whose taps open the catalog through catalogClickListener. Scrolling near the end asks
 * searchListener for the next page while hasMore is set and no page is loading.
 */
public final class SearchResultStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types returned by getItemViewType. Only TYPE_STICKER rows take a single grid span.
     */
    public static final int TYPE_STICKER = 0, TYPE_LOADING = 1, TYPE_CATALOGS = 2, TYPE_TITLE = 3, TYPE_RETRY = 4;
    public final Activity activity;
    public final GlideImageLoader imageLoader;
    public final ArrayList<ImageData> stickers;
    public final ArrayList<CatalogItem> catalogs;
    public final int logoStickerType;
    public final boolean isTablet;
    public CollectionAdapter catalogAdapter;
    public TagSearchListener2 catalogClickListener;
    public ItemListener stickerClickListener;
    public PageLoadListener loadMoreListener;
    public PageLoadListener searchListener;
    /**
     * The next page to request. This class only reads it, so the page loader must advance it.
     */
    public int page = 1;
    public boolean hasMore = false;
    public boolean isLoading = false;

    public SearchResultStickerAdapter(Activity activity, RecyclerView recyclerView, GlideImageLoader imageLoader,
                                      ArrayList<ImageData> stickers, ArrayList<CatalogItem> catalogs, int logoStickerType, Boolean isTablet) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.stickers = stickers;
        this.catalogs = catalogs;
        this.logoStickerType = logoStickerType;
        this.isTablet = isTablet;
        this.catalogAdapter = new CollectionAdapter(imageLoader, catalogs);
        // Span sizes and scroll paging are set up only for a GridLayoutManager. With any other
        // manager, scrolling never requests more pages.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, with 3 spans a title row takes all 3 while each sticker takes
                    // 1.
                    return getItemViewType(position) == TYPE_STICKER ? 1 : grid.getSpanCount();
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // Fires once the last visible position is within the final three entries. For
                    // example, with 20 entries it fires at position 17 or later.
                    if (!isLoading && hasMore && grid.findLastVisibleItemPosition() >= getItemCount() - 3) {
                        isLoading = true;
                        if (searchListener != null) {
                            searchListener.onLoadMore(page, true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Sentinel and loading entries count as rows, so adapter positions index stickers
        // directly.
        return stickers.size();
    }

    @Override
    public int getItemViewType(int position) {
        ImageData item = stickers.get(position);
        if (item == null) {
            return TYPE_LOADING;
        }
        Integer id = item.getImgId();
        // A null id falls through to a sticker row.
        return id != null && id == -21 ? TYPE_CATALOGS : id != null && id == -5 ? TYPE_TITLE
                : id != null && id == -11 ? TYPE_RETRY : TYPE_STICKER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            return new RowHolder(SessionSaver.inflate(parent, R.layout.mg_view_loading_item, parent, false));
        }
        if (viewType == TYPE_RETRY) {
            View view = SessionSaver.inflate(parent, R.layout.mg_view_refresh_item, parent, false);
            // Requests the same page number again. Unlike the scroll listener, it skips the
            // isLoading and hasMore checks.
            view.setOnClickListener(v -> {
                if (searchListener != null) {
                    searchListener.onLoadMore(page, true);
                }
            });
            return new RowHolder(view);
        }
        if (viewType == TYPE_TITLE) {
            return new RowHolder(SessionSaver.inflate(parent, R.layout.mg_search_title_row, parent, false));
        }
        if (viewType == TYPE_CATALOGS) {
            View view = SessionSaver.inflate(parent, R.layout.mg_search_catalog_row, parent, false);
            RecyclerView list = view.findViewById(R.id.listSearchCatalog);
            list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // The listener is copied each time a catalog row is created, so catalogClickListener
            // must be set before that. A later change does not reach a row that is already built.
            catalogAdapter.listener = catalogClickListener;
            list.setAdapter(catalogAdapter);
            return new RowHolder(view);
        }
        return new StickerAdapter2.StickerViewHolder(SessionSaver.inflate(parent, R.layout.mg_card_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading, retry, title and catalog rows carry no per-position data, so only sticker
        // holders are bound.
        if (!(holder instanceof StickerAdapter2.StickerViewHolder)) {
            return;
        }
        StickerAdapter2.StickerViewHolder cell = (StickerAdapter2.StickerViewHolder) holder;
        ImageData sticker = stickers.get(position);
        bindThumb(cell, sticker.getCompressedImg());
        // A sticker is unlocked when it is free, when the ad-free purchase is held, or when its id
        // as a string appears in the session's free-sticker ids.
        boolean unlocked = sticker.getIsFree() == 1 || SessionManager.getInstance().isPurchasedAdFree()
                || Arrays.asList(SessionManager.getInstance().getStickerFreeIds()).contains(String.valueOf(sticker.getImgId()));
        cell.proLabel.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        cell.itemView.setOnClickListener(v -> {
            // The position is read at click time because it can move after inserts. A value of -1
            // means the holder is no longer in the list.
            int at = cell.getBindingAdapterPosition();
            if (stickerClickListener != null && at != -1) {
                stickerClickListener.onItemClick(at, stickers.get(at).getOriginalImg());
            }
        });
    }

    public final void bindThumb(StickerAdapter2.StickerViewHolder cell, String url) {
        // Without a thumbnail URL the spinner is hidden and no load starts.
        if (url != null && !url.isEmpty()) {
            cell.progress.setVisibility(View.VISIBLE);
            imageLoader.loadImageSimple(cell.thumb, url, new ImageLoadListener4(cell));
        } else {
            cell.progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the recycled sticker cell's image so that a pending load does not land in a
        // reused cell.
        if (holder instanceof StickerAdapter2.StickerViewHolder) {
            imageLoader.clearImage(((StickerAdapter2.StickerViewHolder) holder).thumb);
        }
    }

    /** One holder for the rows without views of their own to bind. */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }
}
