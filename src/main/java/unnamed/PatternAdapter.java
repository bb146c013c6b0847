/*
 * A RecyclerView adapter for a grid of pattern images, where at most one pattern is marked as
 * selected by its id. Each bind loads the image through the Glide-based loader while a progress
 * bar shows, then styles the borders and check icon by comparing the item id with `selectedId`,
 * and attaches a click listener. `selectById` sets the selection and reports where it is. Recycled
 * holders have their images cleared so old images do not appear in reused rows.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class PatternAdapter extends RecyclerView.Adapter {
    public final ImageLoader imageLoader;
    /**
     * The list is read directly on every call, so callers must notify the adapter after changing
     * it.
     */
    public final ArrayList<CatalogModel.ImageItem> items;
    public final DataStore listener;

    public RecyclerView recyclerView;
    /**
     * -1 when no item matches `selectedId`; otherwise the position of the first match.
     */
    public int selectedIndex;
    /**
     * Starts as an empty string, which no item with a non-empty id can match, so nothing is
     * selected at first.
     */
    public String selectedId;

    public PatternAdapter(final GlideImageLoader imageLoader, final ArrayList<CatalogModel.ImageItem> items, final DataStore listener) {
        this.selectedId = "";
        this.imageLoader = imageLoader;
        this.items = items;
        this.listener = listener;
        this.selectedIndex = -1;
        items.size();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final PatternViewHolder patternViewHolder = (PatternViewHolder) viewHolder;
        final CatalogModel.ImageItem imageItem = this.items.get(position);
        // An item without an image URL gets no load, and its progress bar is hidden straight away.
        if (patternViewHolder.patternImage != null && imageItem.getImageUrl() != null && !imageItem.getImageUrl().isEmpty()) {
            // The progress bar goes to the listener along with the load, so the listener can
            // change it when the load ends.
            patternViewHolder.progressBar.setVisibility(View.VISIBLE);
            ((GlideImageLoader) this.imageLoader).loadImage(patternViewHolder.patternImage, imageItem.getImageUrl(), new ImageLoadListener4(patternViewHolder.progressBar));
        } else {
            patternViewHolder.progressBar.setVisibility(View.GONE);
        }
        // The selection is decided by id, not by position, so it stays on the right item if the
        // list order changes.
        if (this.selectedId != null && this.selectedId.equals(imageItem.getId())) {
            patternViewHolder.colorLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border);
            patternViewHolder.defaultBorder.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_disselected);
            patternViewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            patternViewHolder.colorLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border_white_2_radius);
            patternViewHolder.selectedIcon.setVisibility(View.GONE);
            patternViewHolder.defaultBorder.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_default);
        }
        // A new listener is created on each bind, so each click carries this bind's position and
        // holder.
        patternViewHolder.cardMain.setOnClickListener(new PatternClickListener(this, position, patternViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return new PatternViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.ob_cs_bg_pattern_list, viewGroup, false));
    }

    @Override
    public final void onViewRecycled(final RecyclerView.ViewHolder viewHolder) {
        final PatternViewHolder holder = (PatternViewHolder) viewHolder;
        super.onViewRecycled(holder);
        // Cancels and clears any image load for this view, so a recycled row does not show the
        // image meant for its old position.
        if (this.imageLoader != null && holder.patternImage != null) {
            ((GlideImageLoader) this.imageLoader).clearImage(holder.patternImage);
        }
    }

    /**
     * Returns the position of the first item whose id equals `selectedId`, for example 3 when the
     * fourth item matches. A null or empty id, an empty list or no match returns 0, so callers
     * must check `selectedIndex`, which is -1 in those cases, to tell "none" from position 0.
     */
    public final int selectById(final String selectedId) {
        this.selectedId    = selectedId;
        this.selectedIndex = -1;
        if (selectedId == null || selectedId.isEmpty() || this.items == null || this.items.size() <= 0) {
            return 0;
        }
        for (int i = 0; i < this.items.size(); ++i) {
            final CatalogModel.ImageItem imageItem = this.items.get(i);
            // Items with a null or empty id are skipped, so they are never marked as selected.
            if (imageItem != null && imageItem.getId() != null && !imageItem.getId().isEmpty() && imageItem.getId().equals(this.selectedId)) {
                this.selectedIndex = i;
                return i;
            }
        }
        return 0;
    }

    public final class PatternViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardMain;
        public final RelativeLayout colorLayout;
        public final RelativeLayout defaultBorder;
        public final ImageView patternImage;
        public final ProgressBar progressBar;
        public final ImageView selectedIcon;

        public PatternViewHolder(final View view) {
            super(view);
            patternImage = (ImageView)view.findViewById(ShapeCropViewIds.imgPattern);
            colorLayout = (RelativeLayout)view.findViewById(ShapeCropViewIds.layColor);
            defaultBorder = (RelativeLayout)view.findViewById(ShapeCropViewIds.layDefaultBorder);
            selectedIcon = (ImageView)view.findViewById(ShapeCropViewIds.imgSelectRight);
            progressBar = (ProgressBar)view.findViewById(ShapeCropViewIds.progressBar);
            cardMain = (CardView)view.findViewById(ShapeCropViewIds.layCardMain);
        }
    }

}
