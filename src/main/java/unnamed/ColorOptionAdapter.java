/*
 * RecyclerView adapter over a list of color ints in which a null entry renders as an option row
 * and every other entry as a color swatch. Tapping a swatch calls beginColorChange and then
 * applyColor on the EditorCallback reached through the ColorPickListener's fragment. It then
 * stores the tapped index in selectedPosition and calls notifyDataSetChanged, so the next bind
 * gives the border and check icon only to that row. The option row's picker, canvas and no-blend
 * controls send codes 1, 2 and 3 to listener. Click handlers use the recyclerView saved in
 * onAttachedToRecyclerView, so the adapter must be attached before any tap.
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

public final class ColorOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public EditorCallback listener;
    public RecyclerView recyclerView;
    /**
     * Item view of the last tapped swatch; null until the first tap and again after selectColor,
     * and it decides which click branch runs.
     */
    public View selectedView;
    /**
     * Index of the highlighted swatch; -1 means none.
     */
    public int selectedPosition = -1;
    public ColorSelectionListener callback;
    /**
     * Null entries mark option rows; the rest are ARGB color ints.
     */
    public ArrayList<Integer> colors = new ArrayList<>();

    public ColorOptionAdapter(ArrayList<Integer> colors, ColorPickListener callback) {
        this.callback = callback;
        this.colors = colors;
    }

    public final void selectColor(int color) {
        selectedView = null;
        // indexOf boxes the color and finds the first equal entry, giving -1 if none matches.
        // Nothing is notified here, so the highlight changes only on the next bind.
        selectedPosition = colors.indexOf(color);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType 0 comes from getItemViewType for a non-null color; any other value builds the
        // option row.
        if (viewType == 0) {
            View v = SessionSaver.inflate(viewGroup, R.layout.mg_background_bg_color_list, null);
            return new ColorViewHolder(v);
        }
        View v = SessionSaver.inflate(viewGroup, R.layout.mg_sticker_color_static_options, null);
        return new OptionViewHolder(v);
    }

    @Override
    public final int getItemCount() {
        return colors.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ColorViewHolder) {
            final ColorViewHolder colorHolder = (ColorViewHolder) holder;
            // Unboxing is safe here because null entries always get viewType 1 and bind as
            // OptionViewHolder.
            int color = colors.get(position).intValue();
            colorHolder.colorCard.setCardBackgroundColor(color);
            // Every bind redraws from selectedPosition, so recycled holders never keep an old
            // highlight.
            if (selectedPosition == position) {
                colorHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                colorHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                colorHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                colorHolder.selectedIcon.setVisibility(View.GONE);
            }
            colorHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The tapped swatch's index is taken from the clicked view's layout position,
                    // not from the position captured at bind time.
                    int selectedPos = recyclerView.getChildLayoutPosition(it);
                    ColorViewHolder selcted =
                            (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                    if (selcted != null) {
                        int value = DEFAULT_VALUE;
                        selcted.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        colorHolder.selectedIcon.setVisibility(View.GONE);
                    }
                    // For example, with selectedPosition 2 and a tap on position 4, row 2 is
                    // whitened, applyColor receives colors[4], selectedPosition becomes 4, and the
                    // rebind draws row 4 as selected.
                    if (selectedView != null) {
                        int value = DEFAULT_VALUE;
                        int selectedColor = colors.get(selectedPos).intValue();
                        // The constructor stores a ColorPickListener. Assigning any other
                        // ColorSelectionListener to callback makes this cast throw.
                        ColorPickListener handler = (ColorPickListener) callback;
                        EditorCallback editorCallback = handler.fragment.callback;
                        // With no editor callback, the color is not applied, but the selection
                        // below still moves.
                        if (editorCallback != null) {
                            int fragmentValue = ColorPickerFragment.DEFAULT_VALUE;
                            editorCallback.beginColorChange();
                            handler.fragment.callback.applyColor(selectedColor);
                        }
                        selectedPosition = selectedPos;
                        colorHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                        colorHolder.selectedIcon.setVisibility(View.VISIBLE);
                        selectedView = it;
                    } else {
                        int value = DEFAULT_VALUE;
                        int selectedColor = colors.get(selectedPos).intValue();
                        ColorPickListener handler = (ColorPickListener) callback;
                        EditorCallback editorCallback = handler.fragment.callback;
                        if (editorCallback != null) {
                            int fragmentValue = ColorPickerFragment.DEFAULT_VALUE;
                            editorCallback.beginColorChange();
                            handler.fragment.callback.applyColor(selectedColor);
                        }
                        selectedPosition = selectedPos;
                        colorHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        colorHolder.selectedIcon.setVisibility(View.GONE);
                        selectedView = it;
                    }
                    // Rebinding every row is what clears the old highlight and shows the new one.
                    notifyDataSetChanged();
                }
            });
        } else { // OptionViewHolder.
            OptionViewHolder optionHolder = (OptionViewHolder) holder;
            // Only ad-free purchasers get both pro labels hidden; otherwise they keep the
            // visibility set in the layout.
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                ImageView proLabelCanvas = optionHolder.proLabelCanvas;
                if (proLabelCanvas != null && optionHolder.proLabel != null) {
                    proLabelCanvas.setVisibility(View.GONE);
                    optionHolder.proLabel.setVisibility(View.GONE);
                }
            }
            optionHolder.canvasCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // With no listener set, taps on the option row do nothing.
                    EditorCallback editorListener = listener;
                    if (editorListener != null) {
                        int value = DEFAULT_VALUE;
                        // 2: canvas color
                        editorListener.onColorOptionSelected(2);
                    } else {
                        int value = DEFAULT_VALUE;
                    }
                }
            });
            optionHolder.blendNoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditorCallback editorListener = listener;
                    if (editorListener != null) {
                        // 3: no blend
                        editorListener.onColorOptionSelected(3);
                    } else {
                        int value = DEFAULT_VALUE;
                    }
                }
            });
            optionHolder.pickerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int value = DEFAULT_VALUE;
                    EditorCallback editorListener = listener;
                    if (editorListener != null) {
                        // 1: color picker
                        editorListener.onColorOptionSelected(1);
                    }
                }
            });
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // A null entry gives type 1, the option row; any color gives type 0, a swatch.
        return colors.get(position) == null ? 1 : 0;
    }

    /**
     * Empty type used for the callback field; the click code casts the field to ColorPickListener
     * before use.
     */
    public interface ColorSelectionListener {
    }

    public final class OptionViewHolder extends RecyclerView.ViewHolder {
        public CardView pickerCard;
        public CardView canvasCard;
        public ImageView blendNoneButton;
        public ImageView proLabelCanvas;
        public ImageView proLabel;

        /**
         * The "none" card is hidden in every option row, so only the picker, canvas and no-blend
         * controls show.
         */
        public OptionViewHolder(View v) {
            super(v);
            pickerCard = (CardView) v.findViewById(R.id.cardColorPicker);
            canvasCard = (CardView) v.findViewById(R.id.cardCanvasColorPicker);
            proLabelCanvas = (ImageView) v.findViewById(R.id.proLabelCanvasColorPicker);
            proLabel = (ImageView) v.findViewById(R.id.proLabelColorPicker);
            blendNoneButton = (ImageView) v.findViewById(R.id.btnBlendNone);
            ((RelativeLayout) v.findViewById(R.id.cardNone)).setVisibility(View.GONE);
        }
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public CardView colorCard;
        public RelativeLayout colorLayout;
        public ImageView selectedIcon;

        /**
         * The three views are looked up once per holder and reused on every rebind.
         */
        public ColorViewHolder(View itemView) {
            super(itemView);
            colorCard = (CardView) itemView.findViewById(R.id.color_picker_view);
            colorLayout = (RelativeLayout) itemView.findViewById(R.id.layColor);
            selectedIcon = (ImageView) itemView.findViewById(R.id.imgSelectRight);
        }
    }
}
