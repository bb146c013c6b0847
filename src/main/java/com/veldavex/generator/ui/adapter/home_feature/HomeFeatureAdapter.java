/*
 * Shows a staggered grid of content cards (still images, gifs and before/after animations) mixed
 * with full-width loading, retry and native-ad rows, and drives paging from the scroll position.
 * getItemViewType maps each entry of items to one of six view types, and onCreateViewHolder
 * inflates the matching holder. onBindViewHolder then fills it, re-reading favorites from
 * SessionManager's JSON on each content bind and attaching this package's click listeners, which
 * call back through itemClickListener and activity. A scroll listener added by the constructor
 * records lastItemCount and lastMaxPosition and, once isLoading is false and the end is near,
 * calls loadMoreListener and sets isLoading to true again.
 */
package com.veldavex.generator.ui.adapter.home_feature;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import unnamed.AdsManager;
import unnamed.AppInstallAnalytics;
import unnamed.AppUtils;
import unnamed.DisplayUtils;
import unnamed.PageLoadListener;
import unnamed.GlideImageLoader;
import unnamed.ItemListener;
import unnamed.JsonListItem;
import unnamed.LoadMoreListener;
import unnamed.Priority;
import unnamed.Logger2;
import unnamed.NotifyItemRunnable;
import unnamed.SessionSaver;

public final class HomeFeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public static final int defaultIndex = 0;
    /**
     * Taken once from DisplayUtils at construction and passed to each card's initMaxHeight on
     * bind.
     */
    public final int screenWidth;
    /**
     * Backing list shared with the caller, since the constructor stores the passed list itself. A
     * null entry becomes a loading row, and ids -11 and -22 become retry and ad rows.
     */
    public ArrayList<JsonListItem> items = new ArrayList<>();
    public Activity activity;
    public GlideImageLoader imageLoader;
    /**
     * Receives item taps from the item listeners and is also handed to the removal dialog by the
     * favorite listeners.
     */
    public ItemListener itemClickListener;
    /**
     * Told on every scroll event whether the scroll-to-top control should show, and asked for a
     * page when the retry row is tapped.
     */
    public LoadMoreListener pageListener;
    /**
     * Starts true and is only ever set to true in this class, so scroll-triggered paging stays off
     * until other code sets it to false after a page arrives.
     */
    public Boolean isLoading = true;
    /**
     * Called from the scroll listener with currentPage and hasMoreFlag once the last visible
     * position is within five items of the end.
     */
    public PageLoadListener loadMoreListener;
    /**
     * Only passed on to the load-more listener; this class never changes it.
     */
    public Boolean hasMoreFlag = false;
    /**
     * Passed to both listeners as it stands; nothing here advances it.
     */
    public Integer currentPage = 1;
    public RecyclerView recyclerView;
    /**
     * Item count seen on the latest scroll event, counting loading, retry and ad rows.
     */
    public int lastItemCount;
    /**
     * Highest last-visible position over all spans on the latest scroll event.
     */
    public int lastMaxPosition;
    /**
     * True when AppInstallAnalytics held any items at construction; it lets ad rows show even when
     * Logger2 reports ads off.
     */
    public boolean hasLocalItems = false;

    /**
     * Raw list parsed by loadFavorites, whose elements are cast to JsonListItem when read. Gson
     * returns null for a null or empty stored string, which is why readers check for null.
     */
    public ArrayList favorites = new ArrayList();
    /**
     * Created by loadFavorites on first use and reused after that.
     */
    public Gson gson;

    /**
     * Holder for still-image cards, which looks each child up once so that binds don't search the
     * view tree. The frontCard view must be an ImageView in this layout.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;
        public ImageView image;
        public TextView proLabel;
        public MG_MyCardViewNew cardView;
        public MG_MaxHeightLinearLayout clickView;
        public RelativeLayout favoriteLayout;
        public ImageView favoriteButton;

        public ImageViewHolder(@NonNull View itemView)
        {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressBar);
            image = (ImageView) itemView.findViewById(R.id.frontCard);
            proLabel = (TextView) itemView.findViewById(R.id.proLabel);
            clickView = (MG_MaxHeightLinearLayout) itemView.findViewById(R.id.clickView);
            cardView = (MG_MyCardViewNew) itemView.findViewById(R.id.layoutFHostFront);
            favoriteButton = (ImageView) itemView.findViewById(R.id.btnFavorite);
            favoriteLayout = (RelativeLayout) itemView.findViewById(R.id.layFavorite);
        }
    }

    /**
     * Has the same fields as ImageViewHolder and is inflated from the same layout, but is bound
     * with the gif URL and the gif listeners.
     */
    public final class GifViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;
        public ImageView image;
        public TextView proLabel;
        public MG_MyCardViewNew cardView;
        public MG_MaxHeightLinearLayout clickView;
        public RelativeLayout favoriteLayout;
        public ImageView favoriteButton;

        public GifViewHolder(@NonNull View itemView)
        {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            image = (ImageView) itemView.findViewById(R.id.frontCard);
            proLabel = (TextView) itemView.findViewById(R.id.proLabel);
            clickView = (MG_MaxHeightLinearLayout) itemView.findViewById(R.id.clickView);
            cardView = (MG_MyCardViewNew) itemView.findViewById(R.id.layoutFHostFront);
            favoriteButton = (ImageView) itemView.findViewById(R.id.btnFavorite);
            favoriteLayout = (RelativeLayout) itemView.findViewById(R.id.layFavorite);
        }
    }

    /**
     * Holds a before/after animation view in place of the plain image, so the animation layout
     * must use MG_BeforeAfterAnimImageView for frontCard or the cast throws.
     */
    public final class AnimViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;
        public MG_BeforeAfterAnimImageView animImage;
        public TextView proLabel;
        public MG_MyCardViewNew cardView;
        public MG_MaxHeightLinearLayout clickView;
        public RelativeLayout favoriteLayout;
        public ImageView favoriteButton;

        public AnimViewHolder(@NonNull View itemView)
        {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            animImage = (MG_BeforeAfterAnimImageView) itemView.findViewById(R.id.frontCard);
            proLabel = (TextView) itemView.findViewById(R.id.proLabel);
            clickView = (MG_MaxHeightLinearLayout) itemView.findViewById(R.id.clickView);
            cardView = (MG_MyCardViewNew) itemView.findViewById(R.id.layoutFHostFront);
            favoriteButton = (ImageView) itemView.findViewById(R.id.btnFavorite);
            favoriteLayout = (RelativeLayout) itemView.findViewById(R.id.layFavorite);
        }
    }

    /**
     * Has no bound state; binding only stretches it across all columns.
     */
    public final class LoadingViewHolder extends RecyclerView.ViewHolder
    {
        public LoadingViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.loadMore);
        }
    }

    /**
     * Its only bound behavior is a click listener that asks for the current page again, set in
     * onBindViewHolder.
     */
    public final class RefreshViewHolder extends RecyclerView.ViewHolder
    {
        public RefreshViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ImageView retryImageView = (ImageView) itemView.findViewById(R.id.btnLoadMore);
        }
    }

    /**
     * The card is shown only while an ad is meant to load into adContainer and is hidden
     * otherwise.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder
    {
        public CardView cardContainer;
        public FrameLayout adContainer;

        public AdViewHolder(@NonNull View itemView)
        {
            super(itemView);
            cardContainer = (CardView) itemView.findViewById(R.id.card_view_main_container);
            adContainer = (FrameLayout) itemView.findViewById(R.id.adView_F);
        }
    }

    /**
     * Paging needs a RecyclerView whose layout manager is already set to a
     * StaggeredGridLayoutManager. With a null view or no manager yet, no scroll listener is added,
     * and any other manager type makes the cast throw ClassCastException.
     */
    public HomeFeatureAdapter(Activity activity, RecyclerView recyclerView, GlideImageLoader imageLoader, ArrayList<JsonListItem> items)
    {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.recyclerView = recyclerView;
        this.items = items;
        this.screenWidth = DisplayUtils.getScreenWidth(activity);
        // Read once here, so items that AppInstallAnalytics gains later don't change ad
        // visibility.
        this.hasLocalItems = AppInstallAnalytics.getInstance().getItems().size() > 0;

        int totalItemsLoaded = items.size();
        if (this.recyclerView != null)
        {
            final StaggeredGridLayoutManager layoutManager = ((StaggeredGridLayoutManager) this.recyclerView.getLayoutManager());
            if (layoutManager != null)
            {
                this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
                    {
                        super.onScrolled(recyclerView, dx, dy);

                        // Passing null makes each call allocate a new array with one entry per
                        // span.
                        int[] lastMaxPositions = layoutManager.findLastVisibleItemPositions(null);
                        int[] lastMinPositions = layoutManager.findFirstVisibleItemPositions(null);
                        // Counts only the child views currently attached, including partly visible
                        // ones, not the adapter's total.
                        int visibleItemCount = layoutManager.getChildCount();

                        int minPos = AppUtils.minValue(lastMinPositions);

                        // Example: 6 attached children plus a smallest entry of 4 gives 10, so
                        // setScrollTopVisible(true); with 3 the sum is 9 and setScrollTopVisible(false). This fires on
                        // every scroll event, not only when the result changes.
                        if(visibleItemCount + minPos >= 10)
                        {
                            if (pageListener != null)
                            {
                                pageListener.setScrollTopVisible(true);
                            }
                        }
                        else
                        {
                            if (pageListener != null)
                            {
                                pageListener.setScrollTopVisible(false);
                            }
                        }

                        lastItemCount = layoutManager.getItemCount();

                        // Highest last visible position over all spans, never below 0
                        int maxPosition = 0;
                        for (int lastPosition : lastMaxPositions)
                        {
                            if (lastPosition > maxPosition)
                            {
                                maxPosition = lastPosition;
                            }
                        }
                        lastMaxPosition = maxPosition;

                        if (!isLoading)
                        {
                            // Example: with 40 items and a highest visible position of 35, 40 <=
                            // 40 and a page is requested; at 34 it waits. Setting isLoading right
                            // after the call stops later scroll events from asking for the same
                            // page again.
                            if (lastItemCount <= (lastMaxPosition + 5))
                            {
                                if (loadMoreListener != null)
                                {
                                    loadMoreListener.onLoadMore(currentPage, hasMoreFlag);
                                }
                                isLoading = true;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Linear scan that compares ids with equals, so boxed ids match by value. listItem must have a
     * non-null id, which onBindViewHolder checks before calling this; null entries and entries
     * without an id are skipped.
     */
    public final boolean isFavorite(JsonListItem listItem)
    {
        if(favorites != null && favorites.size() != 0)
        {
            for(int i = 0; i < favorites.size(); i++)
            {
                if(favorites.get(i) != null)
                {
                    if(((JsonListItem) favorites.get(i)).getJsonId() != null && listItem.getJsonId().equals(((JsonListItem) favorites.get(i)).getJsonId()))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Re-parses the whole stored favorites JSON into favorites on each call; onBindViewHolder
     * calls it on every content bind, so changes saved by the favorite listeners show up the next
     * time a card binds.
     */
    public final void loadFavorites()
    {
        String ss = SessionManager.getInstance().getFavoriteData();
        Type TYPE = new ContentListTypeToken().getType();
        if(gson == null)
        {
            gson = new Gson();
        }
        favorites = gson.fromJson(ss, TYPE);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Null gives 4 (loading), id -11 gives 5 (retry) and id -22 gives 6 (ad). Otherwise content
     * type 2 gives gif, 3 gives animation, and anything else, including a null content type, gives
     * 1 (image). The id checks come first, so a sentinel id wins over any content type.
     */
    @Override
    public int getItemViewType(int position)
    {
        int type = 1;

        if(items.get(position) == null)
        {
            type = 4;
        }
        else if(items.get(position) != null && items.get(position).getJsonId() != null && items.get(position).getJsonId() == -11)
        {
            type = 5;
        }
        else if(items.get(position) != null && items.get(position).getJsonId() != null && items.get(position).getJsonId() == -22)
        {
            type = 6;
        }
        else
        {
            if (items.get(position).getContentType() != null && items.get(position).getContentType() == 2)
            {
                type = 2;
            }
            else if (items.get(position).getContentType() != null && items.get(position).getContentType() == 3)
            {
                type = 3;
            }
            else
            {
                type = 1;
            }
        }

        return type;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        // Keeps this field on the view the adapter is actually attached to, which the ad branch
        // posts to; the scroll listener stays on the constructor's view.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The entry is null for loading rows; only the content branches dereference it.
        final JsonListItem listItem = items.get(position);
        if(holder instanceof ImageViewHolder)
        {
            ImageViewHolder assetsViewHolder = (ImageViewHolder) holder;
            // Width and height are used as a ratio, for example 800 by 600 gives 1.333; float
            // division by a zero height yields Infinity or NaN instead of throwing.
            float p_width = listItem.getWidth();
            float p_height = listItem.getHeight();

            assetsViewHolder.clickView.initMaxHeight(activity, screenWidth);
            assetsViewHolder.cardView.setAspectRatio(p_width / p_height, p_width, p_height);

            String webpUrl = null;

            // Without a sample image URL nothing is loaded and the progress bar keeps whatever
            // state the recycled view had.
            if(listItem.getSampleImg() != null && listItem.getSampleImg().length() > 0)
            {
                webpUrl = listItem.getSampleImg();

                if (webpUrl != null)
                {
                    try
                    {
                        // The bar is hidden before the load starts, not in the load callback.
                        if(assetsViewHolder.progressBar != null)
                        {
                            assetsViewHolder.progressBar.setVisibility(View.GONE);
                        }

                        if(imageLoader != null && assetsViewHolder.image != null)
                        {
                            // The placeholder is set on the shared loader right before each
                            // request, so each card's load uses the same setting.
                            imageLoader.setPlaceholder(1);
                            imageLoader.loadImageWithTransform(assetsViewHolder.image, webpUrl, new ViewHidingLoadListener(assetsViewHolder), Priority.IMMEDIATE);
                        }
                    }
                    catch (Throwable t)
                    {
                        // Reached if starting the load throws; the error is dropped and only the
                        // bar is hidden.
                        if(assetsViewHolder.progressBar != null)
                        {
                            assetsViewHolder.progressBar.setVisibility(View.GONE);
                        }
                    }
                }
                else
                {
                    if(assetsViewHolder.progressBar != null)
                    {
                        assetsViewHolder.progressBar.setVisibility(View.GONE);
                    }
                }
            }


            if(assetsViewHolder.proLabel != null)
            {
                // The pro label shows only when isFree is exactly 0 and ad-free has not been
                // bought; a null isFree is treated as free.
                if (listItem.getIsFree() != null && listItem.getIsFree() == 0 && !SessionManager.getInstance().isPurchasedAdFree())
                {
                    assetsViewHolder.proLabel.setVisibility(View.VISIBLE);
                }
                else
                {
                    assetsViewHolder.proLabel.setVisibility(View.GONE);
                }
            }

            // Re-reads favorites before the check, so a toggle made on another card shows here
            // after rebinding.
            loadFavorites();

            if(assetsViewHolder.favoriteButton != null)
            {
                if(listItem.getJsonId() != null)
                {
                    // Binding also writes the item's favorite flag, which the favorite listener
                    // reads to decide whether a tap adds or removes.
                    if(favorites != null && favorites.size() > 0 && isFavorite(listItem))
                    {
                        assetsViewHolder.favoriteButton.setImageResource(R.drawable.ic_favorite);
                        listItem.setFavorite(true);
                    }
                    else
                    {
                        assetsViewHolder.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                        listItem.setFavorite(false);
                    }
                }
                else
                {
                    assetsViewHolder.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                    listItem.setFavorite(false);
                }
            }

            // Both listeners are created anew on each bind so they capture this position's item
            // and holder.
            assetsViewHolder.favoriteLayout.setOnClickListener(new ImageFavoriteClickListener(listItem, assetsViewHolder, this));

            assetsViewHolder.itemView.setOnClickListener(new ImageItemClickListener(listItem, assetsViewHolder, this));
        }
        else if(holder instanceof GifViewHolder)
        {
            final GifViewHolder gifViewHolder = (GifViewHolder) holder;
            float p_width = listItem.getWidth();
            float p_height = listItem.getHeight();

            gifViewHolder.clickView.initMaxHeight(activity, screenWidth);
            gifViewHolder.cardView.setAspectRatio(p_width / p_height, p_width, p_height);

            // Uses the sample gif URL, loaded into the same ImageView through the same loader as
            // still images.
            if(listItem.getSampleGif() != null && listItem.getSampleGif().length() > 0)
            {
                String webpUrl = listItem.getSampleGif();
                if(webpUrl != null)
                {
                    try
                    {
                        if(gifViewHolder.progressBar != null)
                        {
                            gifViewHolder.progressBar.setVisibility(View.GONE);
                        }

                        if(imageLoader != null && gifViewHolder.image != null)
                        {
                            // The shared loader's placeholder is reset before each gif request, as
                            // for still images.
                            imageLoader.setPlaceholder(1);
                            imageLoader.loadImageWithTransform(gifViewHolder.image, webpUrl, new ViewHidingImageListener(gifViewHolder), Priority.IMMEDIATE);
                        }
                    }
                    catch (Throwable t)
                    {
                        // If starting the load throws, the error is dropped and only the bar is
                        // hidden.
                        if(gifViewHolder.progressBar != null)
                        {
                            gifViewHolder.progressBar.setVisibility(View.GONE);
                        }
                    }
                }
                else
                {
                    if(gifViewHolder.progressBar != null)
                    {
                        gifViewHolder.progressBar.setVisibility(View.GONE);
                    }
                }
            }

            if(gifViewHolder.proLabel != null)
            {
                // Same pro-label rule as for still images: shown only for isFree equal to 0
                // without an ad-free purchase.
                if (listItem.getIsFree() != null && listItem.getIsFree() == 0 && !SessionManager.getInstance().isPurchasedAdFree())
                {
                    gifViewHolder.proLabel.setVisibility(View.VISIBLE);
                }
                else
                {
                    gifViewHolder.proLabel.setVisibility(View.GONE);
                }
            }

            loadFavorites();

            if(gifViewHolder.favoriteButton != null)
            {
                if(listItem.getJsonId() != null)
                {
                    // The bound favorite state is copied into the item's flag, which decides what
                    // the next tap on the favorite area does.
                    if(favorites != null && favorites.size() > 0 && isFavorite(listItem))
                    {
                        gifViewHolder.favoriteButton.setImageResource(R.drawable.ic_favorite);
                        listItem.setFavorite(true);
                    }
                    else
                    {
                        gifViewHolder.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                        listItem.setFavorite(false);
                    }
                }
                else
                {
                    gifViewHolder.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                    listItem.setFavorite(false);
                }
            }

            // A new gif listener pair is attached per bind, tied to this item and holder.
            gifViewHolder.favoriteLayout.setOnClickListener(new GifFavoriteClickListener(listItem, gifViewHolder, this));

            gifViewHolder.itemView.setOnClickListener(new GifItemClickListener(listItem, gifViewHolder, this));
        }
        else if(holder instanceof AnimViewHolder)
        {
            AnimViewHolder assetsViewHolder = (AnimViewHolder) holder;
            float p_width = listItem.getWidth();
            float p_height = listItem.getHeight();

            assetsViewHolder.clickView.initMaxHeight(activity, screenWidth);
            assetsViewHolder.cardView.setAspectRatio(p_width / p_height, p_width, p_height);

            String beforeWebpUrl = null;
            String afterWebpUrl = null;

            // Each URL is kept only when non-empty, and setup runs only when both exist.
            if(listItem.getWebpOriginalImg() != null && listItem.getWebpOriginalImg().length() > 0)
            {
                beforeWebpUrl = listItem.getWebpOriginalImg();
            }
            if(listItem.getWebpOriginalAfterImg() != null && listItem.getWebpOriginalAfterImg().length() > 0)
            {
                afterWebpUrl = listItem.getWebpOriginalAfterImg();
            }

            if(beforeWebpUrl != null && afterWebpUrl != null)
            {
                // The view receives the activity and the adapter's loader and is also passed
                // itself as the target; this branch leaves the progress bar as it is.
                assetsViewHolder.animImage.setup(activity, imageLoader, assetsViewHolder.animImage, beforeWebpUrl, afterWebpUrl);
            }
            else
            {
                // Without both URLs nothing is loaded and the bar is hidden.
                assetsViewHolder.progressBar.setVisibility(View.GONE);
            }

            if(assetsViewHolder.proLabel != null)
            {
                // Pro label shown only for isFree equal to 0 when ad-free has not been bought.
                if (listItem.getIsFree() != null && listItem.getIsFree() == 0 && !SessionManager.getInstance().isPurchasedAdFree())
                {
                    assetsViewHolder.proLabel.setVisibility(View.VISIBLE);
                }
                else
                {
                    assetsViewHolder.proLabel.setVisibility(View.GONE);
                }
            }

            loadFavorites();

            if(assetsViewHolder.favoriteButton != null)
            {
                if(listItem.getJsonId() != null)
                {
                    // The result is stored in the item's flag, which the animation favorite
                    // listener reads on tap.
                    if(favorites != null && favorites.size() > 0 && isFavorite(listItem))
                    {
                        assetsViewHolder.favoriteButton.setImageResource(R.drawable.ic_favorite);
                        listItem.setFavorite(true);
                    }
                    else
                    {
                        assetsViewHolder.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                        listItem.setFavorite(false);
                    }
                }
                else
                {
                    assetsViewHolder.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                    listItem.setFavorite(false);
                }
            }

            // New listeners per bind capture this animation item and its holder.
            assetsViewHolder.favoriteLayout.setOnClickListener(new AnimFavoriteClickListener(listItem, assetsViewHolder, this));

            assetsViewHolder.itemView.setOnClickListener(new AnimItemClickListener(listItem, assetsViewHolder, this));
        }
        else if(holder instanceof RefreshViewHolder)
        {
            RefreshViewHolder refreshViewHolder = (RefreshViewHolder) holder;

            // Retry, ad and loading rows span all columns; the cast relies on the staggered
            // manager having supplied its own LayoutParams.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);

            refreshViewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(pageListener != null)
                    {
                        // Requests currentPage again, not the next page, and leaves isLoading
                        // unchanged.
                        pageListener.onLoadMoreRequested(currentPage);
                    }
                    else
                    {
                        int i = defaultIndex;
                    }
                }
            });

        }
        else if(holder instanceof AdViewHolder)
        {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);

            // Ads show only without an ad-free purchase, and only when Logger2 enables ads or
            // local items existed at construction.
            if(!SessionManager.getInstance().isPurchasedAdFree() && (Logger2.isAdsEnabled() || hasLocalItems))
            {
                if(adViewHolder.cardContainer != null)
                {
                    adViewHolder.cardContainer.setVisibility(View.VISIBLE);
                }

                // Only an ad row at adapter position 1 loads a native ad; ad rows anywhere else
                // are hidden and treated like rows with ads off.
                if(position == 1)
                {
                    AdsManager.getInstance().loadNativeAdWithParent(activity, adViewHolder.adContainer, adViewHolder.cardContainer);
                }
                else
                {
                    if(adViewHolder.cardContainer != null)
                    {
                        adViewHolder.cardContainer.setVisibility(View.GONE);
                    }
                    // A holder not bound to a position yet reports NO_POSITION and is skipped.
                    if(adViewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION)
                    {
                        int positionIndex = adViewHolder.getBindingAdapterPosition();
                        // Posting defers the runnable until the current bind and layout pass have
                        // finished, and the position is read now, when the runnable is posted.
                        this.recyclerView.post(new NotifyItemRunnable(this, positionIndex));
                    }
                }
            }
            else
            {
                if(adViewHolder.cardContainer != null)
                {
                    adViewHolder.cardContainer.setVisibility(View.GONE);
                }

                // When ads are off, a bound ad row is hidden and gets the same deferred runnable
                // with its current position.
                if(adViewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION)
                {
                    int positionIndex = adViewHolder.getBindingAdapterPosition();
                    this.recyclerView.post(new NotifyItemRunnable(this, positionIndex));
                }
            }
        }
        else if(holder instanceof LoadingViewHolder)
        {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Types 1 to 6 match getItemViewType's values; image and gif holders share one layout.
        if(viewType == 1)
        {
            return new ImageViewHolder(SessionSaver.inflate(parent, R.layout.mg_view_aspect_ratio_cat_img, parent, false));
        }
        else if(viewType == 2)
        {
            return new GifViewHolder(SessionSaver.inflate(parent, R.layout.mg_view_aspect_ratio_cat_img, parent, false));
        }
        else if(viewType == 3)
        {
            return new AnimViewHolder(SessionSaver.inflate(parent, R.layout.mg_view_aspect_ratio_cat_animation, parent, false));
        }
        else if(viewType == 4)
        {
            return new LoadingViewHolder(SessionSaver.inflate(parent, R.layout.mg_view_loading_item, parent, false));
        }
        else if(viewType == 5)
        {
            return new RefreshViewHolder(SessionSaver.inflate(parent, R.layout.mg_view_refresh_item, parent, false));
        }
        else if(viewType == 6)
        {
            return new AdViewHolder(SessionSaver.inflate(parent, R.layout.ob_admob_ad_native_main_container_fix_height, parent, false));
        }
        else
        {
            return null;
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder)
    {
        // On recycling, each content holder has its image cleared. Image and gif views are cleared
        // through the adapter's loader, and the animation view through its own imageLoader field.
        super.onViewRecycled(holder);

        if (holder instanceof ImageViewHolder)
        {
            if(imageLoader != null && holder != null)
            {
                ImageView imageView = ((ImageViewHolder) holder).image;
                if(imageView != null)
                {
                    imageLoader.clearImage(imageView);
                }
            }
        }
        if (holder instanceof AnimViewHolder && holder != null)
        {
            MG_BeforeAfterAnimImageView imageView = ((AnimViewHolder) holder).animImage;
            if(imageView != null && imageView.imageLoader != null)
            {
                imageView.imageLoader.clearImage(imageView);
            }
        }
        if (holder instanceof GifViewHolder)
        {
            if(imageLoader != null && holder != null)
            {
                ImageView imageView = ((GifViewHolder) holder).image;
                if(imageView != null)
                {
                    imageLoader.clearImage(imageView);
                }
            }
        }

    }

}
