/*
 * RecyclerView adapter that lists sticker filters: a null entry in filters shows a "None" cell,
 * and every other entry shows a filter card. The current choice is kept in selectedFilterName,
 * where "" or null means none, and in selectedPosition. Tapping a new card reports it through
 * itemListener, while tapping the selected card again or its indicator reports through
 * selectionListener. Tapping None reports -1 through onItemChecked. Each click that changes the
 * choice ends with notifyDataSetChanged, so every cell rebinds from these fields. labels is read
 * by the same position as filters.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

public final class StickerFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int defaultIndex = 0;
    public ArrayList<FilterItem> filters = new ArrayList<>();
    public Context context;
    public ItemListener itemListener;
    /**
     * Empty or null means no filter is chosen, which is the state that highlights the None cell.
     */
    public String selectedFilterName = "";
    public String[] labels;
    /**
     * Set in onAttachedToRecyclerView; card clicks use it to find the previously selected holder,
     * so clicks need the adapter to be attached.
     */
    public RecyclerView recyclerView;
    public ImageLoader imageLoader;
    public FilterSelectListener selectionListener;
    /**
     * Adapter position of the last tapped card; it stays -1 until a card is first tapped, and
     * tapping None does not change it.
     */
    public int selectedPosition = -1;

    public StickerFilterAdapter(Activity activity, GlideImageLoader imageLoader, ArrayList filters, String[] labels) {
        this.context = activity;
        this.imageLoader = imageLoader;
        // The list passed in is held as is, not copied. filters and labels must be non-null,
        // since size and length are read here.
        this.filters.clear();
        this.filters = filters;
        this.labels = labels;
        this.filters.size();
        int length = labels.length;
    }

    @Override
    public final int getItemCount() {
        return this.filters.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Null entries map to view type 1, the None cell, and all other entries to 0;
        // onCreateViewHolder inflates the matching layout.
        return this.filters.get(position) == null ? 1 : 0;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Filter cards skip binding once the context is no longer alive, while the None cell still
        // binds.
        if (viewHolder instanceof FilterViewHolder && !AppUtils.isContextAlive(this.context)) {
            return;
        }
        if (!(viewHolder instanceof FilterViewHolder)) {
            NoneViewHolder noneViewHolder = (NoneViewHolder) viewHolder;
            noneViewHolder.nameText.setText("None");
            String selectedName = this.selectedFilterName;
            // The None cell is highlighted exactly when no filter name is stored.
            if (selectedName == null || selectedName.isEmpty()) {
                noneViewHolder.border.setBackgroundResource(R.drawable.bg_none_selected);
                noneViewHolder.icon.setImageResource(R.drawable.ic_blend_none_selected);
                noneViewHolder.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.subTabSelected));
            } else {
                noneViewHolder.border.setBackgroundResource(R.drawable.bg_none);
                noneViewHolder.icon.setImageResource(R.drawable.ic_filter_none);
                noneViewHolder.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.subTabDisSelected));
            }
            noneViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (StickerFilterAdapter.this.itemListener != null) {
                        // Tapping None acts only when a filter is selected and itemListener is
                        // set; it reports position -1 with TRUE and then clears the name.
                        // notifyDataSetChanged rebinds on a later layout pass, so the rebind
                        // already sees the cleared name.
                        if (StickerFilterAdapter.this.selectedFilterName != null && !StickerFilterAdapter.this.selectedFilterName.isEmpty()) {
                            StickerFilterAdapter.this.itemListener.onItemChecked(-1, Boolean.TRUE);
                            StickerFilterAdapter.this.notifyDataSetChanged();
                            StickerFilterAdapter.this.selectedFilterName = "";
                        }
                    }
                }
            });
            return;
        }

        final FilterViewHolder filterViewHolder = (FilterViewHolder) viewHolder;

        FilterItem filterItem = filters.get(position);

        final String filterName = filterItem.getFilterName();
        int imgId = filterItem.getImgId();
        // An id of 0 or less leaves the thumbnail image as it is.
        if (imgId > 0) {
            filterViewHolder.thumb.setImageResource(imgId);
        }
        String[] labels = this.labels;
        // Positions beyond labels keep their current text; with three labels, for example,
        // position 3 gets none.
        if (position < labels.length) {
            filterViewHolder.nameText.setText(labels[position]);
        }
        // Every card is first reset to the unselected look, then restyled below only if its name
        // equals the stored one.
        filterViewHolder.border.setBackgroundResource(R.drawable.select_sticker_blend_color_white);
        filterViewHolder.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.subTabDisSelected));
        filterViewHolder.progress.setVisibility(View.GONE);
        filterViewHolder.selectedIndicator.setVisibility(View.GONE);
        String selectedName = this.selectedFilterName;
        if (selectedName == null || !selectedName.equals(filterName)) {
            filterViewHolder.border.setBackgroundResource(R.drawable.select_sticker_blend_color_white);
            filterViewHolder.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.subTabDisSelected));
            filterViewHolder.selectedIndicator.setVisibility(View.GONE);
        } else {
            filterViewHolder.border.setBackgroundResource(R.drawable.select_sticker_blend_color_start);
            filterViewHolder.nameText.setTextColor(ContextCompat.getColor(this.context, R.color.subTabSelected));
            filterViewHolder.selectedIndicator.setVisibility(View.VISIBLE);
        }
        filterViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clicks on a holder that no longer has a position
                // are ignored.
                if (StickerFilterAdapter.this.itemListener != null && filterViewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Reset the previously selected item before highlighting this one
                    FilterViewHolder previousHolder = (FilterViewHolder) StickerFilterAdapter.this.recyclerView.findViewHolderForAdapterPosition(StickerFilterAdapter.this.selectedPosition);
                    if (previousHolder != null) {
                        if (previousHolder.border != null) {
                            previousHolder.border.setBackgroundColor(StickerFilterAdapter.this.context.getResources().getColor(R.color.white));
                        }
                        if (previousHolder.selectedIndicator != null) {
                            previousHolder.selectedIndicator.setVisibility(View.GONE);
                        }
                    }

                    // The tapped card is highlighted at once, before the full rebind.
                    filterViewHolder.border.setBackgroundResource(R.drawable.select_sticker_blend_color_start);
                    filterViewHolder.nameText.setTextColor(ContextCompat.getColor(StickerFilterAdapter.this.context, R.color.subTabSelected));
                    filterViewHolder.selectedIndicator.setVisibility(View.VISIBLE);

                    // A second tap on the already selected filter goes to
                    // selectionListener.onResult; a tap on any other filter goes to
                    // itemListener.onItemClick with its position and name.
                    if (StickerFilterAdapter.this.selectedFilterName != null && StickerFilterAdapter.this.selectedFilterName.equals(filterName)) {
                        if (StickerFilterAdapter.this.selectionListener != null) {
                            StickerFilterAdapter.this.selectionListener.onResult(filterName);
                        }
                    } else {
                        if (StickerFilterAdapter.this.itemListener != null) {
                            StickerFilterAdapter.this.itemListener.onItemClick(filterViewHolder.getBindingAdapterPosition(), filterName);
                        }
                    }
                    // The name and position are stored before notifyDataSetChanged, so the rebind
                    // marks this card as selected.
                    StickerFilterAdapter.this.selectedFilterName = filterName;
                    StickerFilterAdapter.this.selectedPosition = filterViewHolder.getBindingAdapterPosition();
                    StickerFilterAdapter.this.notifyDataSetChanged();
                }
            }
        });
        filterViewHolder.selectedIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The indicator forwards to selectionListener only for the card whose name is
                // stored, which is the same card on which the indicator is shown.
                if (StickerFilterAdapter.this.selectedFilterName != null && StickerFilterAdapter.this.selectedFilterName.equals(filterName)) {
                    if (StickerFilterAdapter.this.selectionListener != null) {
                        StickerFilterAdapter.this.selectionListener.onResult(filterName);
                    }
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 gets a filter card; any other type gets the None cell.
        if (viewType == 0) {
            return new FilterViewHolder(SessionSaver.inflate(viewGroup, R.layout.mg_filter_card_sticker, null));
        }
        return new NoneViewHolder(SessionSaver.inflate(viewGroup, R.layout.mg_filter_none_sticker, null));
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);

        // Only filter cards hold a loaded thumbnail, so only they clear it through the image
        // loader. The cast matches the GlideImageLoader type that the constructor takes.
        if (viewHolder instanceof FilterViewHolder) {
            FilterViewHolder filterViewHolder = (FilterViewHolder) viewHolder;
            if (imageLoader != null && filterViewHolder.thumb != null) {
                ((GlideImageLoader) imageLoader).clearImage(filterViewHolder.thumb);
            }
        }
    }

    /**
     * Holder for one filter card (thumbnail, name, border, selection indicator and progress
     * spinner), each looked up by id in the card layout.
     */
    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView nameText;
        public RelativeLayout border;
        public ImageView selectedIndicator;
        public ProgressBar progress;

        public FilterViewHolder(View view) {
            super(view);
            this.thumb = (ImageView) view.findViewById(R.id.stickerThumb);

            this.progress = (ProgressBar) this.itemView.findViewById(R.id.progressBar);
            this.border = (RelativeLayout) this.itemView.findViewById(R.id.borderlayout);
            this.selectedIndicator = (ImageView) this.itemView.findViewById(R.id.opacityBar);
            this.nameText = (TextView) view.findViewById(R.id.txtFilterName);
            // border is used right away, so the card layout must contain borderlayout.
            this.border.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Holder for the None cell, with its icon, label and border.
     */
    public final class NoneViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public RelativeLayout border;

        public NoneViewHolder(View view) {
            super(view);
            this.border = (RelativeLayout) view.findViewById(R.id.borderlayout);
            this.nameText = (TextView) view.findViewById(R.id.txtNone);
            this.icon = (ImageView) this.itemView.findViewById(R.id.stickerNone);
        }
    }
}
