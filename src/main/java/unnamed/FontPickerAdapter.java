/*
 * Feeds a RecyclerView of font families, one card per entry in the items list. Each bound card is
 * made square, its height is capped at a width computed once from the activity, and it gets a
 * thumbnail loaded through the Glide-based loader, a title, and free or pro labels chosen by the
 * ad-free purchase flag. For users without that purchase, taps on locked fonts go to the
 * FontManager listener. Other taps go to itemClickListener with the item's position. Recycling a
 * holder clears its thumbnail.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obfontpicker.ui.view.ObFontMaxHeightLinearLayout;
import com.talrono.obinhouseads.ui.view.ObAdsMyCardView;

import java.util.ArrayList;

public final class FontPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity = null;
    public ImageLoader imageLoader = null;
    public final int itemWidth;
    /**
     * Holds the caller's list reference, so the caller's edits to that list change what
     * getItemCount and binding see.
     */
    public ArrayList<FontFamily2> items = new ArrayList<>();
    /**
     * Read from the FontManager singleton once, in the constructor. A listener set on the manager
     * later is not seen here.
     */
    public FontListListener presenter;
    public String query = "";

    public FontPickerAdapter(Activity activity, GlideImageLoader imageLoader, ArrayList<FontFamily2> items, String query) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;

        presenter = FontManager.getInstance().listener;
        this.query = query;
        // Computed once here. Every bind reuses it as the maximum card height.
        this.itemWidth = DimensionUtils.getItemWidth(activity);
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$h
    public final int getItemCount() {
        return this.items.size();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$h
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FontViewHolder holder = (FontViewHolder)viewHolder;
        FontFamily2 font = this.items.get(position);
        int width = this.itemWidth;

        Logger2.logDebug();

        // Limit the item height to the item width
        try {
            // If setting the cap throws, the exception is printed and binding carries on with the
            // rest of the card.
            holder.fontLayout.maxHeightDp = this.itemWidth;
            holder.fontLayout.activity = this.activity;
            holder.fontLayout.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Equal 165 by 165 aspect values and a ratio of 1.0 keep the card square.
        holder.cardLayout.aspectWidth = 165.0f;
        holder.cardLayout.aspectHeight = 165.0f;
        double d = 1.0f;
        if (d <= 0.0d) {
            try {
                throw new IllegalArgumentException("aspect ratio must be positive");
            } catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
            }
        }
        // A relayout is requested only when the ratio actually changes, so rebinding a card that
        // is already square costs no extra layout pass.
        if (holder.cardLayout.aspectRatio != d) {
            holder.cardLayout.aspectRatio = d;
            holder.cardLayout.requestLayout();
        }

        String thumbnailUrl = null;
        // A null or empty webp thumbnail means no image request at all. The spinner is then hidden
        // at once so it does not spin with nothing loading.
        if(font.getWebpThumbnailImg() != null && font.getWebpThumbnailImg().length() > 0) {
            thumbnailUrl = font.getWebpThumbnailImg();
        }

        Logger2.logDebug();


        // The listener hides this holder's spinner when the load either succeeds or fails.
        if(thumbnailUrl != null) {
            ((GlideImageLoader) this.imageLoader).loadImageSimple(holder.thumbnail, thumbnailUrl, new ThumbnailLoadListener(holder));
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        if (font.getName() != null && !font.getName().isEmpty()) {
            holder.title.setText(font.getName());
            // setTooltipText exists only from API 26, so older devices get just the title.
            if (Build.VERSION.SDK_INT >= 26) {
                holder.itemView.setTooltipText(font.getName());
            }
        }

        // With the ad-free purchase, the pro label is always hidden and the free label shows only
        // when isFree is 1. Without the purchase, isFree 1 shows free and hides pro, while any
        // other value, null included, hides free and shows pro. For example, isFree null without
        // the purchase gives the pro label.
        if (FontManager.getInstance().isPurchaseAdFree) {
            holder.proLabel.setVisibility(View.GONE);
            if (font.getIsFree() != null && font.getIsFree().intValue() == 1) {

                holder.freeLabel.setVisibility(View.VISIBLE);
            } else {
                holder.freeLabel.setVisibility(View.GONE);
            }
        } else if (font.getIsFree() != null && font.getIsFree().intValue() == 1) {

            holder.freeLabel.setVisibility(View.VISIBLE);
            holder.proLabel.setVisibility(View.GONE);
        } else {

            holder.freeLabel.setVisibility(View.GONE);
            FontManager.getInstance();
            holder.proLabel.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View$OnClickListener
            public final void onClick(View view) {
                if (font != null && FontPickerAdapter.this.query != null && !FontPickerAdapter.this.query.isEmpty()) {

                }
                // Locked fonts (no purchase and isFree not 1) never reach itemClickListener. The
                // tap goes to the presenter when it exists and the activity is alive, and the
                // method returns either way.
                if (!FontManager.getInstance().isPurchaseAdFree && (font.getIsFree() == null || font.getIsFree().intValue() != 1)) {
                    if (FontPickerAdapter.this.presenter != null && font != null && FontPickerUtils.isActivityAlive(FontPickerAdapter.this.activity)) {
                        FontListListener fontListListener = FontPickerAdapter.this.presenter;
                        // Requires the adapter's activity to be a BaseActivity, or this cast
                        // throws.
                        BaseActivity activity = (BaseActivity) FontPickerAdapter.this.activity;
                        font.getCatalogId();
                        font.getName();
                        fontListListener.onFontItemSelected(activity);
                        return;
                    }
                    return;
                }
                // getBindingAdapterPosition returns -1 once the holder no longer belongs to the
                // adapter, so such stale taps are dropped. The position is read at tap time rather
                // than at bind time, which keeps it correct if items have moved since binding.
                if (FontPickerAdapter.this.itemClickListener != null && holder.getBindingAdapterPosition() != -1) {
                    FontPickerAdapter.this.itemClickListener.onItemClick(holder.getBindingAdapterPosition(), font);

                }
            }
        });
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$h
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself. The parent
        // is still passed so the XML layout params apply.
        return new FontViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ob_font_view_aspect_ratio_font_img, viewGroup, false));
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$h
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        FontViewHolder holder = (FontViewHolder)viewHolder;
        ImageLoader loader = this.imageLoader;
        GlideImageLoader companion = (GlideImageLoader)loader;
        // Clears the recycled holder's image before the view is bound to another font. This
        // requires imageLoader to be a GlideImageLoader.
        companion.clearImage(holder.thumbnail);
    }

    public OnItemClickListener itemClickListener;

    /**
     * Looks up each child view once per holder, so binding does no view searches.
     */
    public final class FontViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public RelativeLayout freeLabel;

        public ProgressBar progressBar;

        public LinearLayout proLabel;

        public TextView title;

        public ObFontMaxHeightLinearLayout fontLayout;
        public ObAdsMyCardView cardLayout;

        public FontViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.imgFontSample);
            this.freeLabel = (RelativeLayout) view.findViewById(R.id.freeLabel);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            this.proLabel = (LinearLayout) itemView.findViewById(R.id.proLabel);
            this.title = (TextView) itemView.findViewById(R.id.txtFontFamilyName);
            this.fontLayout = (ObFontMaxHeightLinearLayout) itemView.findViewById(R.id.obfontclickView);
            this.cardLayout = (ObAdsMyCardView) itemView.findViewById(R.id.obfontlayoutFHostFront);
        }
    }

    public static final class ThumbnailLoadListener implements RequestListener<Drawable> {
        public final FontViewHolder viewHolder;

        public ThumbnailLoadListener(FontViewHolder fontViewHolder) {
            viewHolder = fontViewHolder;
        }

        @Override
        public final void onLoadFailed(LoadException loadException) {

            this.viewHolder.progressBar.setVisibility(View.GONE);
        }

        @Override
        public final boolean onResourceReady(Drawable drawable) {
            this.viewHolder.progressBar.setVisibility(View.GONE);
            return false;
        }
    }
}
