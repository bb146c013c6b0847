/*
 * RecyclerView adapter for a grid of font families that mixes font cards with a loading row (a
 * null entry) and a refresh row (an entry whose catalog id is -11). The constructor attaches a
 * span-size lookup and a scroll listener, both built around this adapter, to the grid's layout
 * manager. Binding loads each thumbnail through the Glide-based loader and sets the name and
 * free/pro labels from the font manager's ad-free flag. Taps go either to the item click listener
 * or to the font picker listener, and tapping the refresh row asks the load-more listener for the
 * current page.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obfontpicker.ui.view.ObFontMaxHeightLinearLayout;
import com.talrono.obinhouseads.ui.view.ObAdsMyCardView;

import java.util.ArrayList;

public final class FontGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ImageLoader imageLoader;
    /**
     * Placeholder rows live in this same list: a null entry is the loading row and an entry with
     * catalog id -11 is the refresh row.
     */
    public ArrayList<FontFamily2> fonts = new ArrayList<>();
    /**
     * Read once from the font manager singleton, so a listener set there later is not seen by this
     * adapter.
     */
    public FontListListener fontPicker;
    /**
     * This and loadMoreListener are left null by the constructor; until they are assigned, font
     * taps are dropped and refresh taps only log.
     */
    public OnItemClickListener itemClickListener;
    public LoadMoreListener loadMoreListener;
    public Boolean canLoadMore = true;
    public Boolean isRefreshing = false;
    public int loadingState;
    /**
     * Starts at 1 and is passed as is to the load-more listener on each refresh tap; nothing shown
     * here changes it.
     */
    public Integer pageNumber = 1;
    public int columnCount;
    public PageLoadListener helper;

    public FontGridAdapter(
            Activity activity, RecyclerView rView,
            GlideImageLoader loadImage, ArrayList<FontFamily2> fontsArrayList,
            FirebaseLogListener firebaseListener) {

        this.activity = activity;
        imageLoader = loadImage;

        // The caller's list is kept by reference, so changes made through it appear here once the
        // adapter is notified.
        this.fonts = fontsArrayList;

        fontPicker = FontManager.getInstance().listener;

        DimensionUtils.getNoOfColumns(activity);

        // With no recycler view only a log is printed; with one that has no layout manager yet,
        // neither the span lookup nor the scroll listener is attached.
        if ( rView != null) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager)rView.getLayoutManager();
            if (gridLayoutManager != null) {
                gridLayoutManager.setSpanSizeLookup(new ViewTypeSpanSizeLookup(this));
                rView.setLayoutManager(gridLayoutManager);
                rView.addOnScrollListener(
                        new FontGridScrollListener(
                                this, gridLayoutManager
                        )
                );
            }
        } else {
            Logger2.printLog();
        }

    }

    @Override
    public int getItemViewType(int position) {
        int VIEW_TYPE_ITEM = 0;
        int VIEW_TYPE_LOADING = 1;
        int VIEW_TYPE_REFRESH = 2;
        // Example: [font, null, font with catalog id -11] gives types 0, 1, 2; a null catalog id
        // is checked before unboxing and counts as an ordinary font.
        return fonts.get(position)  == null ?
                VIEW_TYPE_LOADING :
                (fonts.get(position) != null && fonts.get(position).getCatalogId()  != null &&
                        fonts.get(position).getCatalogId() == -11) ?
                        VIEW_TYPE_REFRESH :
                        VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int VIEW_TYPE_ITEM = 0;
        int VIEW_TYPE_LOADING = 1;
        int VIEW_TYPE_REFRESH = 2;
        RecyclerView.ViewHolder viewHolder;
        // Inflating with the parent but attachToRoot false gives each row the grid's layout params
        // while leaving attachment to RecyclerView.
        if (viewType == VIEW_TYPE_ITEM) {// use the normal view holder
            @SuppressLint("InflateParams") View view;

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ob_font_view_aspect_ratio_font_img,
                    viewGroup, false);

            viewHolder = new FontViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {// use the progress view holder
            @SuppressLint("InflateParams") View view;

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ob_font_view_loading_item,
                    viewGroup, false);

            viewHolder = new LoadingViewHolder(view);
        } else if (viewType == VIEW_TYPE_REFRESH) {// use the refresh view holder
            @SuppressLint("InflateParams") View view;

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ob_font_view_refresh_item,
                    viewGroup, false);

            viewHolder = new RefreshViewHolder(view);
        } else {
            // getItemViewType only yields 0, 1 or 2, so this branch is not reached for this
            // adapter's own types.
            viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Only font cards load thumbnails, so only their image view is cleared when a holder goes
        // back to the pool.
        if (holder instanceof FontViewHolder) {
            final FontViewHolder fontHolder = (FontViewHolder) holder;
            ((GlideImageLoader) imageLoader).clearImage(fontHolder.thumbnail);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FontViewHolder) {
            final FontViewHolder holderObj = (FontViewHolder) holder;

            final FontFamily2 font = fonts.get(position);

            String url = null;
            // An empty thumbnail string counts as missing: no load starts and the spinner is
            // hidden right away.
            if (font.getWebpThumbnailImg() != null && font.getWebpThumbnailImg().length() > 0) {
                url = font.getWebpThumbnailImg();
            }

            Logger2.printLog();

            // When a load starts, the spinner stays until FontThumbnailListener hides it on
            // success or failure.
            if (url != null) {
                ((GlideImageLoader) imageLoader).loadImageSimple(holderObj.thumbnail, url, new FontThumbnailListener(holderObj));
            } else {
                holderObj.progressBar.setVisibility(View.GONE);
            }

            // The name doubles as the tooltip on API 26 and above; a null or empty name clears
            // both, so a reused card keeps no old text.
            if (font.getName() != null && !font.getName().isEmpty()) {
                holderObj.fontName.setText(font.getName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    holderObj.itemView.setTooltipText(font.getName());
                }
            } else {
                holderObj.fontName.setText("");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    holderObj.itemView.setTooltipText(null);
                }
            }

            // Label rules: with the ad-free purchase the pro label is always hidden and only free
            // fonts show the free label; without it, free fonts show free and all others show pro.
            // Only isFree equal to 1 counts as free, so null means pro.
            if (FontManager.getInstance().isPurchaseAdFree) {
                holderObj.proLabel.setVisibility(View.GONE);
                if (font.getIsFree() != null && font.getIsFree() == 1) {
                    holderObj.freeLabel.setVisibility(View.VISIBLE);
                } else {
                    holderObj.freeLabel.setVisibility(View.GONE);
                }
            } else {
                if (font.getIsFree() != null && font.getIsFree() == 1) {
                    holderObj.freeLabel.setVisibility(View.VISIBLE);
                    holderObj.proLabel.setVisibility(View.GONE);
                } else {
                    holderObj.freeLabel.setVisibility(View.GONE);
                    holderObj.proLabel.setVisibility(View.VISIBLE);
                }
            }

            // A fresh listener per bind captures this row's font; the position is re-read at click
            // time, and -1, meaning the holder is no longer bound, drops the tap.
            holderObj.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same test as the labels: allowed fonts go to the item click listener, others
                    // go to the font picker listener with the activity cast to BaseActivity, and
                    // only while that activity is alive.
                    boolean explicityAllowed = FontManager.getInstance().isPurchaseAdFree ||
                            (font.getIsFree() != null && font.getIsFree() == 1);
                    if (explicityAllowed) {
                        if (itemClickListener != null &&
                                holderObj.getBindingAdapterPosition() != -1) {
                            itemClickListener.onItemClick(holderObj.getBindingAdapterPosition(), font);
                        }
                    } else {
                        if (fontPicker != null) {
                            if (FontPickerUtils.isActivityAlive(activity)) {
                                fontPicker.onFontItemSelected((BaseActivity) activity);
                            }
                        }
                    }
                }
            });
        } else if (holder instanceof RefreshViewHolder) {
            // The refresh row requests pageNumber again; the loading row gets no click handling at
            // all.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMoreRequested(pageNumber);
                    } else {
                        Logger2.printLog();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public RelativeLayout freeLabel;
        public TextView fontName;
        public ProgressBar progressBar;
        public LinearLayout proLabel;

        public FontViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.imgFontSample);
            freeLabel = (RelativeLayout) view.findViewById(R.id.freeLabel);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            proLabel = (LinearLayout) view.findViewById(R.id.proLabel);

            fontName = (TextView) view.findViewById(R.id.txtFontFamilyName);

            final ObFontMaxHeightLinearLayout clickView = (ObFontMaxHeightLinearLayout)
                    view.findViewById(R.id.obfontclickView);
            final ObAdsMyCardView hostFront = (ObAdsMyCardView)
                    view.findViewById(R.id.obfontlayoutFHostFront);
        }

    }

    public final class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View view) {
            super(view);

            ProgressBar progressBar;
            progressBar = (ProgressBar) view.findViewById(R.id.ob_font_loadMore);

        }

    }

    /**
     * Holder for the refresh row; the whole item view, not the button looked up here, receives the
     * tap.
     */
    public final class RefreshViewHolder extends RecyclerView.ViewHolder {

        public RefreshViewHolder(View view) {
            super(view);

            ImageView btnLoadMore = (ImageView) view.findViewById(R.id.btnLoadMore);

        }

    }

}
