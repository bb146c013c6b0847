/*
 * Binds the background colour list: each non-null Integer becomes a swatch and each null the row
 * holding the colour picker, canvas picker and none buttons. Tapping a swatch hands its colour to
 * the host's edit listener through the ColorSelectListener cast, stores the position in
 * selectedIndex and rebinds every row, so binding alone decides which swatch is highlighted. The
 * none row reports option codes to editorCallback, and only none resets selectedIndex to -2.
 * setSelectedColor sets the selection from outside by colour value.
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

/**
 * Background picker list. A null entry is the "none / pickers" row (type 1), and every other entry
 * is a color swatch.
 */
public final class ColorAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int placeholder;
    /**
     * The caller's list itself, not a copy; positions in it are the selectedIndex values, and a
     * null entry anywhere becomes a none row.
     */
    public ArrayList<Integer> colors;
    public BackgroundListener listener;
    /**
     * Only tested for null: it picks which branch a swatch tap takes, and stays non-null after the
     * first tap until setSelectedColor clears it.
     */
    public View selectedView;
    /**
     * Set by the host; while null, taps on the none row's buttons do nothing and none never gets
     * selected.
     */
    public EditorCallback editorCallback;
    /**
     * Captured on attach; swatch taps use it to turn the tapped view into a position and to find
     * the old selection's holder.
     */
    public RecyclerView recyclerView;
    /**
     * -2 marks "none" as selected. -1, from a color not found in the list, highlights nothing.
     */
    public int selectedIndex = -2;

    static {
        placeholder = 0;
    }

    /**
     * The listener must be a ColorSelectListener, because swatch clicks cast it to one.
     */
    public ColorAdapter2(ArrayList mList, ColorSelectListener listener) {
        new ArrayList<>();
        this.listener = listener;
        this.colors = mList;
    }

    /**
     * The argument is a color value, not a position. It's boxed and found with indexOf, so the
     * first duplicate wins, and the value -2 always means "none".
     */
    public void setSelectedColor(int index) {
        // Clearing it sends the next swatch tap down onClick's second branch. Nothing is redrawn
        // here, so the new highlight appears only at the next bind. Example: with colors [null,
        // red, green], setSelectedColor(green) gives 2, and a colour not in the list gives -1.
        this.selectedView = null;
        if (index == -2) {
            this.selectedIndex = -2;
        } else {
            this.selectedIndex = this.colors.indexOf(index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return this.colors.get(position) == null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 0, which getItemViewType gives non-null entries, gets the swatch layout; any other
        // type gets the none-row layout.
        if (viewType == 0) {
            view = SessionSaver.inflateView(parent, R.layout.mg_background_bg_color_list, null);
            return new ColorViewHolder(view);
        } else {
            view = SessionSaver.inflateView(parent, R.layout.mg_bg_frame_image_color_static_options, null);
            return new NoneOptionViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ColorViewHolder) {
            final ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
            // Unboxing is safe here because null entries get type 1 and never reach this holder.
            int color = this.colors.get(position);
            colorViewHolder.colorCard.setCardBackgroundColor(color);
            // Layouts that lack the border or tick view still show the colour, just without any
            // highlight.
            if (colorViewHolder.selectedMark != null && colorViewHolder.colorLayer != null) {
                if (this.selectedIndex == position) {
                    colorViewHolder.colorLayer.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                    colorViewHolder.selectedMark.setVisibility(View.VISIBLE);
                } else {
                    colorViewHolder.colorLayer.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                    colorViewHolder.selectedMark.setVisibility(View.GONE);
                }
            }
            // Each bind sets a fresh listener, replacing the one from the row's previous position.
            colorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position comes from the clicked view now, not the bound position, which may
                    // be stale.
                    int pos = recyclerView.getChildLayoutPosition(v);
                    // Clears the old selection's border only if its row is on screen; a row off
                    // screen is restyled when it is bound again.
                    ColorViewHolder oldTv = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedIndex);
                    if (oldTv != null) {
                        oldTv.colorLayer.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        colorViewHolder.selectedMark.setVisibility(View.GONE);
                    }

                    // Both branches apply the color and store the position. The marks set here are
                    // provisional, because notifyDataSetChanged rebinds every row and bind
                    // highlights only selectedIndex.
                    if (selectedView != null) {
                        ColorSelectListener colorListener = (ColorSelectListener) listener;
                        int selectedColor = colors.get(pos);
                        // Without an editor the color isn't applied, but the selection still
                        // moves.
                        if (colorListener.host.editListener != null) {
                            colorListener.host.editListener.prepareEdit();
                            colorListener.host.editListener.applyBackground(selectedColor, null, "", 1);
                        }
                        // Example: with row 1 selected, tapping row 3 sets selectedIndex to 3, and
                        // the rebind below gives row 3 the selected border and tick and row 1 the
                        // white border.
                        selectedIndex = pos;
                        colorViewHolder.colorLayer.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                        colorViewHolder.selectedMark.setVisibility(View.VISIBLE);
                        // From here on selectedView is non-null, so later taps take the first
                        // branch.
                        selectedView = v;
                    } else {
                        ColorSelectListener colorListener = (ColorSelectListener) listener;
                        int selectedColor = colors.get(pos);
                        if (colorListener.host.editListener != null) {
                            colorListener.host.editListener.prepareEdit();
                            colorListener.host.editListener.applyBackground(selectedColor, null, "", 1);
                        }
                        selectedIndex = pos;
                        colorViewHolder.colorLayer.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        colorViewHolder.selectedMark.setVisibility(View.GONE);
                        selectedView = v;
                    }
                    // Rebinds every row, which also re-sets each row's click listeners and
                    // refreshes the none row against selectedIndex.
                    notifyDataSetChanged();
                }
            });
        } else {
            final NoneOptionViewHolder noneViewHolder = (NoneOptionViewHolder) holder;
            // Pro badges are hidden for ad-free buyers.
            if (noneViewHolder.canvasProLabel != null && noneViewHolder.pickerProLabel != null) {
                // Read on every bind, so a purchase hides the badges once the row is rebound.
                if (SessionManager.getInstance().isPurchasedAdFree()) {
                    noneViewHolder.canvasProLabel.setVisibility(View.GONE);
                    noneViewHolder.pickerProLabel.setVisibility(View.GONE);
                } else {
                    noneViewHolder.canvasProLabel.setVisibility(View.VISIBLE);
                    noneViewHolder.pickerProLabel.setVisibility(View.VISIBLE);
                }
            }
            // The none row looks selected only while selectedIndex is -2.
            if (selectedIndex == -2) {
                noneViewHolder.noneLayout.setBackgroundResource(R.drawable.bg_none_selected);
                noneViewHolder.blendNoneButton.setImageResource(R.drawable.ic_blend_none_selected);
            } else {
                noneViewHolder.noneLayout.setBackgroundResource(R.drawable.bg_none);
                noneViewHolder.blendNoneButton.setImageResource(R.drawable.ic_filter_none);
            }

            // The canvas picker card may be absent from the layout; then it simply gets no
            // listener.
            if (noneViewHolder.canvasPickerCard != null) {
                noneViewHolder.canvasPickerCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (editorCallback != null) {
                            // Option codes: 1 is picker, 2 is canvas picker, 3 is none.
                            editorCallback.onOptionSelected(2);
                        }
                    }
                });
            }

            noneViewHolder.blendNoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editorCallback != null) {
                        // Only "none" changes the selection, and only when a callback is set.
                        editorCallback.onOptionSelected(3);
                        // With -2, no swatch position matches in the rebind, so every swatch loses
                        // its highlight and the none row shows selected.
                        selectedIndex = -2;
                        notifyDataSetChanged();
                    }
                }
            });

            if (noneViewHolder.pickerCard != null) {
                noneViewHolder.pickerCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (editorCallback != null) {
                            // Unlike none, the picker leaves selectedIndex alone, so the tapped
                            // swatch stays highlighted until the host calls setSelectedColor.
                            editorCallback.onOptionSelected(1);
                        }
                    }
                });
            }
        }
    }

    /**
     * Declares no methods, so anything beyond storing the listener goes through the
     * ColorSelectListener cast.
     */
    public interface BackgroundListener {

    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public final class NoneOptionViewHolder extends RecyclerView.ViewHolder {
        public CardView pickerCard;
        public CardView canvasPickerCard;
        public ImageView canvasProLabel;
        public ImageView pickerProLabel;
        public ImageView blendNoneButton;
        public RelativeLayout noneLayout;

        public NoneOptionViewHolder(View itemView) {
            super(itemView);
            // findViewById gives null for ids absent from the layout, which is why bind checks the
            // picker cards and pro labels before use.
            this.pickerCard = itemView.findViewById(R.id.cardColorPicker);
            RelativeLayout borderlayout = itemView.findViewById(R.id.borderlayout);
            canvasPickerCard = itemView.findViewById(R.id.cardCanvasColorPicker);
            canvasProLabel = itemView.findViewById(R.id.proLabelCanvasColorPicker);
            pickerProLabel = itemView.findViewById(R.id.proLabelColorPicker);
            blendNoneButton = itemView.findViewById(R.id.btnBlendNone);
            noneLayout = itemView.findViewById(R.id.cardNone);
        }
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public CardView colorCard;
        public RelativeLayout colorLayer;
        public ImageView selectedMark;

        /**
         * Bind checks colorLayer and selectedMark for null but uses colorCard unchecked, so the
         * swatch layout must contain color_picker_view.
         */
        public ColorViewHolder(View itemView) {
            super(itemView);
            this.colorCard = itemView.findViewById(R.id.color_picker_view);
            colorLayer = itemView.findViewById(R.id.layColor);
            selectedMark = itemView.findViewById(R.id.imgSelectRight);
        }
    }
}
