/*
 * Shows a blend color list in which each non-null entry of colors becomes a swatch row and each
 * null entry becomes a row of fixed options: color picker, canvas color and none. selectedPosition
 * holds the highlighted swatch index, with -2 meaning the none option. onBindViewHolder draws the
 * highlights from it, and click handlers update it and then call notifyDataSetChanged so every row
 * is rebound. Swatch taps report the color through listener, which is cast to PageChangeHandler,
 * while the option row reports codes 1, 2 and 3 through optionListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;

public final class BlendColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int placeholder = 0;
    public EditorCallback optionListener;
    public BlendListener listener;
    public RecyclerView recyclerView;
    /**
     * Set to the clicked row by a swatch tap and cleared by select. Whether it is null picks which
     * border the clicked row gets before the rebind.
     */
    public View selectedView;
    /**
     * -2 marks the none option. select leaves -1 when the color is not in the list, and then no
     * row is highlighted.
     */
    public int selectedPosition;
    /**
     * Non-null entries are color ints for the swatches, and null entries mark option rows (see
     * getItemViewType).
     */
    public ArrayList<Integer> colors;

    public BlendColorAdapter(ArrayList<Integer> colorsList, PageChangeHandler pageChangeHandler) {
        new ArrayList<>();
        this.selectedPosition = -2;
        this.colors = colorsList;
        this.listener = pageChangeHandler;
    }

    /**
     * Maps a color back to its position: colors [null, RED, BLUE] with select(BLUE) gives 2, and
     * -2 selects the none option. No rows are rebound here, so the change shows only on the next
     * bind.
     */
    public final void select(int color) {
        this.selectedView = null;
        if (color == -2) {
            this.selectedPosition = -2;
        } else {
            this.selectedPosition = this.colors.indexOf(color);
        }

    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries give type 1, the option row, and all others give type 0, a swatch.
        return this.colors.get(position) == null ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int color;
        if (holder instanceof BlendColorAdapter.ColorViewHolder) {
            final BlendColorAdapter.ColorViewHolder blendColorViewHolder = (BlendColorAdapter.ColorViewHolder) holder;
            // Unboxing here relies on the view type: only non-null entries get a ColorViewHolder.
            color = this.colors.get(position);
            blendColorViewHolder.colorPicker.setCardBackgroundColor(color);
            // Only the selected swatch shows the opacity bar, and tapping that bar opens the
            // intensity panel for its color.
            if (this.selectedPosition == position) {
                blendColorViewHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                blendColorViewHolder.opacityBar.setVisibility(View.VISIBLE);
            } else {
                blendColorViewHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                blendColorViewHolder.opacityBar.setVisibility(View.GONE);
            }

            blendColorViewHolder.opacityBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BlendColorAdapter adapter = BlendColorAdapter.this;
                    if (adapter.listener != null) {
                        // position is the one captured when this row was last bound.
                        int color = adapter.colors.get(position);
                        ((PageChangeHandler) adapter.listener).owner.openIntensityPanel(color);
                    }

                }
            });
            blendColorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View itemView) {
                    // The clicked row's layout position picks the color, not the position captured
                    // at bind time.
                    int itemPosition = recyclerView.getChildLayoutPosition(itemView);
                    BlendColorAdapter adapter = BlendColorAdapter.this;
                    // The previously selected row has its border reset when its holder is found on
                    // screen.
                    ColorViewHolder previousHolder = (ColorViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                    if (previousHolder != null) {
                        int placeholder = BlendColorAdapter.placeholder;
                        previousHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        blendColorViewHolder.opacityBar.setVisibility(View.GONE);

                    }

                    // Both branches report the color and store the new selection. They differ only
                    // in the border drawn on the clicked row, and the rebind below redraws it from
                    // selectedPosition anyway.
                    if (adapter.selectedView != null) {
                        Integer selectedColor = adapter.colors.get(itemPosition);
                        int placeholder = BlendColorAdapter.placeholder;
                        BlendListener listener = adapter.listener;
                        int intValue = selectedColor.intValue();
                        ((PageChangeHandler) listener).onColorSelected(intValue);
                        adapter.selectedPosition = itemPosition;
                        blendColorViewHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                        blendColorViewHolder.opacityBar.setVisibility(View.VISIBLE);
                        adapter.selectedView = itemView;
                    } else {
                        Integer selectedColor = adapter.colors.get(itemPosition);
                        int placeholder = BlendColorAdapter.placeholder;
                        BlendListener blendListener = adapter.listener;
                        int intValue = selectedColor.intValue();
                        ((PageChangeHandler) blendListener).onColorSelected(intValue);
                        adapter.selectedPosition = itemPosition;
                        blendColorViewHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        blendColorViewHolder.opacityBar.setVisibility(View.GONE);
                        adapter.selectedView = itemView;
                    }

                    // Rebinding every row makes onBindViewHolder redraw all borders and bars from
                    // selectedPosition, including the none highlight in the option row.
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            final BlendColorAdapter.StaticViewHolder blendColorViewHolderStatic = (BlendColorAdapter.StaticViewHolder) holder;

            // The none highlight is drawn only when the layout has the none icon.
            if (blendColorViewHolderStatic.noneIcon != null) {
                if (this.selectedPosition == -2) {
                    blendColorViewHolderStatic.noneCard.setBackgroundResource(R.drawable.bg_none_selected);
                    blendColorViewHolderStatic.noneIcon.setImageResource(R.drawable.ic_filter_none_selected);
                } else {
                    blendColorViewHolderStatic.noneCard.setBackgroundResource(R.drawable.bg_none);
                    blendColorViewHolderStatic.noneIcon.setImageResource(R.drawable.ic_filter_none);
                }
            }
            // Ad-free buyers see no pro labels on the canvas color and color picker cards. Both
            // labels must exist for either to be hidden.
            if(SessionManager.getInstance().isPurchasedAdFree()){
                if(blendColorViewHolderStatic.canvasProLabel != null && blendColorViewHolderStatic.colorProLabel != null){
                    blendColorViewHolderStatic.canvasProLabel.setVisibility(ImageView.GONE);
                    blendColorViewHolderStatic.colorProLabel.setVisibility(ImageView.GONE);
                }
            }
            blendColorViewHolderStatic.canvasColorCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditorCallback clickListener = BlendColorAdapter.this.optionListener;
                    if (clickListener != null) {
                        int placeholder = BlendColorAdapter.placeholder;
                        // Code 2 is reported for the canvas color card.
                        clickListener.onOptionSelected(2);
                    } else {
                        int placeholder = BlendColorAdapter.placeholder;
                    }

                }
            });
            blendColorViewHolderStatic.noneIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditorCallback clickListener = BlendColorAdapter.this.optionListener;
                    if (clickListener != null) {
                        int placeholder = BlendColorAdapter.placeholder;
                        // Code 3 is reported for none, and the selection resets to -2 only when
                        // optionListener is set.
                        clickListener.onOptionSelected(3);
                        BlendColorAdapter adapter = BlendColorAdapter.this;
                        adapter.selectedPosition = -2;
                        adapter.notifyDataSetChanged();
                    } else {
                        int placeholder = BlendColorAdapter.placeholder;
                    }

                }
            });
            blendColorViewHolderStatic.colorPickerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int placeholder = BlendColorAdapter.placeholder;
                    EditorCallback clickListener = BlendColorAdapter.this.optionListener;
                    if (clickListener != null) {
                        // Code 1 is reported for the color picker card.
                        clickListener.onOptionSelected(1);
                    }

                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a swatch row, and any other type inflates the option row.
        if (viewType == 0) {
            View v = StringUtils2.inflate(parent, R.layout.mg_background_blend_color_list, null);
            return new BlendColorAdapter.ColorViewHolder(v);
        } else {
            View v = StringUtils2.inflate(parent, R.layout.mg_background_blend_static_options, null);
            return new BlendColorAdapter.StaticViewHolder(v);
        }
    }

    /**
     * Receives the color of a tapped swatch.
     */
    public interface BlendListener {
        void onColorSelected(int color);
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout colorLayout;
        public CardView colorPicker;
        public ImageView opacityBar;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.colorPicker = (CardView) itemView.findViewById(R.id.color_picker_view);
            this.colorLayout = (RelativeLayout) itemView.findViewById(R.id.layColor);
            this.opacityBar = (ImageView) itemView.findViewById(R.id.opacityBar);
        }
    }

    public final class StaticViewHolder extends RecyclerView.ViewHolder {
        public CardView colorPickerCard;
        public CardView canvasColorCard;
        public ImageView noneIcon;
        public RelativeLayout noneCard;
        public ImageView canvasProLabel;
        public ImageView colorProLabel;


        public StaticViewHolder(View itemView) {
            super(itemView);
            this.colorPickerCard = (CardView) itemView.findViewById(R.id.cardColorPicker);
            this.canvasColorCard = (CardView) itemView.findViewById(R.id.cardCanvasColorPicker);
            this.noneIcon = (ImageView) itemView.findViewById(R.id.btnBlendNone);
            this.noneCard = (RelativeLayout) itemView.findViewById(R.id.cardNone);
            this.canvasProLabel = (ImageView) itemView.findViewById(R.id.proLabelCanvasColorPicker);
            this.colorProLabel = (ImageView) itemView.findViewById(R.id.proLabelColorPicker);

        }
    }
}
