/*
 * Shows a list of background color swatches, where each null entry in the color list is drawn as a
 * row of two picker cards instead of a swatch. The highlighted swatch is tracked by
 * selectedPosition, and binding draws the border and check icon from it. A swatch click applies
 * the color through the host's EditorCallback, records the new position and rebinds every row with
 * notifyDataSetChanged. The click handler uses the RecyclerView saved in onAttachedToRecyclerView
 * and casts callback to BackgroundColorListener, so the adapter must be attached and built with
 * that listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;

/**
 * RecyclerView adapter for selecting a color or canvas option.
 */
public final class ColorSwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // --- Constants ---
    private static final int TYPE_COLOR = 0;
    /**
     * View type for null entries in colors; TYPE_COLOR covers every non-null entry.
     */
    private static final int TYPE_OPTION = 1;
    public static final int PLACEHOLDER = 0;

    // --- Members ---
    public View selectedView;
    /**
     * Adapter position of the highlighted swatch. -2 means none, and the -1 that indexOf returns
     * for an absent color also matches no row.
     */
    public int selectedPosition = -2;
    /**
     * Set only by onAttachedToRecyclerView; swatch clicks use it to read layout positions and to
     * find holders.
     */
    public RecyclerView recyclerView;
    /**
     * Receives picker-card clicks, and while it is null those clicks do nothing; it is assigned
     * from outside the adapter.
     */
    public EditorCallback listener;
    /**
     * Holds the constructor's listener; swatch clicks cast it to BackgroundColorListener and apply
     * colors through its host's listener.
     */
    public ColorSelectionCallback callback;
    /**
     * Boxed colors, one per row, where a null element stands for the option row.
     */
    public ArrayList<Integer> colors = new ArrayList<>();

    /**
     * Callback for color or option selection.
     */
    public interface ColorSelectionCallback {}

    /**
     * Constructor.
     */
    public ColorSwatchAdapter(ArrayList<Integer> colorList, BackgroundColorListener callback) {
        this.callback = callback;
        // The list is kept by reference, so the caller's later edits change the rows once the
        // adapter is notified.
        this.colors = colorList;
    }

    /**
     * Marks the swatch of the given color as selected; -2 clears the selection.
     */
    public void setSelectedColor(int color) {
        // Dropping the stored view sends the next click into the branch taken when no view was
        // selected before.
        this.selectedView = null;
        if (color == -2) {
            this.selectedPosition = -2;
        } else {
            // indexOf compares boxed Integers with equals and finds the first match; for example,
            // a color at index 3 selects row 3, and a missing color yields -1. Nothing is redrawn
            // here, so the change shows only after the rows are rebound.
            this.selectedPosition = colors.indexOf(color);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        // Kept so the click handler can map a clicked view to its position and find the previously
        // highlighted holder.
        this.recyclerView = rv;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the option layout, so null never reaches the unboxing in the color
        // branch of onBindViewHolder.
        return colors.get(position) == null ? TYPE_OPTION : TYPE_COLOR;
    }

    @Override
    public int getItemCount() {
        // Null option entries count as rows too.
        return colors.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_COLOR) {
            // Swatch layout, wrapped in a ColorViewHolder.
            View v = SessionSaver.inflate(parent, R.layout.mg_background_bg_color_list, null);
            return new ColorViewHolder(v);
        } else {
            // Every view type other than TYPE_COLOR gets the options layout.
            View v = SessionSaver.inflate(parent, R.layout.mg_text_static_options, null);
            return new OptionViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The holder's class decides the branch, matching the view type chosen in getItemViewType.
        if (holder instanceof ColorViewHolder) {
            final ColorViewHolder colorHolder = (ColorViewHolder) holder;
            // Only non-null entries reach this branch, because null entries were given an option
            // holder.
            final int color = colors.get(position);
            colorHolder.swatch.setCardBackgroundColor(color);

            //Select the view
            if (colorHolder.checkIcon != null && colorHolder.container != null) {
                // The highlight is redrawn from selectedPosition on every bind, so a recycled
                // holder never keeps another row's border or check icon.
                if (selectedPosition == position) {
                    colorHolder.container.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                    colorHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    colorHolder.container.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                    colorHolder.checkIcon.setVisibility(View.GONE);
                }
            }

            //Set click listener
            colorHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of captured at bind time, so it
                    // stays current after rows move.
                    int adapterPosition = recyclerView.getChildLayoutPosition(v);
                    int previouslySelectedPosition = selectedPosition;

                    // Clears the old border directly. findViewHolderForAdapterPosition returns
                    // null when that row is off screen or the position is -2, and in that case
                    // only the rebind below resets it.
                    ColorViewHolder viewHolder = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(previouslySelectedPosition);
                    if (viewHolder != null) {
                        viewHolder.container.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        colorHolder.checkIcon.setVisibility(View.GONE);
                    }

                    // selectedView is set on every click and cleared by setSelectedColor, so this
                    // branch runs after any click since the last setSelectedColor.
                    if (selectedView != null) {
                        int selectedColor = colors.get(adapterPosition);
                        BackgroundColorListener colorListener = (BackgroundColorListener) callback;
                        EditorCallback editor = colorListener.host.listener;
                        // Without an editor the color is not applied, but the position below is
                        // still recorded as selected.
                        if (editor != null) {
                            // prepareEdit runs before applyBackground; the arguments after the
                            // color are fixed constants at this call.
                            editor.prepareEdit();
                            colorListener.host.listener.applyBackground(selectedColor, null, "", 1);
                        }
                        selectedPosition = adapterPosition;

                        // Select the view
                        colorHolder.container.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                        colorHolder.checkIcon.setVisibility(View.VISIBLE);

                        selectedView = v;
                    } else {
                        // Same apply-and-record steps as the branch above; only the styling set on
                        // this holder differs.
                        int selectedColor = colors.get(adapterPosition);
                        BackgroundColorListener colorListener = (BackgroundColorListener) callback;
                        EditorCallback editor = colorListener.host.listener;
                        if (editor != null) {
                            editor.prepareEdit();
                            colorListener.host.listener.applyBackground(selectedColor, null, "", 1);
                        }
                        selectedPosition = adapterPosition;

                        colorHolder.container.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        colorHolder.checkIcon.setVisibility(View.GONE);

                        selectedView = v;
                    }

                    // Rebinds every row, so the final border and check icon come from
                    // selectedPosition and replace whatever styling either branch set just above.
                    notifyDataSetChanged();
                }
            });
        } else {
            OptionViewHolder optionHolder = (OptionViewHolder) holder;

            // Toggle pro label visibility based on purchase status
            if (optionHolder.canvasProLabel != null && optionHolder.colorProLabel != null) {
                // The pro labels are hidden once SessionManager reports the ad-free purchase and
                // shown otherwise; this is checked again on every bind.
                if (SessionManager.getInstance().isPurchasedAdFree()) {
                    optionHolder.canvasProLabel.setVisibility(View.GONE);
                    optionHolder.colorProLabel.setVisibility(View.GONE);
                } else {
                    optionHolder.canvasProLabel.setVisibility(View.VISIBLE);
                    optionHolder.colorProLabel.setVisibility(View.VISIBLE);
                }
            }

            if (optionHolder.canvasPickerCard != null) {
                optionHolder.canvasPickerCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // 2 asks the listener for the canvas color picker; the color card
                            // below passes 1.
                            listener.openColorPicker(2);
                        }
                    }
                });
            }

            if (optionHolder.colorPickerCard != null) {
                optionHolder.colorPickerCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.openColorPicker(1);
                        }
                    }
                });
            }
        }
    }

    // viewholder implementations
    public final class OptionViewHolder extends RecyclerView.ViewHolder {
        public CardView colorPickerCard;
        public CardView canvasPickerCard;
        public ImageView canvasProLabel;
        public ImageView colorProLabel;

        /**
         * An inner (non-static) holder that finds the two picker cards and their pro label icons
         * in the options layout.
         */
        public OptionViewHolder(View item) {
            super(item);
            this.colorPickerCard = (CardView) item.findViewById(R.id.cardColorPicker);
            RelativeLayout borderLayout = (RelativeLayout) item.findViewById(R.id.borderlayout);
            this.canvasPickerCard = (CardView) item.findViewById(R.id.cardCanvasColorPicker);

            this.canvasProLabel = (ImageView) item.findViewById(R.id.proLabelCanvasColorPicker);
            this.colorProLabel = (ImageView) item.findViewById(R.id.proLabelColorPicker);
        }
    }

    /**
     * Holder for a swatch row: the card that shows the color, the container whose background draws
     * the selection border, and the check icon.
     */
    public final static class ColorViewHolder extends RecyclerView.ViewHolder {
        public CardView swatch;
        public RelativeLayout container;
        public ImageView checkIcon;

        public ColorViewHolder(View item) {
            super(item);
            this.swatch = (CardView) item.findViewById(R.id.color_picker_view);
            this.container = (RelativeLayout) item.findViewById(R.id.layColor);
            this.checkIcon = (ImageView) item.findViewById(R.id.imgSelectRight);
        }
    }


}
