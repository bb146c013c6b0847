/*
 * Feeds a staggered grid of template cards from a list of JsonListItem and picks one row kind per
 * position: still image, GIF, before-and-after animation, loading, refresh or error. Binding a
 * card sizes it from the item's width and height, starts its image load and shows a pro label for
 * paid items. It then reloads the stored favorites JSON to set the heart icon. Click listeners,
 * some defined here and some in sibling classes, toggle favorites through SessionManager or report
 * taps to itemClickCallback. A scroll listener added in the constructor switches a scroll-to-top
 * control and asks loadMoreCallback for the next page near the end of the list.
 */
package com.veldavex.generator.ui.adapter.tempate_search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.view.MG_MaxHeightLinearLayout;
import com.veldavex.generator.ui.view.MG_MyCardViewNew;
import com.veldavex.generator.ui.view.after_before_animation.MG_BeforeAfterAnimImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.DisplayUtils;
import unnamed.PageLoadListener;
import unnamed.GlideImageLoader;
import unnamed.ItemListener;
import unnamed.JsonListItem;
import unnamed.LoadMoreListener;
import unnamed.Priority;
import unnamed.SessionSaver;

public final class TemplateSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows to display, where a null entry becomes a loading row; the constructor replaces this
     * default with the caller's list reference.
     */
    public ArrayList<JsonListItem> items = new ArrayList<>();
    /**
     * Context used for favorite animations, for the removal dialog and for initialising each
     * card's click view.
     */
    public Activity activity;
    /**
     * Receives card taps and is passed to the removal dialog; it may be null, and every tap path
     * checks it.
     */
    public ItemListener itemClickCallback;
    /**
     * Gates paging: the scroll listener sends a request only while this is false, then sets it to
     * true, so one request goes out per reset to false.
     */
    public Boolean loadMoreIdle = true;
    public GlideImageLoader imageLoader;
    /**
     * Per-column width from DisplayUtils, computed once and passed to each card's clickView.init
     * on bind.
     */
    public final int columnWidth;
    /**
     * Sent with pageNumber to loadMoreCallback.onLoadMore; nothing in this class changes it.
     */
    public Boolean refreshing = false;
    /**
     * Page index sent with scroll-triggered requests and with refresh-row taps; it starts at 1.
     */
    public Integer pageNumber = 1;
    /**
     * Gets scroll-to-top visibility updates and refresh-row taps; it may be null.
     */
    public LoadMoreListener loadMoreListener;
    /**
     * Favorites parsed from session JSON; loadFavorites replaces this list on every card bind.
     */
    public ArrayList<JsonListItem> favorites = new ArrayList<>();
    public PageLoadListener loadMoreCallback;
    /**
     * Created lazily by loadFavorites and then reused.
     */
    public Gson gson;
    /**
     * Together with lastVisibleItem, updated on each scroll event and compared against each other
     * to decide when to page.
     */
    public int totalItemCount;
    public int lastVisibleItem;
    public static final int DEFAULT_INDEX = 0;

    /**
     * The RecyclerView's layout manager must be a StaggeredGridLayoutManager, or the cast throws
     * ClassCastException. If the view or its manager is null, no scroll listener is added and
     * paging never starts from scrolling.
     */
    public TemplateSearchAdapter(Activity activity, RecyclerView recyclerView,
            GlideImageLoader imageLoader, ArrayList<JsonListItem> items) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;
        this.columnWidth = DisplayUtils.getColumnWidth(activity);
        this.items.size();

        if (recyclerView != null) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            if (staggeredGridLayoutManager != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public final void onScrolled(RecyclerView view, int dx, int dy) {
                        super.onScrolled(view, dx, dy);
                        // Each array holds one position per span; passing null lets the layout
                        // manager allocate a new array.
                        int[] last = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                        int[] first = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                        // A count of 10 or more turns the scroll-to-top control on and a lower
                        // count turns it off; the count is the visible child count plus
                        // AppUtils.minValue of the per-span first positions.
                        int count = staggeredGridLayoutManager.getChildCount() + AppUtils.minValue(first);
                        if (count >= 10) {
                            if (loadMoreListener != null) {
                                loadMoreListener.setScrollTopVisible(true);
                            }
                        } else if (loadMoreListener != null) {
                            loadMoreListener.setScrollTopVisible(false);
                        }
                        totalItemCount = staggeredGridLayoutManager.getItemCount();
                        int lastVis = 0;

                        // Takes the largest position across spans, so [17, 19] gives 19; starting
                        // from 0 means an empty array leaves 0.
                        for (int i : last) {
                            if (i > lastVis) {
                                lastVis = i;
                            }
                        }

                        lastVisibleItem = lastVis;
                        // Request the next page once the end of the list is within 5 items
                        if (!loadMoreIdle && totalItemCount <= (lastVisibleItem + 5)) {
                            if (loadMoreCallback != null) {
                                loadMoreCallback.onLoadMore(pageNumber, refreshing);
                            }
                            // This is set even when no callback is registered, which blocks
                            // further requests until the flag is set back to false. For example,
                            // with 30 items a last visible position of 25 meets 30 <= 30 and fires
                            // once.
                            loadMoreIdle = true;
                        }

                    }
                });
            }
        }

    }

    /**
     * Views of a still-image card, looked up by id in the inflated mg_view_aspect_ratio_cat_img
     * layout.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView frontCard;
        public TextView proLabel;
        public ImageView favoriteButton;
        public MG_MaxHeightLinearLayout clickView;
        public MG_MyCardViewNew cardView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.frontCard = itemView.findViewById(R.id.frontCard);
            this.proLabel = itemView.findViewById(R.id.proLabel);
            this.favoriteButton = itemView.findViewById(R.id.btnFavorite);
            CardView mTagItem = itemView.findViewById(R.id.tagItem);
            this.clickView = itemView.findViewById(R.id.clickView);
            this.cardView = itemView.findViewById(R.id.layoutFHostFront);
        }
    }

    /**
     * Views of a before-and-after card from mg_view_aspect_ratio_cat_animation; its frontCard
     * receives both image URLs and the loader in setup.
     */
    public final class AnimViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public MG_BeforeAfterAnimImageView frontCard;
        public TextView proLabel;
        public MG_MaxHeightLinearLayout clickView;
        public MG_MyCardViewNew cardView;
        public ImageView favoriteButton;
        /**
         * The favorite tap target; onBindViewHolder attaches the favorite listener here rather
         * than on favoriteButton.
         */
        public RelativeLayout layFavorite;
        public AnimViewHolder(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.frontCard = itemView.findViewById(R.id.frontCard);
            this.proLabel = itemView.findViewById(R.id.proLabel);
            this.clickView = itemView.findViewById(R.id.clickView);
            this.cardView = itemView.findViewById(R.id.layoutFHostFront);
            this.favoriteButton = itemView.findViewById(R.id.btnFavorite);
            this.layFavorite = itemView.findViewById(R.id.layFavorite);

        }
    }

    /**
     * Inflated from the same layout as ImageViewHolder but bound with the item's GIF URL, with
     * favorite taps taken on layFavorite.
     */
    public final class GifViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView frontCard;
        public TextView proLabel;
        public MG_MaxHeightLinearLayout clickView;
        public MG_MyCardViewNew cardView;
        public ImageView favoriteButton;
        public RelativeLayout layFavorite;
        public GifViewHolder(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.frontCard = itemView.findViewById(R.id.frontCard);
            this.proLabel = itemView.findViewById(R.id.proLabel);
            this.clickView = itemView.findViewById(R.id.clickView);
            this.cardView = itemView.findViewById(R.id.layoutFHostFront);
            this.favoriteButton = itemView.findViewById(R.id.btnFavorite);
            this.layFavorite = itemView.findViewById(R.id.layFavorite);
        }
    }

    /**
     * Row for a null item; binding only makes it span every column.
     */
    public final class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.loadMore);
        }
    }

    /**
     * Row for json id -11; a tap anywhere on it asks loadMoreListener for the current pageNumber.
     */
    public final class RefreshViewHolder extends RecyclerView.ViewHolder {

        public RefreshViewHolder(View itemView) {
            super(itemView);
            ImageView refreshButton = itemView.findViewById(R.id.btnLoadMore);
        }
    }

    /**
     * Row for json id -20, showing the item's name as its message.
     */
    public final class ErrorViewHolder extends RecyclerView.ViewHolder {
        public TextView errorText;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            this.errorText = itemView.findViewById(R.id.textErrorView);
        }
    }

    /**
     * Linear scan comparing json ids with equals, skipping null entries and entries without an id.
     * The item's own id must be non-null, which each call in onBindViewHolder checks first. A null
     * or empty favorites list gives false.
     */
    public final boolean isFavorite(JsonListItem item) {
        if (this.favorites != null && this.favorites.size() != 0) {
            for (int i = 0; i < this.favorites.size(); ++i) {
                if (this.favorites.get(i) != null && (this.favorites.get(i)).getJsonId() != null && item.getJsonId().equals((this.favorites.get(i)).getJsonId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Parses the session's favorites JSON into the favorites field on each card bind, so icons
     * follow changes saved through SessionManager.updateFavorite. Gson returns null for null
     * input, and the callers check favorites for null before use.
     */
    public final void loadFavorites() {
        String favoritesJson = SessionManager.getInstance().getFavoriteData();
        final Type mType = (new CardListTypeToken()).getType();
        if (gson == null) {
            gson = new Gson();
        }
        favorites = gson.fromJson(favoritesJson, mType);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    // A null item is the loading row; json id -20 marks the error row and -11 the refresh row
    @Override
    public final int getItemViewType(int position) {
        // The checks run in order: null gives 4 (loading), id -20 gives 6 (error) and id -11 gives
        // 5 (refresh). After that, content type 2 gives 2 (GIF) and 3 gives 3 (animation).
        // Anything else, including a null content type, falls to 1 (still image). The == on the id
        // unboxes it, which is why each id test checks for null first.
        return (this.items.get(position) == null) ? 4 : ((this.items.get(position) != null && (this.items.get(position)).getJsonId() != null && items.get(position).getJsonId() == -20) ? 6
                : ((this.items.get(position) != null && (this.items.get(position)).getJsonId() != null && items.get(position).getJsonId() == -11) ? 5
                : ((this.items.get(position).getContentType() != null && this.items.get(position).getContentType() == 2) ? 2
                : ((this.items.get(position).getContentType() != null && this.items.get(position).getContentType() == 3) ? 3 : 1))));
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // item is null for the loading row, and that branch does not read it.
        final JsonListItem item = (JsonListItem) this.items.get(position);
        if (holder instanceof ImageViewHolder) {
            // Width over height sets the card's aspect ratio, so 300 by 400 gives 0.75; float
            // division yields Infinity or NaN for a zero height rather than throwing.
            float width = item.getWidth();
            float height = item.getHeight();
            ImageViewHolder holder1 = (ImageViewHolder) holder;

            holder1.clickView.init(this.activity,  this.columnWidth);
            holder1.cardView.setAspectRatio(width / height, width, height);


            // Only a non-empty sample image URL is loaded. The spinner is hidden before the load
            // starts, again if the loader throws, and once more by ImageLoadListener when the load
            // ends.
            if (item.getSampleImg() != null && item.getSampleImg().length() > 0) {
                String item_url = item.getSampleImg();
                if (item_url != null) {
                    try {
                        holder1.progressBar.setVisibility(View.GONE);
                        this.imageLoader.setPlaceholder(1);
                        this.imageLoader.loadImageWithTransform(holder1.frontCard,  item_url,
                                new ImageLoadListener(holder1), Priority.IMMEDIATE);
                    }  catch (Throwable t) {
                        holder1.progressBar.setVisibility(View.GONE);
                    }
                } else {
                    holder1.progressBar.setVisibility(View.GONE);
                }
            }


            // An isFree of 0 marks a paid template, and its pro label shows unless the ad-free
            // purchase is recorded; null or any other value hides the label.
            if (item.getIsFree() != null && item.getIsFree() == 0) {
                if (!SessionManager.getInstance().isPurchasedAdFree()) {
                    holder1.proLabel.setVisibility(View.VISIBLE);
                } else {
                    holder1.proLabel.setVisibility(View.GONE);
                }
            } else {
                holder1.proLabel.setVisibility(View.GONE);
            }

            // Re-reads the stored favorites on every bind and then overwrites the item's favorite
            // flag to match, so a toggle saved by any listener appears when the row is bound
            // again.
            loadFavorites();
            if (item.getJsonId() != null) {
                if (this.favorites != null && this.favorites.size() > 0 && isFavorite(item)) {
                    holder1.favoriteButton.setImageResource(R.drawable.ic_favorite);
                    item.setFavorite(true);
                } else {
                    holder1.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                    item.setFavorite(false);
                }
            } else {
                holder1.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                item.setFavorite(false);
            }


            // Inline counterpart of the favorite listener classes, attached to the button itself
            // rather than to a layFavorite area.
            holder1.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (item != null && item.getJsonId() != null) {
                        if (item.getFavorite()) {
                            if (SessionManager.getInstance().isRemoveFavoriteDialogShow()) {
                                com.veldavex.generator.ui.adapter.tempate_search.TemplateSearchAdapter tmp = TemplateSearchAdapter.this;
                                AppUtils.showRemoveFavoriteDialog(tmp.activity, item, holder1.favoriteButton, holder1.getBindingAdapterPosition(), tmp.itemClickCallback);
                            } else {
                                holder1.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                                item.setFavorite(false);
                                SessionManager.getInstance().updateFavorite(item, false);
                            }
                        } else {
                            final int codeNumber = DEFAULT_INDEX;
                            final Animation myAnim = AnimationUtils.loadAnimation(TemplateSearchAdapter.this.activity, R.anim.zoom_in_anim);
                            View view = holder1.favoriteButton;
                            if (view != null) {
                                view.startAnimation(myAnim);
                            }

                            holder1.favoriteButton.setImageResource(R.drawable.ic_favorite);
                            item.setFavorite(true);
                            SessionManager.getInstance().updateFavorite(item, true);
                        }
                    }

                }
            });

            // The position is read at tap time, not bind time, so it reflects later inserts or
            // removals; it can be RecyclerView.NO_POSITION while the row is being removed.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (TemplateSearchAdapter.this.itemClickCallback != null && item != null) {
                        TemplateSearchAdapter.this.itemClickCallback.onItemClick(holder.getBindingAdapterPosition(), item);
                    }

                }
            });

        } else if (holder instanceof GifViewHolder) {
            float width = item.getWidth();
            float height = item.getHeight();
            GifViewHolder holder1 = (GifViewHolder) holder;


            holder1.clickView.init(this.activity,  this.columnWidth);
            holder1.cardView.setAspectRatio(width / height, width, height);


            // Unlike the image branch, the loader, frontCard, progress bar and pro label are
            // null-checked, so a view missing from the layout skips that step instead of throwing.
            if (item.getSampleGif() != null && item.getSampleGif().length() > 0) {
                String item_url = item.getSampleGif();
                if (item_url != null) {
                    try {
                        if (holder1.progressBar != null) {
                            holder1.progressBar.setVisibility(View.GONE);
                        }

                        if (this.imageLoader != null && holder1.frontCard != null) {
                            this.imageLoader.setPlaceholder(1);
                            this.imageLoader.loadImageWithTransform(holder1.frontCard, item_url,
                                    new GifImageLoadListener(holder1), Priority.IMMEDIATE);

                        }
                    }  catch (Throwable t) {
                        if (holder1.progressBar != null) {
                            holder1.progressBar.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (holder1.progressBar != null) {
                        holder1.progressBar.setVisibility(View.GONE);
                    }
                }
            }



            if (holder1.proLabel != null) {
                if (item.getIsFree() != null && item.getIsFree() == 0) {
                    if (!SessionManager.getInstance().isPurchasedAdFree()) {
                        holder1.proLabel.setVisibility(View.VISIBLE);
                    } else {
                        holder1.proLabel.setVisibility(View.GONE);
                    }
                } else {
                    holder1.proLabel.setVisibility(View.GONE);
                }
            }

            loadFavorites();
            if (holder1.favoriteButton != null) {
                if (item.getJsonId() != null) {
                    if (this.favorites != null && this.favorites.size() > 0 && isFavorite(item)) {
                        holder1.favoriteButton.setImageResource(R.drawable.ic_favorite);
                        item.setFavorite(true);
                    } else {
                        holder1.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                        item.setFavorite(false);
                    }
                } else {
                    holder1.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                    item.setFavorite(false);
                }
            }


            // GIF cards use the separate listener classes; favorite taps go to layFavorite, not to
            // the button.
            holder1.layFavorite.setOnClickListener(new SimpleFavoriteListener(item, holder1, this));

            holder1.itemView.setOnClickListener(new SimpleItemClickListener(item, holder1, this));
        } else if (holder instanceof AnimViewHolder) {
            float width = item.getWidth();
            float height = item.getHeight();
            AnimViewHolder holder1 = (AnimViewHolder) holder;



            holder1.clickView.init(this.activity, this.columnWidth);
            holder1.cardView.setAspectRatio(width / height,  width,  height);


            String item_url = null;
            String afterImageUrl = null;
            // Both the before and after WebP URLs must be non-empty for the card to load; if
            // either is missing, the spinner is hidden and frontCard is not set up.
            if (item.getWebpOriginalImg() != null && item.getWebpOriginalImg().length() > 0) {
                item_url = item.getWebpOriginalImg();
            }

            if (item.getWebpOriginalAfterImg() != null && item.getWebpOriginalAfterImg().length() > 0) {
                afterImageUrl = item.getWebpOriginalAfterImg();
            }

            if (item_url != null && afterImageUrl != null) {
                holder1.frontCard.setup(this.activity, this.imageLoader, holder1.frontCard, item_url, afterImageUrl);
            } else {
                holder1.progressBar.setVisibility(View.GONE);
            }

            if (holder1.proLabel != null) {
                if (item.getIsFree() != null && item.getIsFree() == 0) {
                    if (!SessionManager.getInstance().isPurchasedAdFree()) {
                        holder1.proLabel.setVisibility(View.VISIBLE);
                    } else {
                        holder1.proLabel.setVisibility(View.GONE);
                    }
                } else {
                    holder1.proLabel.setVisibility(View.GONE);
                }
            }

            loadFavorites();
            if (holder1.favoriteButton != null) {
                if (item.getJsonId() != null) {
                    if (this.favorites != null && this.favorites.size() > 0 && isFavorite(item)) {
                        holder1.favoriteButton.setImageResource(R.drawable.ic_favorite);
                        item.setFavorite(true);
                    } else {
                        holder1.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                        item.setFavorite(false);
                    }
                } else {
                    holder1.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                    item.setFavorite(false);
                }
            }




            holder1.layFavorite.setOnClickListener(new AnimatedFavoriteListener(item,  holder1, this));

            holder1.itemView.setOnClickListener(new AnimatedItemClickListener(item, holder1,this));
        } else if (holder instanceof RefreshViewHolder) {
            // Refresh, error and loading rows span every column; the cast depends on the
            // StaggeredGridLayoutManager the constructor expects.
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.setFullSpan(true);
            RefreshViewHolder holder1 = (RefreshViewHolder) holder;

            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    int codeNumber = DEFAULT_INDEX;
                    // pageNumber is read at tap time, so the refresh requests whichever page the
                    // adapter holds at that moment.
                    Integer pageNumber = TemplateSearchAdapter.this.pageNumber;
                    if (TemplateSearchAdapter.this.loadMoreListener != null) {
                        TemplateSearchAdapter.this.loadMoreListener.onLoadMoreRequested(pageNumber);
                    }
                }
            });
        } else if (holder instanceof ErrorViewHolder) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.setFullSpan(true);
            ErrorViewHolder holder1 = (ErrorViewHolder) holder;
            holder1.errorText.setText(item.getName());
        } else if (holder instanceof LoadingViewHolder) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.setFullSpan(true);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = SessionSaver.inflate(parent, R.layout.mg_view_aspect_ratio_cat_img, parent, false);
            return new ImageViewHolder(view);
        } else if (viewType == 2) {
            View animView = SessionSaver.inflate(parent, R.layout.mg_view_aspect_ratio_cat_img, parent, false);
            return new GifViewHolder(animView);
        } else if (viewType == 3) {
            View animView = SessionSaver.inflate(parent, R.layout.mg_view_aspect_ratio_cat_animation, parent, false);
            return new AnimViewHolder(animView);
        } else if (viewType == 4) {
            View view = SessionSaver.inflate(parent, R.layout.mg_view_loading_item, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == 5) {
            View view = SessionSaver.inflate(parent, R.layout.mg_view_refresh_item, parent, false);
            return new RefreshViewHolder(view);
        } else {
            if (viewType == 6) {
                View view = SessionSaver.inflate(parent, R.layout.mg_view_show_invalidtag_error, parent, false);
                return new ErrorViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ImageViewHolder && this.imageLoader != null && holder != null) {
            ImageView view = ((ImageViewHolder) holder).frontCard;
            if (view != null) {
                this.imageLoader.clearImage((ImageView) view);
            }
        }

        // The animation branch does not depend on the adapter's imageLoader, because the view
        // carries the loader it was set up with.
        if (holder instanceof AnimViewHolder && holder != null) {
            MG_BeforeAfterAnimImageView view = (MG_BeforeAfterAnimImageView) ((AnimViewHolder) holder).frontCard;
            if (view != null && view.imageLoader != null) {
                view.imageLoader.clearImage(view);
            }
        }

        if (holder instanceof GifViewHolder && this.imageLoader != null && holder != null) {
            ImageView view = ((GifViewHolder) holder).frontCard;
            if (view != null) {
                this.imageLoader.clearImage((ImageView) view);
            }
        }

    }
}
