/*
 * Binds a list of favorited items into a RecyclerView as image, GIF, before/after animation or
 * native ad cards. getItemViewType picks a type for each row, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder then loads media through the shared
 * GlideImageLoader, shows the pro label and wires unfavorite and open clicks to itemClickListener.
 * Ad rows either load a native ad or, when ads should not show, remove themselves from items after
 * the current pass. onViewRecycled clears loaded images so reused cards start empty.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.view.MG_MaxHeightLinearLayout;
import com.veldavex.generator.ui.view.MG_MyCardViewNew;
import com.veldavex.generator.ui.view.after_before_animation.MG_BeforeAfterAnimImageView;

import java.util.ArrayList;
import java.util.Objects;

public final class FavoriteCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int UNSET_TYPE = 0;
    /**
     * Set from outside after construction. It receives both open clicks (position, item) and
     * unfavorite events (position, item, false).
     */
    public ItemListener itemClickListener;
    /**
     * Held by reference, not copied, so ad rows removed during binding also disappear from the
     * caller's list.
     */
    public ArrayList<JsonListItem> items;
    /**
     * Despite the name, this holds the screen width from DisplayUtils, which every card passes to
     * initMaxHeight.
     */
    public final int spanCount;
    public Activity activity;
    public GlideImageLoader imageLoader;
    public RecyclerView recyclerView;
    /**
     * Computed once in the constructor from AppInstallAnalytics, so later changes there do not
     * update it. When true, it keeps ad rows visible even if Logger2 reports ads disabled.
     */
    public boolean hasSavedItems = false;

    /**
     * Stores the collaborators and reads the screen width and the saved-items flag once; neither
     * is recalculated on later binds.
     */
    public FavoriteCardAdapter(Activity activity, RecyclerView recyclerView, GlideImageLoader imageLoader, ArrayList<JsonListItem> items) {
        new ArrayList<>();
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;
        this.recyclerView = recyclerView;
        items.size();
        this.spanCount = DisplayUtils.getScreenWidth(activity);
        hasSavedItems = AppInstallAnalytics.getInstance().getItems().size() > 0;
    }

    @Override
    public int getItemCount() {
        // Counts ad rows too, and shrinks once a posted ad removal runs.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: a jsonId of -22 marks an ad row and wins over contentType. After that,
        // contentType 2 is GIF and 3 is animation, and null fields or any other value give type 1.
        // Example: jsonId -22 with contentType 3 returns 4.
        return (items.get(position).getJsonId() != null && items.get(position).getJsonId() == -22) ? 4 :
                (items.get(position).getContentType() != null && items.get(position).getContentType() == 2) ? 2 : (items.get(position).getContentType() != null && items.get(position).getContentType() == 3) ? 3 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final JsonListItem item = items.get(position);
        if (holder instanceof ImageViewHolder) {
            final ImageViewHolder imageHolder = (ImageViewHolder) holder;
            float width = item.getWidth();
            float height = item.getHeight();

            // Max height and aspect ratio are set before loading so the staggered cell takes its
            // final size before the image arrives. width / height is float division, so a zero
            // height yields Infinity or NaN rather than an exception.
            imageHolder.clickView.initMaxHeight(activity, spanCount);
            imageHolder.cardView.setRatio(width / height, width, height);

            // An empty URL is treated the same as a missing one.
            String sampleImg = null;
            if (item.getSampleImg() != null && item.getSampleImg().length() > 0) {
                sampleImg = item.getSampleImg();
            }

            if (sampleImg != null) {
                // The spinner is hidden before the request and again in both callbacks, so no
                // branch leaves it showing.
                if (imageHolder.progressBar != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                }
                // The placeholder setting lives on the shared loader, so it is set again before
                // each request rather than once.
                imageLoader.setPlaceholder(1);
                // Both callbacks only hide the spinner; the loaded drawable is not touched here.
                imageLoader.loadImage(imageHolder.frontImage, sampleImg, new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(@Nullable Drawable drawable) {
                        {
                            if (imageHolder.progressBar != null) {
                                imageHolder.progressBar.setVisibility(View.GONE);
                            }
                            return false;
                        }

                    }

                    @Override
                    public void onLoadFailed(@Nullable LoadException x) {
                        {
                            if (imageHolder.progressBar != null) {
                                imageHolder.progressBar.setVisibility(View.GONE);
                            }
                        }

                    }
                });

            } else {
                if (imageHolder.progressBar != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                }
            }

            if (imageHolder.proLabel != null) {
                // Shown only when isFree is exactly 0 and the user has not bought ad-free; a null
                // isFree hides it.
                if (item.getIsFree() != null && item.getIsFree() == 0 && !SessionManager.getInstance().isPurchasedAdFree()) {
                    imageHolder.proLabel.setVisibility(View.VISIBLE);
                } else {
                    imageHolder.proLabel.setVisibility(View.GONE);
                }
            }

            // Every row here is a favorite, so the filled icon is set unconditionally on each
            // bind.
            imageHolder.favoriteButton.setImageResource(R.drawable.ic_favorite);
            imageHolder.favoriteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing unless the item is still flagged favorite, so a second tap
                    // after unflagging has no effect.
                    if (item.getFavorite()) {
                        // With the confirm preference on, the dialog receives the item, icon,
                        // position and listener. Otherwise the item is unflagged, persisted
                        // through SessionManager, and the listener is told through the
                        // three-argument onItemClick.
                        if (SessionManager.getInstance().isRemoveFavoriteDialogShow()) {
                            AppUtils.showRemoveFavoriteDialog(activity, item, imageHolder.favoriteButton, imageHolder.getBindingAdapterPosition(), itemClickListener);
                        } else {
                            item.setFavorite(false);
                            SessionManager.getInstance().updateFavorite(item, false);
                            itemClickListener.onItemClick(imageHolder.getBindingAdapterPosition(), item, false);
                        }
                    }
                }
            });
            imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind, because
                    // earlier removals shift rows. NO_POSITION means the holder is no longer
                    // bound, and the click is dropped.
                    int currentPosition = imageHolder.getBindingAdapterPosition();
                    if (itemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(currentPosition, items.get(currentPosition));
                    }
                }
            });
        } else if (holder instanceof GifViewHolder) {
            // Same flow as the image branch, but the media comes from the sample GIF URL.
            final GifViewHolder gifHolder = (GifViewHolder) holder;
            float width = item.getWidth();
            float height = item.getHeight();

            gifHolder.clickView.initMaxHeight(activity, spanCount);
            gifHolder.cardView.setRatio(width / height, width, height);

            String sampleGif = null;
            if (item.getSampleGif() != null && item.getSampleGif().length() > 0) {
                sampleGif = item.getSampleGif();
            }

            if (sampleGif != null) {
                if (gifHolder.progressBar != null) {
                    gifHolder.progressBar.setVisibility(View.GONE);
                }
                imageLoader.setPlaceholder(1);
                imageLoader.loadImage(gifHolder.frontImage, sampleGif, new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(@Nullable Drawable drawable) {
                        {
                            if (gifHolder.progressBar != null) {
                                gifHolder.progressBar.setVisibility(View.GONE);
                            }
                            return false;
                        }

                    }

                    @Override
                    public void onLoadFailed(@Nullable LoadException x) {
                        {
                            if (gifHolder.progressBar != null) {
                                gifHolder.progressBar.setVisibility(View.GONE);
                            }
                        }

                    }
                });

            } else {
                if (gifHolder.progressBar != null) {
                    gifHolder.progressBar.setVisibility(View.GONE);
                }
            }

            if (gifHolder.proLabel != null) {
                if (item.getIsFree() != null && item.getIsFree() == 0 && !SessionManager.getInstance().isPurchasedAdFree()) {
                    gifHolder.proLabel.setVisibility(View.VISIBLE);
                } else {
                    gifHolder.proLabel.setVisibility(View.GONE);
                }
            }

            gifHolder.favoriteButton.setImageResource(R.drawable.ic_favorite);
            gifHolder.favoriteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getFavorite()) {
                        if (SessionManager.getInstance().isRemoveFavoriteDialogShow()) {
                            AppUtils.showRemoveFavoriteDialog(activity, item, gifHolder.favoriteButton, gifHolder.getBindingAdapterPosition(), itemClickListener);
                        } else {
                            item.setFavorite(false);
                            SessionManager.getInstance().updateFavorite(item, false);
                            itemClickListener.onItemClick(gifHolder.getBindingAdapterPosition(), item, false);
                        }
                    }
                }
            });
            gifHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = gifHolder.getBindingAdapterPosition();
                    if (itemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(currentPosition, items.get(currentPosition));

                    }
                }

            });

        } else if (holder instanceof AnimationViewHolder) {
            // The animation card needs both the before and after WebP URLs. If either is missing
            // or empty, nothing is loaded and only the spinner is hidden.
            AnimationViewHolder animHolder = (AnimationViewHolder) holder;
            float width = item.getWidth();
            float height = item.getHeight();

            animHolder.clickView.initMaxHeight(activity, spanCount);
            animHolder.cardView.setRatio(width / height, width, height);

            String afterWebp = null;
            if (item.getWebpOriginalAfterImg() != null && item.getWebpOriginalAfterImg().length() > 0) {
                afterWebp = item.getWebpOriginalAfterImg();
            }

            String beforeWebp = null;
            if (item.getWebpOriginalImg() != null && item.getWebpOriginalImg().length() > 0) {
                beforeWebp = item.getWebpOriginalImg();
            }

            if (beforeWebp != null && afterWebp != null) {
                // Hands both URLs and the shared loader to the before/after view.
                animHolder.animImage.setup(activity, imageLoader, animHolder.animImage, beforeWebp, afterWebp);
            } else {
                animHolder.progressBar.setVisibility(View.GONE);
            }

            if (animHolder.proLabel != null) {
                if (item.getIsFree() != null && item.getIsFree() == 0 && !SessionManager.getInstance().isPurchasedAdFree()) {
                    animHolder.proLabel.setVisibility(View.VISIBLE);
                } else {
                    animHolder.proLabel.setVisibility(View.GONE);
                }
            }

            animHolder.favoriteButton.setImageResource(R.drawable.ic_favorite);
            animHolder.favoriteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getFavorite()) {
                        if (SessionManager.getInstance().isRemoveFavoriteDialogShow()) {
                            AppUtils.showRemoveFavoriteDialog(activity, item, animHolder.favoriteButton, animHolder.getBindingAdapterPosition(), itemClickListener);
                        } else {
                            item.setFavorite(false);
                            SessionManager.getInstance().updateFavorite(item, false);
                            itemClickListener.onItemClick(animHolder.getBindingAdapterPosition(), item, false);
                        }
                    }
                }
            });
            animHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentPosition = animHolder.getBindingAdapterPosition();
                    if (itemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(currentPosition, items.get(currentPosition));
                    }
                }
            });
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager. Full span
            // stretches the ad across all columns.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            // An ad-free purchase hides the card and drops the row.
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                if (adHolder.adCardView != null) {
                    adHolder.adCardView.setVisibility(View.GONE);
                }
                // The removal is posted because RecyclerView rejects adapter changes during bind
                // or layout. The row is looked up again when the removal runs, and NO_POSITION
                // (-1) skips the removal.
                if (adHolder.getBindingAdapterPosition() != -1) {
                    recyclerView.post(new Runnable() {
                        public void run() {
                            int currentPosition = items.indexOf(item);
                            if (currentPosition != -1) {
                                items.remove(currentPosition);
                                notifyItemRemoved(currentPosition);
                            }
                        }
                    });
                }
            } else if (Logger2.isAdsEnabled() || hasSavedItems) {
                if (adHolder.adCardView != null) {
                    adHolder.adCardView.setVisibility(View.VISIBLE);
                }
                // Position 2 always asks AdsManager for a fresh ad into the container. Other ad
                // rows try to reuse an ad first.
                if (position == 2) {
                    AdsManager.getInstance().loadNativeAdWithParent(activity, adHolder.adContainer, adHolder.adCardView);
                } else {
                    // An ad already stored on this item is rebound if AdsManager still accepts it,
                    // so scrolling back shows the same ad instead of fetching another.
                    if (item != null && item.getNativeAd() != null && AdsManager.getInstance().isValidNativeAd(item.getNativeAd())) {
                        NativeAd item_ad = item.getNativeAd();
                        AdsManager.getInstance().loadFirstNativeAd(adHolder.adContainer, adHolder.adCardView, item_ad);
                    } else {
                        // Otherwise a ready ad is taken from AdsManager. When it has none, this
                        // falls back to a fresh load, as at position 2.
                        NativeAd ad = AdsManager.getInstance().getSingleNativeAd();
                        if (ad == null) {
                            AdsManager.getInstance().loadNativeAdWithParent(activity, adHolder.adContainer, adHolder.adCardView);
                        } else {
                            // The row is looked up by position again and null-checked before the
                            // ad is attached.
                            if (items != null && items.size() > 0) {
                                if (items.get(position) != null) {
                                    Objects.toString(items.get(position));
                                    // Storing the ad on the item lets the reuse branch above pick
                                    // it up on the next bind of this row.
                                    items.get(position).setNativeAd(ad);
                                    AdsManager.getInstance().loadFirstNativeAd(adHolder.adContainer, adHolder.adCardView, ad);
                                }
                            }
                        }
                    }
                }
            } else {
                // When the user is neither ad-free nor allowed ads, the card is hidden and the row
                // is removed in the same posted way as above.
                if (adHolder.adCardView != null) {
                    adHolder.adCardView.setVisibility(View.GONE);
                }
                if (adHolder.getBindingAdapterPosition() != -1) {
                    recyclerView.post(new Runnable() {
                        public void run() {
                            int currentPosition = items.indexOf(item);
                            if (currentPosition != -1) {
                                items.remove(currentPosition);
                                notifyItemRemoved(currentPosition);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // getItemViewType only returns 1 to 4, so one branch always runs; any other type would
        // leave holder null.
        RecyclerView.ViewHolder holder = null;
        // Image and GIF rows share one layout and differ only in holder class and in which URL
        // bind loads.
        if (viewType == 1) {
            View itemView = SessionSaver.inflate(parent, R.layout.mg_card_favorite_img, parent, false);
            holder = new ImageViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = SessionSaver.inflate(parent, R.layout.mg_card_favorite_img, parent, false);
            holder = new GifViewHolder(itemView);
        } else if (viewType == 3) {
            View itemView = SessionSaver.inflate(parent, R.layout.mg_card_favorite_animation, parent, false);
            holder = new AnimationViewHolder(itemView);
        } else if (viewType == 4) {
            // Ad rows use their own layout, holding the card and frame that AdViewHolder looks up.
            View itemView = SessionSaver.inflate(parent, R.layout.ob_admob_ad_native_main_container_fix_height, parent, false);
            holder = new AdViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Each media holder has its image cleared through the adapter's loader on recycle, so the
        // reused card starts blank.
        if (holder instanceof ImageViewHolder) {
            if (imageLoader != null && holder != null && ((ImageViewHolder) holder).frontImage != null) {
                imageLoader.clearImage(((ImageViewHolder) holder).frontImage);
            }
        }
        if (holder instanceof AnimationViewHolder && holder != null) {
            // The animation view is cleared with the loader it stored during setup, not with the
            // adapter's field.
            MG_BeforeAfterAnimImageView imageView = ((AnimationViewHolder) holder).animImage;
            if (imageView != null && imageView.imageLoader != null) {
                imageView.imageLoader.clearImage(imageView);
            }
        }

        if (holder instanceof GifViewHolder) {
            if (imageLoader != null && holder != null && ((GifViewHolder) holder).frontImage != null) {
                imageLoader.clearImage(((GifViewHolder) holder).frontImage);
            }
        }

    }


    /**
     * Holder for still-image cards. Bind null-checks progressBar and proLabel but uses the other
     * views directly, so those must exist in the layout.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {

        public MG_MyCardViewNew cardView;
        public MG_MaxHeightLinearLayout clickView;
        public ImageView frontImage;
        public ImageView favoriteButton;
        public TextView proLabel;
        public ProgressBar progressBar;
        public RelativeLayout favoriteLayout;

        public ImageViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            frontImage = (ImageView) view.findViewById(R.id.frontCard);
            proLabel = (TextView) view.findViewById(R.id.proLabel);
            favoriteButton = view.findViewById(R.id.btnFavorite);
            favoriteLayout = view.findViewById(R.id.layFavorite);
            clickView = (MG_MaxHeightLinearLayout) view.findViewById(R.id.clickView);
            cardView = (MG_MyCardViewNew) view.findViewById(R.id.layoutFHostFront);
        }
    }

    /**
     * Uses the same ids as ImageViewHolder because GIF rows inflate the same layout. A separate
     * class lets bind pick the GIF URL.
     */
    public final class GifViewHolder extends RecyclerView.ViewHolder {

        public MG_MyCardViewNew cardView;
        public MG_MaxHeightLinearLayout clickView;
        public ImageView frontImage;
        public ImageView favoriteButton;
        public TextView proLabel;
        public ProgressBar progressBar;
        public RelativeLayout favoriteLayout;

        public GifViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            frontImage = (ImageView) view.findViewById(R.id.frontCard);
            proLabel = (TextView) view.findViewById(R.id.proLabel);
            favoriteButton = view.findViewById(R.id.btnFavorite);
            favoriteLayout = view.findViewById(R.id.layFavorite);
            clickView = (MG_MaxHeightLinearLayout) view.findViewById(R.id.clickView);
            cardView = (MG_MyCardViewNew) view.findViewById(R.id.layoutFHostFront);
        }
    }


    /**
     * adCardView is the outer card shown or hidden on each bind. adContainer is the frame passed
     * to AdsManager as the ad's parent.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder {

        public CardView adCardView;
        public FrameLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            adCardView = (CardView) view.findViewById(R.id.card_view_main_container);
            adContainer = (FrameLayout) view.findViewById(R.id.adView_F);
        }
    }

    /**
     * Here the frontCard id resolves to the before/after animation view from the animation layout.
     */
    public final class AnimationViewHolder extends RecyclerView.ViewHolder {

        public MG_MyCardViewNew cardView;
        public MG_MaxHeightLinearLayout clickView;
        public MG_BeforeAfterAnimImageView animImage;
        public ImageView favoriteButton;
        public TextView proLabel;
        public ProgressBar progressBar;
        public RelativeLayout favoriteLayout;

        public AnimationViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            animImage = (MG_BeforeAfterAnimImageView) view.findViewById(R.id.frontCard);
            proLabel = (TextView) view.findViewById(R.id.proLabel);
            favoriteButton = view.findViewById(R.id.btnFavorite);
            favoriteLayout = view.findViewById(R.id.layFavorite);
            clickView = (MG_MaxHeightLinearLayout) view.findViewById(R.id.clickView);
            cardView = (MG_MyCardViewNew) view.findViewById(R.id.layoutFHostFront);
        }
    }
}
