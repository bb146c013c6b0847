/*
 * Shows solid color swatches from hex strings, one card per color, and marks the card at
 * selectedPosition with a border and a check image. The constructor copies the given colors into
 * its own list, so later changes to the caller's list are not seen. Each bind fills the swatch
 * with the parsed color and attaches a ColorItemClickListener holding this adapter and the holder.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class SolidColorPaletteAdapter extends BaseViewAdapter {

    // ── ViewHolder ─────────────────────────────────────────────────────────
    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public CardView  cardView;
        public ImageView imgSelectRight;
        public ImageView layGradient;

        public ColorViewHolder(View itemView) {
            super(itemView);
            cardView          = itemView.findViewById(R.id.laySelectGradient);
            imgSelectRight    = itemView.findViewById(R.id.imgSelectRight);
            ImageView proLabel = itemView.findViewById(R.id.proLabel);
            layGradient       = itemView.findViewById(R.id.layGradient);
        }
    }

    // ── Listener ───────────────────────────────────────────────────────────
    public interface ColorSelectListener {

    }

    // ── State ──────────────────────────────────────────────────────────────
    public final ArrayList<String> colors = new ArrayList<>();
    public final ColorSelectListener listener;
    public RecyclerView recyclerView;
    /**
     * -1 means nothing is selected, so at first no card shows the border.
     */
    public int selectedPosition = -1;

    // ── Constructor ────────────────────────────────────────────────────────
    public SolidColorPaletteAdapter(ColorSelectListener listener,
                                  ArrayList<String> colors) {
        this.listener = listener;
        // A null or empty list leaves the adapter empty instead of throwing.
        if (colors != null && colors.size() > 0) {
            this.colors.addAll(colors);
        }
    }

    // ── RecyclerView lifecycle ─────────────────────────────────────────────
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView rv) {
        // Keeps the attached RecyclerView; no method in this class reads it.
        recyclerView = rv;
    }

    // ── Adapter overrides ──────────────────────────────────────────────────
    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.ob_color_picker_coll_card_gradient, null);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ColorViewHolder viewHolder = (ColorViewHolder) holder;

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so every
        // entry must be a valid color such as "#FF5722".
        int parsedColor = Color.parseColor(colors.get(position));
        viewHolder.layGradient.setBackgroundColor(parsedColor);

        // Every bind sets both the selected and the unselected state, so a reused holder never
        // keeps a previous border.
        if (selectedPosition == position) {
            viewHolder.cardView.setBackgroundResource(DrawableResources3.ob_color_picker_select_border);
            viewHolder.imgSelectRight.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cardView.setBackgroundResource(DrawableResources3.ob_color_picker_selectborder_transperant);
            viewHolder.imgSelectRight.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new ColorItemClickListener(this,viewHolder));
    }
}
