/*
 * Binds each GradientPresets entry to a card whose preview is a ShapeHolder in the selected tab's
 * style, coloured with the preset's colour list and drawn into the card by GradientViewUpdater.
 * selectedPosition picks the single card with the highlighted border and check icon. Taps go to a
 * ColorSwatchClickListener that is given this adapter, the position and the holder. findColorIndex
 * maps a colour array back to a preset position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The gradient presets of the gradient picker, each drawn as the style of the selected tab (0
 * linear, 1 radial, 2 sweep). A tapped preset is marked and handed to the listener's dialog.
 */
public final class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorPickerViewHolder> {
    public interface ColorPickerListener {
    }

    public final ColorPickerListener listener;
    public final ArrayList<GradientPresets> items;
    public RecyclerView recyclerView;
    /**
     * -1 means no card is highlighted. Each bind compares its position with this value, so a
     * change shows only after the affected cards are rebound.
     */
    public int selectedPosition = -1;
    /**
     * Any value other than 1 or 2 draws a linear gradient, so 0 and unknown tabs look the same.
     */
    public int selectedTab = 0;

    public ColorPickerAdapter(ColorPickerListener listener, ArrayList<GradientPresets> items) {
        this.listener = listener;
        this.items = items;
    }

    /** The index of the preset with exactly these colours, or -1. */
    public int findColorIndex(int[] colors) {
        for (int i = 0; items != null && i < items.size(); i++) {
            // Arrays.equals needs the same length and order, so {red, blue} does not match {blue,
            // red}. A null argument matches only a null colour list.
            if (Arrays.equals(items.get(i).getColorList(), colors)) return i;
        }
        return -1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public ColorPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorPickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_color_picker_preset_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorPickerViewHolder holder, int position) {
        GradientPresets preset = items.get(position);
        ShapeHolder shape = selectedTab == 1 ? ShapeHolder.createRadial(null)
                : selectedTab == 2 ? ShapeHolder.createSweep() : ShapeHolder.createLinear();
        shape.setColors(preset.getColorList());
        new GradientViewUpdater(holder.preview, shape).invoke();
        boolean selected = position == selectedPosition;
        holder.borderView.setBackgroundResource(selected ? R.drawable.ob_color_picker_select_border : R.drawable.ob_color_picker_selectborder_transperant);
        holder.checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        // An isFree value of 0 shows the pro label, and any other value hides it.
        holder.proLabel.setVisibility(preset.getIsFree() == 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new ColorSwatchClickListener(this, position, holder));
    }

    public static final class ColorPickerViewHolder extends RecyclerView.ViewHolder {
        public final View borderView;
        public final View itemContainer;
        public final ImageView checkIcon;
        public final ImageView selectionIndicator;
        public final ImageView preview;
        public final ImageView proLabel;

        public ColorPickerViewHolder(View itemView) {
            super(itemView);
            // Each chained pair of fields refers to one view, so borderView and itemContainer are
            // the same view, and so are checkIcon and selectionIndicator.
            borderView = itemContainer = itemView.findViewById(R.id.colorPresetBorder);
            checkIcon = selectionIndicator = itemView.findViewById(R.id.colorPresetCheck);
            preview = itemView.findViewById(R.id.colorPresetGradient);
            proLabel = itemView.findViewById(R.id.colorPresetPro);
        }
    }
}
