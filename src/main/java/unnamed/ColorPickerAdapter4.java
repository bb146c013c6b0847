/*
 * Binds a list of color ints into a RecyclerView: each null entry becomes a row of option buttons,
 * and every other entry becomes a color swatch. The chosen swatch is tracked by selectedPosition.
 * That value is -1 when nothing is chosen, -2 when the none option is chosen, and otherwise an
 * index into colors. A swatch click reads its position from the attached recyclerView and applies
 * the color through the handler's host editor callback. It then stores the position and rebinds
 * every row so highlights follow selectedPosition. Option buttons report codes 1, 2 and 3 to
 * editorListener.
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

public final class ColorPickerAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int NONE_POSITION = 0;

    public interface ColorSelectionListener {
    }

    public final class OptionViewHolder extends RecyclerView.ViewHolder {
        public CardView colorPickerCard;
        public CardView canvasColorCard;
        public ImageView noneIcon;
        public RelativeLayout noneLayout;
        public ImageView canvasProLabel;
        public ImageView colorProLabel;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            colorPickerCard = itemView.findViewById(R.id.cardColorPicker);
            canvasColorCard = itemView.findViewById(R.id.cardCanvasColorPicker);
            noneIcon = itemView.findViewById(R.id.btnBlendNone);
            noneLayout = itemView.findViewById(R.id.cardNone);
            canvasProLabel = itemView.findViewById(R.id.proLabelCanvasColorPicker);
            colorProLabel = itemView.findViewById(R.id.proLabelColorPicker);
        }
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public CardView colorCard;
        public ImageView selectedIcon;
        public RelativeLayout background;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorCard = itemView.findViewById(R.id.color_picker_view);
            background = itemView.findViewById(R.id.layColor);
            selectedIcon = itemView.findViewById(R.id.imgSelectRight);
        }
    }

    /**
     * Receives option-row button codes; each option click is dropped while this is null.
     */
    public EditorCallback editorListener;

    /**
     * Set in onAttachedToRecyclerView and read by swatch click handlers to map a view to its
     * position, so clicks need the adapter to be attached first.
     */
    public RecyclerView recyclerView;

    public View selectedView;
    /**
     * -1 means no swatch is highlighted, -2 highlights the none option, and any other value is the
     * index of the highlighted color.
     */
    public int selectedPosition = -1;

    /**
     * Entries may be null; getItemViewType turns those into option rows, so swatch binding only
     * unboxes non-null entries.
     */
    public ArrayList<Integer> colors;

    /**
     * Holds the handler passed to the constructor; click handlers cast it back to
     * ColorSelectionHandler to reach its host's editor callback.
     */
    public ColorSelectionListener callback;

    public ColorPickerAdapter4(ArrayList<Integer> colors, ColorSelectionHandler callback) {
        new ArrayList<>();
        this.callback = callback;
        this.colors = colors;
    }

    /**
     * Maps a color to a position without rebinding rows, so the change shows only after the caller
     * notifies the adapter. A color missing from the list gets -1 from indexOf, leaving no swatch
     * highlighted. With colors [null, RED, BLUE], passing BLUE gives 2. Any color whose int value
     * is -2 is taken as the none option rather than looked up.
     */
    public void setSelectedColor(int color) {
        if (color == -2) {
            selectedPosition = -2;
        } else {
            selectedPosition = colors.indexOf(color);
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the option row for null entries and type 0 is a swatch; onCreateViewHolder
        // relies on the same two values.
        return colors.get(position) == null ? 1 : 0;
    }

    /** Called by RecyclerView when it starts observing this Adapter. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ColorViewHolder) {
            ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;

            int currentColor = colors.get(position);

            colorViewHolder.colorCard.setCardBackgroundColor(currentColor);
        }

        if (viewHolder instanceof ColorViewHolder) {
            ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;

            int currentColor = colors.get(position);

            colorViewHolder.colorCard.setCardBackgroundColor(currentColor);

            // The highlight comes only from selectedPosition, so recycled views get the right
            // border and check icon on every bind.
            if (selectedPosition == position) {
                colorViewHolder.background.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                colorViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                colorViewHolder.background.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                colorViewHolder.selectedIcon.setVisibility(View.GONE);
            }

            colorViewHolder.itemView.setOnClickListener(itemView -> {
                // Layout position of the clicked row, used below as the index into colors.
                int clickedPosition = recyclerView.getChildLayoutPosition(itemView);

                // Null when the previously selected row is off screen or selectedPosition is
                // negative; the full rebind below still resets its border.
                ColorViewHolder selectedHolder = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);

                if (selectedHolder != null) {
                    selectedHolder.background.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                    colorViewHolder.selectedIcon.setVisibility(View.GONE);
                }

                // Both branches apply the color, store the clicked position and remember the view;
                // they differ only in the border drawn on the clicked row before the rebind.
                if (selectedView != null) {
                    int color = colors.get(clickedPosition);
                    ColorSelectionHandler handler = (ColorSelectionHandler) callback;
                    EditorCallback editor = handler.host.editorCallback;
                    if (editor != null) {
                        // The color is applied and the editor refreshed only while the host has an
                        // editor callback; the selection still moves when it is null.
                        editor.applyColor(color, null, "", 1);
                        handler.host.editorCallback.refresh();
                    }
                    selectedPosition = clickedPosition;
                    colorViewHolder.background.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                    colorViewHolder.selectedIcon.setVisibility(View.VISIBLE);
                    selectedView = itemView;
                } else {
                    int color = colors.get(clickedPosition);
                    ColorSelectionHandler handler = (ColorSelectionHandler) callback;
                    EditorCallback editor = handler.host.editorCallback;
                    if (editor != null) {
                        editor.applyColor(color, null, "", 1);
                        handler.host.editorCallback.refresh();
                    }
                    selectedPosition = clickedPosition;
                    colorViewHolder.background.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                    colorViewHolder.selectedIcon.setVisibility(View.GONE);
                    selectedView = itemView;
                }

                // Rebinds every row so the new selectedPosition decides all borders and icons,
                // replacing the direct view changes made above.
                notifyDataSetChanged();
            });
        } else {
            OptionViewHolder optionViewHolder = (OptionViewHolder) viewHolder;

            // Pro labels are hidden for sessions with the ad-free purchase and shown otherwise.
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                optionViewHolder.canvasProLabel.setVisibility(View.GONE);
                optionViewHolder.colorProLabel.setVisibility(View.GONE);
            } else {
                optionViewHolder.canvasProLabel.setVisibility(View.VISIBLE);
                optionViewHolder.colorProLabel.setVisibility(View.VISIBLE);
            }

            // The none button shows its selected look only while selectedPosition is -2.
            if (selectedPosition == -2) {
                optionViewHolder.noneLayout.setBackgroundResource(R.drawable.bg_none_selected);
                optionViewHolder.noneIcon.setImageResource(R.drawable.ic_blend_none_selected);
            } else {
                optionViewHolder.noneLayout.setBackgroundResource(R.drawable.bg_none);
                optionViewHolder.noneIcon.setImageResource(R.drawable.ic_filter_none);
            }

            // Canvas color sends 2, none sends 3 and the color picker sends 1.
            optionViewHolder.canvasColorCard.setOnClickListener(v -> {
                if (editorListener != null) {
                    editorListener.onOptionSelected(2);
                }
            });

            optionViewHolder.noneIcon.setOnClickListener(v -> {
                if (editorListener != null) {
                    editorListener.onOptionSelected(3);
                }
            });

            optionViewHolder.colorPickerCard.setOnClickListener(v -> {
                if (editorListener != null) {
                    editorListener.onOptionSelected(1);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates a swatch layout; any other type inflates the option row.
        if (viewType == 0) {
            View itemView = SessionSaver.inflate(parent, R.layout.mg_background_bg_color_list, null);
            return new ColorViewHolder(itemView);
        } else {
            View itemView = SessionSaver.inflate(parent, R.layout.mg_textsticker_color_static_options, null);
            return new OptionViewHolder(itemView);
        }
    }

}
