/*
 * Feeds a RecyclerView with blend-filter choices, showing each non-null FilterItem as a thumbnail
 * card and each null entry as a None card. The adapter keeps the chosen filter name in
 * selectedFilter, and binding compares each card's name against it to pick a highlighted or plain
 * border and text color. The None card's highlight follows AppConstants.filterMode instead. A
 * click records the choice, reports position and name to itemClickListener, then calls
 * notifyDataSetChanged so every visible row rebinds with the new highlight. Thumbnails load
 * through the GlideImageLoader and are cleared when filter rows are recycled.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

public final class BlendFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives (position, name) on clicks; while it is null, clicks on either card type do
     * nothing.
     */
    public ItemListener itemClickListener;
    public ArrayList<FilterItem> filters = new ArrayList<>();
    public Context context;
    public ImageLoader imageLoader;
    /**
     * Name of the highlighted filter card; it starts as "Normal", so a filter named "Normal" binds
     * highlighted until another choice is made.
     */
    public String selectedFilter = "Normal";

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {}

    /**
     * The loader is stored as an ImageLoader but cast back to GlideImageLoader in binding and
     * recycling, which holds while the field keeps the instance passed here.
     */
    public BlendFilterAdapter(Activity activity, GlideImageLoader imageLoader, ArrayList<FilterItem> filters) {
        this.context = activity;
        this.imageLoader = imageLoader;
        this.filters = filters;
    }

    // A null entry stands for the "None" item.
    @Override
    public int getItemViewType(int position) {
        return this.filters.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 (a non-null item) gets the filter card; any other type gets the None card.
        if (viewType == 0) {
            return new FilterViewHolder(SessionSaver.inflate(viewGroup, R.layout.mg_card_sticker_blend, null));
        }
        return new NoneViewHolder(SessionSaver.inflate(viewGroup, R.layout.mg_card_sticker_blend_none, null));
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterViewHolder) {
            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
            FilterItem filterItem = this.filters.get(position);
            // The name is captured here and reused by the click listener below, so a click reports
            // the name this row was bound with.
            String filterName = filterItem.getFilterName();
            ((GlideImageLoader) this.imageLoader).loadAssetImage(filterViewHolder.thumb, filterItem.getOriginalImg(), new FilterImageListener());
            filterViewHolder.name.setText(filterName);
            View borderView = filterViewHolder.border;
            if (borderView != null) {
                // Reset to the plain border and hide the spinner first, because a recycled holder
                // can still carry the highlight it had for another row.
                borderView.setBackgroundResource(R.drawable.select_sticker_blend_color_white);
            }
            View progressView = filterViewHolder.progress;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            // Highlighting needs both views; with either missing, the row keeps the plain border
            // set above. Example: with selectedFilter "Normal", a row named "Normal" takes the
            // highlighted branch and a row named "Soft" takes the plain one.
            if (!(filterViewHolder.border == null || filterViewHolder.name == null)) {
                String selected = this.selectedFilter;
                if (selected == null || !selected.equals(filterName)) {
                    filterViewHolder.border.setBackgroundResource(R.drawable.select_sticker_blend_color_white);
                    filterViewHolder.name.setTextColor(ContextCompat.getColor(this.context, R.color.subTabDisSelected));
                } else {
                    filterViewHolder.border.setBackgroundResource(R.drawable.select_sticker_blend_color_start);
                    filterViewHolder.name.setTextColor(ContextCompat.getColor(this.context, R.color.subTabSelected));
                }
            }
            filterViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getBindingAdapterPosition returns -1 (NO_POSITION) when the holder is no
                    // longer bound to an adapter item, so such clicks are dropped.
                    if (BlendFilterAdapter.this.itemClickListener != null && filterViewHolder.getBindingAdapterPosition() != -1) {
                        BlendFilterAdapter.this.selectedFilter = filterName;
                        // Highlight this card at once; notifyDataSetChanged below then rebinds
                        // every row, which clears the highlight left on the previously chosen
                        // card.
                        filterViewHolder.border.setBackgroundResource(R.drawable.select_sticker_blend_color_start);
                        filterViewHolder.name.setTextColor(ContextCompat.getColor(BlendFilterAdapter.this.context, R.color.subTabSelected));
                        // position is the value captured at bind time, not the holder's current
                        // adapter position.
                        BlendFilterAdapter.this.itemClickListener.onItemClick(position, filterName);
                        BlendFilterAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            return;
        }
        NoneViewHolder noneViewHolder = (NoneViewHolder) holder;
        // The None card's look depends only on AppConstants.filterMode, not on selectedFilter.
        if (AppConstants.filterMode.equals("Normal")) {
            noneViewHolder.border.setBackgroundResource(R.drawable.bg_none_selected);
            noneViewHolder.noneIcon.setImageResource(R.drawable.ic_blend_none_selected);
            noneViewHolder.noneLabel.setTextColor(ContextCompat.getColor(this.context, R.color.subTabSelected));
        } else {
            noneViewHolder.border.setBackgroundResource(R.drawable.bg_none);
            noneViewHolder.noneIcon.setImageResource(R.drawable.ic_filter_none);
            noneViewHolder.noneLabel.setTextColor(ContextCompat.getColor(this.context, R.color.subTabDisSelected));
        }
        // Only the icon takes clicks on the None card, whereas filter cards listen on the whole
        // item view.
        noneViewHolder.noneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BlendFilterAdapter.this.itemClickListener != null) {
                    // An empty name matches no filter card unless one is named "", so after
                    // rebinding no filter card is highlighted; the listener still receives
                    // "Normal".
                    BlendFilterAdapter.this.selectedFilter = "";
                    BlendFilterAdapter.this.itemClickListener.onItemClick(position, "Normal");
                    BlendFilterAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    public final class NoneViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout border;
        public ImageView noneIcon;
        public TextView noneLabel;

        public NoneViewHolder(View view) {
            super(view);
            this.border = (RelativeLayout) view.findViewById(R.id.borderlayout);
            this.noneIcon = (ImageView) view.findViewById(R.id.stickerNone);
            this.noneLabel = (TextView) view.findViewById(R.id.txtNone);
        }
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout border;
        public TextView name;
        public ProgressBar progress;
        public ImageView thumb;

        public FilterViewHolder(View view) {
            super(view);
            this.thumb = (ImageView) view.findViewById(R.id.stickerThumb);
            this.progress = (ProgressBar) this.itemView.findViewById(R.id.progressBar);
            this.border = (RelativeLayout) this.itemView.findViewById(R.id.borderlayout);
            this.name = (TextView) view.findViewById(R.id.txtFilterName);
            RelativeLayout relativeLayout = this.border;
            if (relativeLayout != null) {
                relativeLayout.setBackgroundResource(R.drawable.select_sticker_blend_color_white);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Filter rows hand their thumbnail view to the loader's clearImage on recycle; None rows
        // have no thumbnail to clear.
        if (holder instanceof FilterViewHolder) {
            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
            ImageLoader loader = this.imageLoader;
            if (loader != null && filterViewHolder.thumb != null) {
                ((GlideImageLoader) loader).clearImage(filterViewHolder.thumb);
            }
        }
    }
}
