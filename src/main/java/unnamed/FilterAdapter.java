/*
 * Shows a row of filter cards in a RecyclerView, with a "None" card for each null entry in the
 * list, and tracks the chosen filter both by name and by adapter position. Binding styles a card
 * as selected when its filter name equals selectedFilterName. Tapping a card restyles it at once,
 * reports a repeat tap to selectListener or a new choice to itemListener, then stores the
 * selection and rebinds every row. Tapping the None card reports position -1 through
 * itemListener.onItemChecked and clears the name. The recyclerView field is set on attach and read
 * by the card click handler, so card clicks expect the adapter to be attached.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set to 0 in a static initializer, so it is read at run time rather than inlined as a
     * constant.
     */
    public static final int EMPTY_VALUE;

    static {
        EMPTY_VALUE = 0;
    }

    public ArrayList<FilterItem> items= new ArrayList<>();

    public Context context;
    public ItemListener itemListener;
    @Nullable
    public FilterSelectListener selectListener;
    /**
     * An empty string means no filter is chosen; the None card reads it that way.
     */
    public String selectedFilterName = "";
    /**
     * Stays -1 until a card is tapped; tapping None clears the name but leaves this value
     * unchanged.
     */
    public int selectedPosition = -1;
    public RecyclerView recyclerView;

    public ImageLoader imageLoader;
    public String[] filterNames;

    private static final int VIEW_TYPE_CARD = 0;
    private static final int VIEW_TYPE_NONE = 1;

    /**
     * The field's initial list is emptied and then replaced by the caller's list, which is kept as
     * the backing list rather than copied; filterNames supplies the card labels by adapter
     * position.
     */
    public  FilterAdapter(Activity context, GlideImageLoader imageLoader, ArrayList<FilterItem> items, String[] filterNames) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.items.clear();
        this.items = items;
        this.filterNames = filterNames;
        items.size();
        int length = filterNames.length;
    }


    @Override
    public final   void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only card holders load images, so only they have a thumb to clear; the null checks cover
        // a missing loader or view.
        if (holder instanceof CardViewHolder) {
            if (imageLoader != null && ((CardViewHolder) holder).thumb != null) {
                ((GlideImageLoader) imageLoader).clearImage(((CardViewHolder) holder).thumb);
            }
        }
    }

    @Override
    public final int getItemCount() {

        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // A null entry selects the None layout; for example items [null, f1, f2] give a None card
        // at position 0 and filter cards at 1 and 2.
        FilterItem item = items.get(position);
        return item ==  null ? VIEW_TYPE_NONE : VIEW_TYPE_CARD;
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_CARD inflates the None layout.
        if (viewType == VIEW_TYPE_CARD) {
            View v = SessionSaver.inflate(parent, R.layout.mg_filter_card_sticker, null);
            return new CardViewHolder(v);
        } else {
            View v = SessionSaver.inflate(parent, R.layout.mg_filter_none_sticker, null);
            return new NoneViewHolder(v);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardViewHolder) {
            CardViewHolder cardHolder = (CardViewHolder) holder;
            FilterItem item = items.get(position);
            String filterName = item.getFilterName();
            int imgId = item.getImgId();

            // An image id of 0 or less leaves the thumb as it was.
            if (imgId > 0) {
                cardHolder.thumb.setImageResource(imgId);
            }

            // Labels are taken by adapter position, not by filter index: with items [null, f1,
            // f2], f1 is labelled filterNames[1]. A position past the end of the array leaves the
            // label unchanged.
            if (position < filterNames.length) {
                cardHolder.nameText.setText(filterNames[position]);
            }

            // The unselected style is applied first so a recycled holder never keeps the highlight
            // of the filter it showed before.
            cardHolder.borderLayout.setBackgroundResource(R.drawable.select_sticker_blend_color_white);
            cardHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.subTabDisSelected));
            cardHolder.progressBar.setVisibility(View.GONE);
            cardHolder.opacityBar.setVisibility(View.GONE);

            if (selectedFilterName != null && selectedFilterName.equals(filterName)) {
                cardHolder.borderLayout.setBackgroundResource(R.drawable.select_sticker_blend_color_start);
                cardHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.subTabSelected));
                cardHolder.opacityBar.setVisibility(View.VISIBLE);
            } else {
                cardHolder.borderLayout.setBackgroundResource(R.drawable.select_sticker_blend_color_white);
                cardHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.subTabDisSelected));
                cardHolder.opacityBar.setVisibility(View.GONE);
            }

            cardHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when no itemListener is set or the holder has no adapter
                    // position (-1), for example while it is being removed.
                    if (itemListener==null || cardHolder.getBindingAdapterPosition()==-1) return;

                    // Clears the border and opacity bar of the previously selected card right
                    // away; when that card is off screen the lookup gives null and only the later
                    // rebind restyles it.
                    CardViewHolder tempHolder = (CardViewHolder)recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                    if (tempHolder!=null && tempHolder.borderLayout!=null){
                        tempHolder.borderLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }else{
                        int emptyValue = EMPTY_VALUE;
                    }

                    if (tempHolder!=null && tempHolder.opacityBar!=null){
                        tempHolder.opacityBar.setVisibility(View.GONE);
                    }
                    cardHolder.borderLayout.setBackgroundResource(R.drawable.select_sticker_blend_color_start);
                    cardHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.subTabSelected));
                    cardHolder.opacityBar.setVisibility(View.VISIBLE);

                    // A tap on the filter that is already selected goes to
                    // selectListener.onResult; a tap on a different filter goes to
                    // itemListener.onItemClick with the new position.
                    if (selectedFilterName != null && selectedFilterName.equals(filterName)) {
                        int emptyValue = EMPTY_VALUE;
                        if (selectListener != null) {
                            selectListener.onResult(filterName);
                        }
                    } else {
                        if (itemListener != null) {
                            itemListener.onItemClick(cardHolder.getBindingAdapterPosition(), filterName);
                        } else {
                            int emptyValue = EMPTY_VALUE;
                        }
                    }

                    // The selection is stored after the listeners run, so inside onItemClick
                    // selectedFilterName still holds the previous name.
                    selectedFilterName = filterName;
                    selectedPosition = cardHolder.getBindingAdapterPosition();
                    // Rebinds every row so all cards and the None card take their styles from the
                    // new selection.
                    notifyDataSetChanged();
                }
            });


            // The opacity bar reacts only while its card is the selected one, forwarding the
            // filter name to selectListener.
            cardHolder.opacityBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(selectedFilterName != null && selectedFilterName.equals(filterName))) {

                    } else {
                        int emptyValue = EMPTY_VALUE;
                        if (selectListener != null) {
                            selectListener.onResult(filterName);
                        }
                    }
                }
            });
        } else {
            NoneViewHolder noneHolder = (NoneViewHolder)holder;
            noneHolder.nameText.setText("None");

            // The None card is styled as selected when no filter name is stored.
            if (selectedFilterName == null || selectedFilterName.isEmpty()) {
                noneHolder.background.setBackgroundResource(R.drawable.bg_none_selected);
                noneHolder.iconView.setImageResource(R.drawable.ic_blend_none_selected);
                noneHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.subTabSelected));
            } else {
                noneHolder.background.setBackgroundResource(R.drawable.bg_none);
                noneHolder.iconView.setImageResource(R.drawable.ic_filter_none);
                noneHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.subTabDisSelected));
            }

            noneHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only when a filter is selected and itemListener is set. The rebind
                    // requested here runs on a later layout pass, after the name below has been
                    // cleared, so rows see no selection.
                    if (itemListener != null && (selectedFilterName != null && !selectedFilterName.isEmpty())) {
                        itemListener.onItemChecked(-1,true);
                        notifyDataSetChanged();
                        selectedFilterName = "";
                    }
                }
            });
        }
    }

    public final class NoneViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout background;
        public TextView nameText;
        public ImageView iconView;

        public NoneViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.borderlayout);
            nameText = itemView.findViewById(R.id.txtNone);
            this.iconView = itemView.findViewById(R.id.stickerNone);
        }
    }

    public final class CardViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public RelativeLayout borderLayout;
        public ImageView opacityBar;
        public ProgressBar progressBar;
        public TextView nameText;

        public CardViewHolder( View itemView) {
            super(itemView);
            this.thumb = itemView.findViewById(R.id.stickerThumb);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.borderLayout = itemView.findViewById(R.id.borderlayout);
            this.opacityBar = itemView.findViewById(R.id.opacityBar);
            this.nameText = itemView.findViewById(R.id.txtFilterName);
            // Starts the border opaque white (-1 is 0xFFFFFFFF as an ARGB int); binding then
            // replaces it with a drawable.
            this.borderLayout.setBackgroundColor(-1);
        }
    }
}
