/*
 * Feeds one home-screen section's cards into a RecyclerView, showing each item as an image card, a
 * GIF card, a before/after animation card or a see-more tile. getItemViewType maps each
 * JsonListItem to a code, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills it, starts image loads and attaches fresh click listeners from this package. Favorite
 * state is not cached between binds: each card bind reparses the saved favorite JSON from
 * SessionManager and sets both the heart icon and the item's flag from it. Recycled holders hand
 * their image views to the loader's clearImage.
 */
package com.veldavex.generator.ui.adapter.home_feature;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.view.MG_MyCenterCardView;
import com.veldavex.generator.ui.view.after_before_animation.MG_BeforeAfterAnimImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.GlideImageLoader;
import unnamed.ItemListener;
import unnamed.JsonListItem;
import unnamed.Priority;
import unnamed.SessionSaver;

public final class HomeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A zero constant read by the three favorite toggle listeners.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * Receives the section callback and then the item callback on each card or see-more tap. When
     * it is null, those taps do nothing.
     */
    public ItemListener itemClickListener;
    /**
     * Identifies the section this adapter shows. It is sent to the listener before every item or
     * see-more callback.
     */
    public int sectionId;
    public String sectionTitle;
    public GlideImageLoader imageLoader;
    /**
     * The constructor replaces this with the caller's list by reference, so later changes to that
     * list show here once the adapter is notified.
     */
    public ArrayList<JsonListItem> cards = new ArrayList<>();
    /**
     * A raw list of JsonListItem filled by loadFavorites. It can be null after a parse, and each
     * reader checks for that.
     */
    public ArrayList favorites = new ArrayList();
    /**
     * Created on the first loadFavorites call and reused for later parses.
     */
    public Gson gson;
    /**
     * Context for the favorite animation, the remove dialog and the before/after view setup.
     */
    public Activity activity;

    public HomeCardAdapter(Activity activity, GlideImageLoader imageLoader, ArrayList<JsonListItem> cards, ItemListener listener, int sectionId, String sectionTitle) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.cards = cards;
        this.itemClickListener = listener;
        this.sectionId = sectionId;
        this.sectionTitle = sectionTitle;

        cards.size();
    }

    /**
     * A linear scan that matches by jsonId with equals, skipping null entries and entries without
     * an id. The item's own id must be non-null, which every caller checks first. Example: with
     * saved ids 5, a null entry, then 9, an item with id 9 matches on the third entry, while id 7
     * scans all three and returns false.
     */
    public boolean isInFavorites(JsonListItem item) {
        // An empty or missing list answers false before item is touched.
        if (this.favorites == null || this.favorites.size() == 0) {
            return false;
        }
        for (int i = 0; i < this.favorites.size(); ++i) {
            if (this.favorites.get(i) != null &&
                    ((JsonListItem) this.favorites.get(i)).getJsonId() != null &&
                    item.getJsonId().equals(((JsonListItem) this.favorites.get(i)).getJsonId())) {
                return true;
            }
        }
        return false;
    }

    // Reloads the saved favorite list from the session's JSON data.
    public void loadFavorites() {
        // Each card bind calls this, so the heart icon reflects SessionManager's data as of that
        // bind rather than an earlier snapshot.
        String json = SessionManager.getInstance().getFavoriteData();
        // The subclass keeps the element type, so the parsed list holds JsonListItem objects that
        // isInFavorites can cast.
        Type listType = new FavoriteListTypeToken().getType();
        if (this.gson == null) {
            this.gson = new Gson();
        }
        // Replaces the previous list outright. Under Gson's rules, a null json string yields null
        // here.
        this.favorites = this.gson.fromJson(json, listType);
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    /**
     * Codes: -2 marks the see-more tile (jsonId -2), 2 a GIF card, 3 a before/after animation
     * card, and 1 an image card for any other content type, including null. Example: jsonId 14
     * with contentType 3 gives 3, and contentType 5 gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.cards != null && this.cards.get(position) != null && this.cards.get(position).getJsonId() != null && this.cards.get(position).getJsonId() == -2) {
            return -2;
        }
        if (this.cards.get(position).getContentType() != null && this.cards.get(position).getContentType() == 2) {
            return 2;
        }
        return this.cards.get(position).getContentType() != null && this.cards.get(position).getContentType() == 3 ? 3 : 1;
    }

    /**
     * Each card branch runs the same steps in order: resolve URLs, size the card, start the load,
     * set the pro label, rebuild the favorite state, then attach new listeners bound to this item
     * and holder. Listeners are replaced on every bind so a reused holder never acts on its
     * previous item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HomeCardAdapter.ImageCardViewHolder) {
            HomeCardAdapter.ImageCardViewHolder imageCardViewHolder = (HomeCardAdapter.ImageCardViewHolder) holder;
            JsonListItem item = this.cards.get(position);
            String imgUrl = null;
            // An empty URL string is treated the same as a missing one.
            if (item.getSampleImg() != null && item.getSampleImg().length() > 0) {
                imgUrl = item.getSampleImg();
            }

            // Skipped when either side is zero, so the ratio is never infinite or NaN. Example:
            // width 300 and height 600 give 0.5, passed along with both raw sizes.
            if (item.getWidth() != 0.0F && item.getHeight() != 0.0F) {
                float card_wh_ratio = item.getWidth() / item.getHeight();
                imageCardViewHolder.frontHostCard.setCardRatio(card_wh_ratio, item.getWidth(), item.getHeight());
            }

            if (imgUrl != null) {
                // The bar is hidden before the request starts, and the load listener hides it
                // again when the request ends.
                imageCardViewHolder.progressBar.setVisibility(View.GONE);
                this.imageLoader.setPlaceholder(1);
                this.imageLoader.loadImageWithTransform(imageCardViewHolder.frontImage, imgUrl, new ImageCardLoadListener(imageCardViewHolder), Priority.IMMEDIATE);
            } else {
                imageCardViewHolder.progressBar.setVisibility(View.GONE);
            }

            // The pro label shows only when isFree is exactly 0 and no ad-free purchase exists. A
            // null isFree or any other value hides it.
            if (item.getIsFree() != null && item.getIsFree() == 0 && !SessionManager.getInstance().isPurchasedAdFree()) {
                imageCardViewHolder.proLabel.setVisibility(View.VISIBLE);
            } else {
                imageCardViewHolder.proLabel.setVisibility(View.GONE);
            }

            // Reparsed before the check so the icon matches SessionManager's current favorites.
            this.loadFavorites();
            // The item's flag is set along with the icon because the toggle listeners choose
            // between add and remove from getFavorite.
            if (item.getJsonId() != null && this.favorites != null && this.favorites.size() > 0 && isInFavorites(item)) {
                imageCardViewHolder.favoriteButton.setImageResource(R.drawable.ic_favorite);
                item.setFavorite(true);
            } else {
                imageCardViewHolder.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                item.setFavorite(false);
            }

            // The heart area and the whole card get separate listeners: the first toggles the
            // favorite, the second reports the tap.
            imageCardViewHolder.favoriteLayout.setOnClickListener(new FavoriteToggleClickListener(item, imageCardViewHolder, this));
            imageCardViewHolder.itemView.setOnClickListener(new CardItemClickListener(item, imageCardViewHolder, this));
        } else if (holder instanceof GifCardViewHolder) {
            GifCardViewHolder gifCardViewHolder = (GifCardViewHolder) holder;
            JsonListItem item = this.cards.get(position);
            String gifUrl = null;
            if (item.getSampleGif() != null && item.getSampleGif().length() > 0) {
                gifUrl = item.getSampleGif();
            }

            if (item.getWidth() != 0.0F && item.getHeight() != 0.0F) {
                float card_wh_ratio = item.getWidth() / item.getHeight();
                gifCardViewHolder.frontHostCard.setCardRatio(card_wh_ratio, item.getWidth(), item.getHeight());
            }

            if (gifUrl != null) {
                gifCardViewHolder.progressBar.setVisibility(View.GONE);
                this.imageLoader.setPlaceholder(1);
                this.imageLoader.loadImageWithTransform(gifCardViewHolder.frontImage, gifUrl, new GifCardLoadListener(gifCardViewHolder), Priority.IMMEDIATE);
            } else {
                gifCardViewHolder.progressBar.setVisibility(View.GONE);
            }

            if (item.getIsFree() != null && item.getIsFree() == 0 && !SessionManager.getInstance().isPurchasedAdFree()) {
                gifCardViewHolder.proLabel.setVisibility(View.VISIBLE);
            } else {
                gifCardViewHolder.proLabel.setVisibility(View.GONE);
            }

            this.loadFavorites();
            if (item.getJsonId() != null && this.favorites != null && this.favorites.size() > 0 && isInFavorites(item)) {
                gifCardViewHolder.favoriteButton.setImageResource(R.drawable.ic_favorite);
                item.setFavorite(true);
            } else {
                gifCardViewHolder.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                item.setFavorite(false);
            }

            gifCardViewHolder.favoriteLayout.setOnClickListener(new GifFavoriteToggleClickListener(item, gifCardViewHolder, this));
            gifCardViewHolder.itemView.setOnClickListener(new GifCardItemClickListener(item, gifCardViewHolder, this));
        } else if (holder instanceof AnimCardViewHolder) {
            AnimCardViewHolder animCardViewHolder = (AnimCardViewHolder) holder;
            JsonListItem item = this.cards.get(position);
            String imgUrl = null;
            String imgUrlAnimate = null;
            if (item.getWebpOriginalAfterImg() != null && item.getWebpOriginalAfterImg().length() > 0) {
                imgUrlAnimate = item.getWebpOriginalAfterImg();
            }

            if (item.getWebpOriginalImg() != null && item.getWebpOriginalImg().length() > 0) {
                imgUrl = item.getWebpOriginalImg();
            }

            if (item.getWidth() != 0.0F && item.getHeight() != 0.0F) {
                float card_wh_ratio = item.getWidth() / item.getHeight();
                animCardViewHolder.frontHostCard.setCardRatio(card_wh_ratio, item.getWidth(), item.getHeight());
            }

            animCardViewHolder.progressBar.setVisibility(View.GONE);
            if (imgUrl != null && imgUrlAnimate != null) {
                // The view is passed to its own setup along with the adapter's loader.
                // onViewRecycled later clears through the view's own imageLoader field.
                animCardViewHolder.animImage.setup(activity, this.imageLoader, animCardViewHolder.animImage, imgUrl, imgUrlAnimate);
            } else {
                animCardViewHolder.progressBar.setVisibility(View.GONE);
            }

            if (item.getIsFree() != null && item.getIsFree() == 0 && !SessionManager.getInstance().isPurchasedAdFree()) {
                animCardViewHolder.proLabel.setVisibility(View.VISIBLE);
            } else {
                animCardViewHolder.proLabel.setVisibility(View.GONE);
            }

            this.loadFavorites();
            if (item.getJsonId() != null && this.favorites != null && this.favorites.size() > 0 && isInFavorites(item)) {
                animCardViewHolder.favoriteButton.setImageResource(R.drawable.ic_favorite);
                item.setFavorite(true);
            } else {
                animCardViewHolder.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                item.setFavorite(false);
            }

            animCardViewHolder.favoriteLayout.setOnClickListener(new AnimFavoriteToggleClickListener(item, animCardViewHolder, this));
            animCardViewHolder.itemView.setOnClickListener(new AnimCardItemClickListener(item, animCardViewHolder, this));
        } else if (holder instanceof SeeMoreViewHolder) {
            ((SeeMoreViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the adapter's fields at click time, so a listener or section changed
                    // after binding is used. It sends the section, then a second callback with no
                    // item and the section id.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(sectionId, sectionTitle);
                        itemClickListener.onItemClick(null, sectionId);
                    }
                }
            });
        }
    }

    /**
     * The reverse of getItemViewType: -2 inflates the see-more layout, 1 and 2 share the
     * image-card layout but get different holder classes, and 3 inflates the animation layout.
     * getItemViewType returns only these four codes.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View resource;
        if (viewType == -2) {
            resource = SessionSaver.inflate(parent, R.layout.mg_card_view_all, parent, false);
            viewHolder = new SeeMoreViewHolder(resource);
        } else if (viewType == 1) {
            resource = SessionSaver.inflate(parent, R.layout.mg_card_category_img, parent, false);
            viewHolder = new HomeCardAdapter.ImageCardViewHolder(resource);
        } else if (viewType == 2) {
            resource = SessionSaver.inflate(parent, R.layout.mg_card_category_img, parent, false);
            viewHolder = new GifCardViewHolder(resource);
        } else if (viewType == 3) {
            resource = SessionSaver.inflate(parent, R.layout.mg_card_category_animation, parent, false);
            viewHolder = new AnimCardViewHolder(resource);
        } else {
            viewHolder = null;
        }

        return viewHolder;
    }

    // Releases the image requests held by a recycled holder.
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Image and GIF holders clear their frontImage through the adapter's loader. The
        // instanceof checks keep each cast valid.
        if (holder instanceof HomeCardAdapter.ImageCardViewHolder && this.imageLoader != null && holder != null && ((HomeCardAdapter.ImageCardViewHolder) holder).frontImage != null) {
            this.imageLoader.clearImage(((HomeCardAdapter.ImageCardViewHolder) holder).frontImage);
        }

        // Animation cards clear through the loader held by the before/after view, not the
        // adapter's, and they pass the view itself.
        if (holder instanceof AnimCardViewHolder && holder != null && ((AnimCardViewHolder) holder).animImage != null && ((AnimCardViewHolder) holder).animImage.imageLoader != null) {
            ((AnimCardViewHolder) holder).animImage.imageLoader.clearImage(((AnimCardViewHolder) holder).animImage);
        }

        if (holder instanceof GifCardViewHolder && this.imageLoader != null && holder != null && ((GifCardViewHolder) holder).frontImage != null) {
            this.imageLoader.clearImage(((GifCardViewHolder) holder).frontImage);
        }

    }

    /**
     * Looks up its views once at creation so each bind reuses them. GifCardViewHolder uses the
     * same ids, which lets both inflate the same layout.
     */
    public final class ImageCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView favoriteButton;
        public ImageView frontImage;
        public MG_MyCenterCardView frontHostCard;
        public ProgressBar progressBar;
        public TextView proLabel;
        public RelativeLayout favoriteLayout;

        public ImageCardViewHolder(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.frontImage = itemView.findViewById(R.id.frontCard);
            this.proLabel = itemView.findViewById(R.id.proLabel);
            this.favoriteButton = itemView.findViewById(R.id.btnFavorite);
            this.favoriteLayout = itemView.findViewById(R.id.layFavorite);
            this.frontHostCard = itemView.findViewById(R.id.layoutFHostFront);
        }
    }

    /**
     * Has no fields; its click handling is attached to the whole item view during bind.
     */
    public final class SeeMoreViewHolder extends RecyclerView.ViewHolder {
        public SeeMoreViewHolder(View view) {
            super(view);
            CardView seeMoreCard = view.findViewById(R.id.btnSeeMore);
        }
    }

    /**
     * Performs the same lookups as ImageCardViewHolder. A separate class lets bind and recycle
     * pick out GIF cards with instanceof.
     */
    public final class GifCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView favoriteButton;
        public ImageView frontImage;
        public MG_MyCenterCardView frontHostCard;
        public ProgressBar progressBar;
        public TextView proLabel;
        public RelativeLayout favoriteLayout;

        public GifCardViewHolder(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.frontImage = itemView.findViewById(R.id.frontCard);
            this.proLabel = itemView.findViewById(R.id.proLabel);
            this.favoriteButton = itemView.findViewById(R.id.btnFavorite);
            this.favoriteLayout = itemView.findViewById(R.id.layFavorite);
            this.frontHostCard = itemView.findViewById(R.id.layoutFHostFront);
        }
    }

    /**
     * Here the frontCard id resolves to a before/after animation view instead of a plain
     * ImageView, so the animation layout must declare that view type under frontCard.
     */
    public final class AnimCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView favoriteButton;
        public MG_MyCenterCardView frontHostCard;
        public ProgressBar progressBar;
        public TextView proLabel;
        public RelativeLayout favoriteLayout;
        public MG_BeforeAfterAnimImageView animImage;

        public AnimCardViewHolder(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.animImage = itemView.findViewById(R.id.frontCard);
            this.proLabel = itemView.findViewById(R.id.proLabel);
            this.favoriteButton = itemView.findViewById(R.id.btnFavorite);
            this.favoriteLayout = itemView.findViewById(R.id.layFavorite);
            this.frontHostCard = itemView.findViewById(R.id.layoutFHostFront);
        }
    }
}
