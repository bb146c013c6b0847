/*
 * Binds a list of filter items into a RecyclerView where position 0 is a fixed "None" tile and
 * every later position is a filter tile with a thumbnail and name. Selection lives in selectedId,
 * with -1 meaning no filter, and in selectedPosition, the adapter position of the last tapped
 * filter. Each bind styles a tile from those fields. Each click restyles the old and new tiles
 * directly, updates the fields and then calls notifyDataSetChanged so all tiles rebind. Clicks
 * report to itemClickListener, while a second tap on the selected filter or a tap on its opacity
 * bar goes to onFilterSelectedListener; the handlers use the recyclerView captured in
 * onAttachedToRecyclerView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.List;

public final class FilterAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int defaultPosition;
    public Context context;
    public ItemListener itemClickListener;
    public FilterSelectListener onFilterSelectedListener;
    public ImageLoader imageLoader;
    public List<FilterResponse.FilterItem> filters;
    public RecyclerView recyclerView;
    /**
     * Adapter position of the last tapped filter tile; only filter clicks set it, so it stays -1
     * until the first filter tap and afterwards holds a position of 1 or more.
     */
    public int selectedPosition = -1;
    /**
     * Id of the selected filter, or -1 for the None tile; binds compare it with Integer.equals, so
     * boxed ids match by value rather than by identity.
     */
    public Integer selectedId = -1;

    static {
        defaultPosition = 0;
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public ImageView opacityBar;
        public TextView filterName;
        public ProgressBar progress;
        public RelativeLayout border;

        public FilterViewHolder(View view) {
            super(view);
            this.thumb = (ImageView) view.findViewById(R.id.stickerThumb);
            this.progress = (ProgressBar) this.itemView.findViewById(R.id.progressBar);
            this.border = (RelativeLayout) this.itemView.findViewById(R.id.borderlayout);
            this.opacityBar = (ImageView) this.itemView.findViewById(R.id.opacityBar);
            this.filterName = (TextView) view.findViewById(R.id.txtFilterName);
            // Starts the border as opaque white (-1 as an ARGB colour int); binding later replaces
            // it with a drawable.
            this.border.setBackgroundColor(-1);
        }

    }

    public final class NoneViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout border;
        public ImageView noneIcon;
        public TextView noneLabel;

        public NoneViewHolder(View view) {
            super(view);
            this.border = (RelativeLayout) view.findViewById(R.id.borderlayout);
            this.noneLabel = (TextView) view.findViewById(R.id.txtNone);
            this.noneIcon = (ImageView) this.itemView.findViewById(R.id.stickerNone);
        }

    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show once the adapter
     * is notified; the list's first entry backs the None tile.
     */
    public FilterAdapter2(Activity activity, GlideImageLoader imageLoader, List list) {
        this.context = activity;
        this.imageLoader = imageLoader;
        this.filters = list;
        list.size();
    }

    /**
     * Stores the id and rebinds every tile so the None tile and the filter tiles all pick up the
     * new selection; filterId must not be null because intValue is called on it, and
     * selectedPosition is left unchanged.
     */
    public void setSelectedId(Integer filterId) {
        if (filterId.intValue() == -1) {
            this.selectedId = -1;
        } else {
            this.selectedId = filterId;
        }
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.filters.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Position 0 gets view type 1, the None tile, and every other position gets type 0, which
        // onCreateViewHolder maps to the two holder classes; a list of 5 items gives one None tile
        // and four filter tiles.
        return position == 0 ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept for the click handlers, which look up the previously selected tile through it.
        this.recyclerView = recyclerView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Filter tiles are not bound at all once the context is no longer alive; the None tile is
        // still bound.
        if (holder instanceof FilterViewHolder && !AppUtils.isContextAlive(this.context)) {
            return;
        }
        if (!(holder instanceof FilterViewHolder)) {
            /*Start : For None Filter option*/
            final NoneViewHolder noneViewHolder = (NoneViewHolder) holder;
            // The item at position 0 is captured only to hand to itemClickListener when None is
            // tapped.
            final FilterResponse.FilterItem filterItem = this.filters.get(position);
            noneViewHolder.noneLabel.setText("None");
            // The None tile looks selected when selectedId is null or -1, and unselected once any
            // filter id is stored.
            if (this.selectedId != null && this.selectedId.intValue() != -1) {
                noneViewHolder.border.setBackgroundResource(R.drawable.bg_none);
                noneViewHolder.noneIcon.setImageResource(R.drawable.ic_filter_none);
                noneViewHolder.noneLabel.setTextColor(ContextCompat.getColor(this.context, R.color.subTabDisSelected));
            } else {
                noneViewHolder.border.setBackgroundResource(R.drawable.bg_none_selected);
                noneViewHolder.noneIcon.setImageResource(R.drawable.ic_filter_none_selected);
                noneViewHolder.noneLabel.setTextColor(ContextCompat.getColor(this.context, R.color.subTabSelected));
            }
            noneViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    if (FilterAdapter2.this.itemClickListener != null) {
                        if (noneViewHolder.getBindingAdapterPosition() != -1) {
                            // Nothing happens unless a listener is set, the tile still has an
                            // adapter position and some filter is selected, so tapping None while
                            // None is already active is ignored.
                            if (FilterAdapter2.this.selectedId.intValue() != -1 && AppUtils.isContextAlive(FilterAdapter2.this.context)) {
                                // Restyles the previously tapped filter tile at once if it is on
                                // screen; when it is scrolled away, the rebind below styles it
                                // instead.
                                FilterViewHolder previousHolder = (FilterViewHolder) FilterAdapter2.this.recyclerView.findViewHolderForAdapterPosition(FilterAdapter2.this.selectedPosition);
                                if (previousHolder != null) {
                                    if (previousHolder.border != null) {
                                        previousHolder.border.setBackgroundColor(FilterAdapter2.this.context.getResources().getColor(R.color.white));
                                    } else {
                                        int ignored = FilterAdapter2.defaultPosition;
                                    }
                                    if (previousHolder.opacityBar != null) {
                                        previousHolder.opacityBar.setVisibility(View.GONE);
                                    }
                                } else {
                                    int ignored = FilterAdapter2.defaultPosition;
                                }
                                noneViewHolder.border.setBackgroundResource(R.drawable.bg_none_selected);
                                noneViewHolder.noneIcon.setImageResource(R.drawable.ic_blend_none_selected);
                                noneViewHolder.noneLabel.setTextColor(ContextCompat.getColor(FilterAdapter2.this.context, R.color.subTabSelected));
                                // Set to -1 before notifyDataSetChanged so the rebind styles None
                                // as selected and every filter tile as unselected.
                                FilterAdapter2.this.selectedId = -1;
                                if (FilterAdapter2.this.itemClickListener != null) {
                                    FilterAdapter2.this.itemClickListener.onItemClick(noneViewHolder.getBindingAdapterPosition(), filterItem);
                                }
                                FilterAdapter2.this.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
            /*End : For None Filter option*/
        } else {
            final FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
            // Name and id are captured per bind, so the click handlers below compare against the
            // id of the item bound at this moment.
            final FilterResponse.FilterItem filterItem2 = this.filters.get(position);
            final String name = filterItem2.getName();
            final Integer filterId = filterItem2.getId();
            try {
                // The thumbnail is set only from an already loaded bitmap; when there is none the
                // ImageView is left as it is. Any exception here is printed and the bind goes on.
                if (filterItem2.getFilterBitmap() != null) {
                    Bitmap filterBitmap = filterItem2.getFilterBitmap();
                    if (filterBitmap != null) {
                        filterViewHolder.thumb.setImageBitmap(filterBitmap);
                    }
                } else {
                    filterItem2.toString();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            filterViewHolder.filterName.setText(name);
            // Every bind first resets the tile to its unselected look, because holders are reused
            // across positions; the check below then applies the selected look.
            filterViewHolder.border.setBackgroundResource(R.drawable.select_sticker_blend_color_white);
            filterViewHolder.filterName.setTextColor(ContextCompat.getColor(this.context, R.color.subTabDisSelected));
            filterViewHolder.progress.setVisibility(View.GONE);
            filterViewHolder.opacityBar.setVisibility(View.GONE);
            // Example: with selectedId 7, the item with id 7 gets the start border, the selected
            // text colour and a visible opacity bar, while id 9 stays unselected.
            if (this.selectedId == null || !this.selectedId.equals(filterId)) {
                filterViewHolder.border.setBackgroundResource(R.drawable.select_sticker_blend_color_white);
                filterViewHolder.filterName.setTextColor(ContextCompat.getColor(this.context, R.color.subTabDisSelected));
                filterViewHolder.opacityBar.setVisibility(View.GONE);
            } else {
                filterViewHolder.border.setBackgroundResource(R.drawable.select_sticker_blend_color_start);
                filterViewHolder.filterName.setTextColor(ContextCompat.getColor(this.context, R.color.subTabSelected));
                filterViewHolder.opacityBar.setVisibility(View.VISIBLE);
            }
            filterViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    if (FilterAdapter2.this.itemClickListener != null) {
                        // -1 means the holder no longer has an adapter position, so the tap is
                        // dropped.
                        if (filterViewHolder.getBindingAdapterPosition() != -1) {
                            if (AppUtils.isContextAlive(FilterAdapter2.this.context)) {
                                FilterViewHolder previousHolder = (FilterViewHolder) FilterAdapter2.this.recyclerView.findViewHolderForAdapterPosition(FilterAdapter2.this.selectedPosition);
                                if (previousHolder != null) {
                                    if (previousHolder.border != null) {
                                        previousHolder.border.setBackgroundColor(FilterAdapter2.this.context.getResources().getColor(R.color.white));
                                    } else {
                                        int ignored = FilterAdapter2.defaultPosition;
                                    }
                                    if (previousHolder.opacityBar != null) {
                                        previousHolder.opacityBar.setVisibility(View.GONE);
                                    }
                                } else {
                                    int ignored = FilterAdapter2.defaultPosition;
                                }
                                filterViewHolder.border.setBackgroundResource(R.drawable.select_sticker_blend_color_start);
                                filterViewHolder.filterName.setTextColor(ContextCompat.getColor(FilterAdapter2.this.context, R.color.subTabSelected));
                                filterViewHolder.opacityBar.setVisibility(View.VISIBLE);

                                // A second tap on the selected filter goes to the select listener instead of the item click
                                if (filterItem2 != null && FilterAdapter2.this.selectedId != null && FilterAdapter2.this.selectedId.equals(filterId)) {
                                    int ignored = FilterAdapter2.defaultPosition;
                                    if (FilterAdapter2.this.onFilterSelectedListener != null) {
                                        FilterAdapter2.this.onFilterSelectedListener.onItemResult(filterItem2);
                                    }
                                } else if (FilterAdapter2.this.itemClickListener == null || filterItem2 == null) {
                                    int ignored = FilterAdapter2.defaultPosition;
                                } else {
                                    FilterAdapter2.this.itemClickListener.onItemClick(filterViewHolder.getBindingAdapterPosition(), filterItem2);
                                }


                                // The ids are stored only after the comparison above, which needs
                                // the previous selectedId to spot a second tap; the rebind then
                                // moves the selected look to this tile.
                                FilterAdapter2.this.selectedId = filterId;
                                FilterAdapter2.this.selectedPosition = filterViewHolder.getBindingAdapterPosition();
                                FilterAdapter2.this.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
            // The opacity bar is visible only on the selected tile, and a tap on it reports that
            // tile to onFilterSelectedListener, just like a second tap on the tile.
            filterViewHolder.opacityBar.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    if (filterItem2 != null && FilterAdapter2.this.selectedId != null && FilterAdapter2.this.selectedId.equals(filterId)) {
                        int ignored = FilterAdapter2.defaultPosition;
                        if (FilterAdapter2.this.onFilterSelectedListener != null) {
                            FilterAdapter2.this.onFilterSelectedListener.onItemResult(filterItem2);
                        }
                    }
                }
            });
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 inflates the filter card; any other type, in practice 1 for position 0,
        // inflates the None card.
        if (viewType == 0) {
            return new FilterViewHolder(SessionSaver.inflate(viewGroup, R.layout.mg_filter_card_sticker, null));
        }
        return new NoneViewHolder(SessionSaver.inflate(viewGroup, R.layout.mg_filter_none_sticker, null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only filter tiles hold a thumbnail image, so only they are cleared; the cast relies on
        // the loader being the GlideImageLoader given to the constructor.
        if (holder instanceof FilterViewHolder) {
            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
            if (this.imageLoader != null && filterViewHolder.thumb != null) {
                ((GlideImageLoader) this.imageLoader).clearImage(filterViewHolder.thumb);
            }
        }
    }
}
