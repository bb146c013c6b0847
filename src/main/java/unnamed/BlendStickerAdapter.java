/*
 * Shows a list of blend filters in which a null entry draws as a "none" card and every other entry
 * draws as a thumbnail card with its name. The selected filter is tracked only by its name in
 * selectedFilter. On bind, the card whose name matches gets the start border and the selected text
 * colour. A tap stores the name, reports the bound position and the name to the listener, and then
 * rebinds every row. The none card's highlight follows the shared AppConstants.blendMode being
 * "Normal" instead. Thumbnails load through the image loader on bind and are cleared when a holder
 * is recycled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

public final class BlendStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<FilterItem> filters;
    public ImageLoader imageLoader;
    public ItemListener listener;
    /**
     * Until a tap changes it, only a filter whose name is exactly "Normal" would be drawn as
     * selected.
     */
    public String selectedFilter = "Normal";
    public BlendStickerAdapter(Activity activity, GlideImageLoader imageLoader, ArrayList arrayList) {
        new ArrayList<>();
        context = activity;
        this.imageLoader = imageLoader;
        filters = arrayList;
    }



    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only sticker cards carry a thumbnail, so only they ask the loader to clear the image
        // before the holder is reused.
        if (holder instanceof StickerViewHolder) {
            StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
            ImageLoader imageLoader2 = imageLoader;
            if (imageLoader2 != null) {
                ImageView imageView = stickerViewHolder.thumb;
                if (imageView != null) {
                    ((GlideImageLoader) imageLoader2).clearImage(imageView);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 is a real filter and any other type is the none card, matching the values
        // getItemViewType returns.
        if (viewType == 0) {
            holder = new StickerViewHolder(StringUtils2.inflate(viewGroup, R.layout.mg_card_sticker_blend, null));
        } else {
            holder = new NoneViewHolder(StringUtils2.inflate(viewGroup, R.layout.mg_card_sticker_blend_none, null));
        }
        return holder;
    }

    @Override
    public final int getItemCount() {
        return filters.size();
    }


    @Override
    public final int getItemViewType(int position) {
        // A null slot in filters marks the none entry, so a list of [null, a, b] gives view types
        // 1, 0, 0.
        return filters.get(position) == null ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StickerViewHolder) {
            StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
            FilterItem filterItem = filters.get(position);
            String filterName = filterItem.getFilterName();
            ImageLoader imageLoader2 = imageLoader;
            ImageView thumbView = stickerViewHolder.thumb;
            String originalImg = filterItem.getOriginalImg();
            ThumbnailLoadListener loadListener = new ThumbnailLoadListener();
            ((GlideImageLoader) imageLoader2).loadAssetImage(thumbView, originalImg, loadListener);
            stickerViewHolder.nameText.setText(filterName);
            // Resets to the white border first, so a recycled holder does not keep the highlight
            // of the item it showed before.
            View view = stickerViewHolder.borderLayout;
            if (view != null) {
                view.setBackgroundResource(R.drawable.select_sticker_blend_color_white);
            }
            // The progress bar is hidden on every bind.
            View progressView = stickerViewHolder.progressBar;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            // The highlight is decided by name, so two filters that share a name would both draw
            // as selected.
            if (!(stickerViewHolder.borderLayout == null || stickerViewHolder.nameText == null)) {
                String selected = selectedFilter;
                if (selected == null || !selected.equals(filterName)) {
                    stickerViewHolder.borderLayout.setBackgroundResource(R.drawable.select_sticker_blend_color_white);
                    stickerViewHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.subTabDisSelected));
                } else {
                    stickerViewHolder.borderLayout.setBackgroundResource(R.drawable.select_sticker_blend_color_start);
                    stickerViewHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.subTabSelected));
                }
            }
            stickerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Ignores the tap when there is no listener or the holder is no longer bound,
                    // which shows as position -1.
                    if (listener != null && stickerViewHolder.getBindingAdapterPosition() != -1) {
                        selectedFilter = filterName;
                        // Paints the highlight at once; the full rebind below then repaints every
                        // row from selectedFilter.
                        stickerViewHolder.borderLayout.setBackgroundResource(R.drawable.select_sticker_blend_color_start);
                        stickerViewHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.subTabSelected));
                        // Passes the position captured at bind time, which can differ from
                        // getBindingAdapterPosition if items have moved since then.
                        listener.onItemClick(position, filterName);
                        // The full rebind is what removes the highlight from the card that was
                        // selected before.
                        notifyDataSetChanged();
                    }
                }
            });
            return;
        }
        // Any holder that is not a sticker card is the none card, since onCreateViewHolder creates
        // only these two types.
        NoneViewHolder noneViewHolder = (NoneViewHolder) holder;
        RelativeLayout relativeLayout = noneViewHolder.borderLayout;
        ImageView imageView = noneViewHolder.noneIcon;
        TextView textView = noneViewHolder.noneText;
        // The none card's look comes from the shared AppConstants.blendMode and not from
        // selectedFilter.
        if (AppConstants.blendMode.equals("Normal")) {
            relativeLayout.setBackgroundResource(R.drawable.bg_none_selected);
            imageView.setImageResource(R.drawable.ic_blend_none_selected);
            textView.setTextColor(ContextCompat.getColor(context, R.color.subTabSelected));
        } else {
            relativeLayout.setBackgroundResource(R.drawable.bg_none);
            imageView.setImageResource(R.drawable.ic_filter_none);
            textView.setTextColor(ContextCompat.getColor(context, R.color.subTabDisSelected));
        }
        noneViewHolder.noneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // An empty selectedFilter matches no filter name, so every filter card binds as
                // unselected on the rebind below.
                selectedFilter = "";
                // Reports the fixed name "Normal" together with the none card's position.
                listener.onItemClick(position, "Normal");
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up each child view once when the holder is created and applies the white border, so a
     * new card starts unselected.
     */
    public final class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public ProgressBar progressBar;
        public RelativeLayout borderLayout;
        public TextView nameText;
        public StickerViewHolder(View view) {
            super(view);
            thumb = (ImageView) view.findViewById(R.id.stickerThumb);
            progressBar = (ProgressBar) this.itemView.findViewById(R.id.progressBar);
            borderLayout = (RelativeLayout) this.itemView.findViewById(R.id.borderlayout);
            nameText = (TextView) view.findViewById(R.id.txtFilterName);
            View border = borderLayout;
            if (border != null) {
                border.setBackgroundResource(R.drawable.select_sticker_blend_color_white);
            }
        }
    }

    /**
     * Holds the none card's border, icon and label, which bind restyles from
     * AppConstants.blendMode.
     */
    public final class NoneViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout borderLayout;
        public ImageView noneIcon;
        public TextView noneText;
        public NoneViewHolder(View view) {
            super(view);
            borderLayout = (RelativeLayout) view.findViewById(R.id.borderlayout);
            noneIcon = (ImageView) view.findViewById(R.id.stickerNone);
            noneText = (TextView) view.findViewById(R.id.txtNone);
        }
    }
}
