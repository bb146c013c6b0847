/*
 * Shows a RecyclerView of color swatches in which a null list entry stands for a footer row
 * holding the color-picker and canvas-color cards. getItemViewType maps each entry to a swatch or
 * footer layout, and onBindViewHolder paints each swatch and draws its border from
 * selectedPosition. Swatch clicks pass the tapped color to the panel's EditorCallback through the
 * ColorPanelListener given at construction. selectColor and swatch clicks both move
 * selectedPosition, and notifyDataSetChanged then rebinds all rows so only that position shows the
 * highlighted border and tick.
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

public final class ColorPaletteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * onCreateViewHolder treats any view type other than TYPE_ITEM as the footer.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public ColorPaletteAdapter.SelectionListener selectionListener;
    public RecyclerView recyclerView;
    /**
     * Set from outside this class; while it is null, taps on the two footer cards do nothing.
     */
    public EditorCallback editorListener;
    /**
     * Holds color ints, with null marking the footer row. The constructor replaces this default
     * with the caller's list, so the adapter reads the caller's list directly.
     */
    public ArrayList<Integer> colorList= new ArrayList<>();
    public View selectedView = null;
    /**
     * Adapter position of the highlighted swatch; -1 matches no row, so nothing is highlighted.
     */
    public int selectedPosition=-1;

    /**
     * The listener must be a ColorPanelListener, because swatch clicks cast it back to reach the
     * panel.
     */
    public ColorPaletteAdapter(ArrayList<Integer> arrayList, ColorPanelListener selectionListener) {
        this.selectionListener = selectionListener;
        colorList= arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = SessionSaver.inflate(parent, R.layout.mg_background_bg_color_list, null);
            return new ColorPaletteAdapter.ColorViewHolder(view);
        } else {
            View view = SessionSaver.inflate(parent, R.layout.mg_text_static_options, null);
            return new ColorPaletteAdapter.StaticViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets the footer type, so it never reaches the unboxing in the swatch branch
        // of onBindViewHolder.
        if (colorList.get(position) == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Takes the first position holding that color. For example, with [red, blue, null], selecting
     * blue gives 1, and a color missing from the list gives -1. No notify is sent, so visible rows
     * keep their old border until they are rebound.
     */
    public void selectColor(final int color) {
        selectedView = null; selectedPosition= colorList.indexOf(color);
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // Kept so click handlers can turn the clicked view into a layout position and find the
        // holder of the previous selection.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ColorPaletteAdapter.ColorViewHolder) {
            final ColorPaletteAdapter.ColorViewHolder viewholder = (ColorPaletteAdapter.ColorViewHolder) holder;
            // Only non-null entries reach this branch, since nulls map to the footer type, so the
            // unboxing always has a value.
            int color= colorList.get(position);
            viewholder.colorCard.setCardBackgroundColor(color);
            if(selectedPosition==position){
                viewholder.backgroundLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                viewholder.selectIcon.setVisibility(View.VISIBLE);
            }else{
                viewholder.backgroundLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                viewholder.selectIcon.setVisibility(View.GONE);
            }

            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read from the clicked view when the click happens, not from
                    // the position captured at bind time.
                    int pos = recyclerView.getChildLayoutPosition(view);
                    // Finds the previously selected row's holder so its border can be reset at
                    // once. The holder is null when that row is off screen or selectedPosition is
                    // -1.
                    ColorPaletteAdapter.ColorViewHolder viewholder1 = (ColorPaletteAdapter.ColorViewHolder) recyclerView.
                            findViewHolderForAdapterPosition(selectedPosition);
                    if (viewholder1 != null) {
                        viewholder1.backgroundLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        viewholder.selectIcon.setVisibility(View.GONE);
                    }

                    // selectedView is null until the first swatch click and again after
                    // selectColor. Both branches send the color to the editor and set
                    // selectedPosition to pos; they differ only in how the tapped row is drawn
                    // before the rebind.
                    if (selectedView != null) {
                        ColorPanelListener listener = (ColorPanelListener) selectionListener;
                        int selectedColor = colorList.get(pos);
                        EditorCallback editor = listener.panel.editorCallback;
                        // When the panel has no EditorCallback, the color is not applied, but the
                        // selection still moves.
                        if (editor != null) {
                            editor.prepareColorChange();
                            listener.panel.editorCallback.applyColor(selectedColor);
                        }
                        selectedPosition=pos;
                        viewholder.backgroundLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                        viewholder.selectIcon.setVisibility(View.VISIBLE);
                        selectedView=view;
                    } else {
                        ColorPanelListener listener = (ColorPanelListener) selectionListener;
                        int selectedColor = colorList.get(pos);
                        EditorCallback editor = listener.panel.editorCallback;
                        if (editor != null) {
                            editor.prepareColorChange();
                            listener.panel.editorCallback.applyColor(selectedColor);
                        }
                        selectedPosition=pos;
                        viewholder.backgroundLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        viewholder.selectIcon.setVisibility(View.GONE);
                        selectedView=view;
                    }
                    // Rebinds every row, so the final look comes from onBindViewHolder comparing
                    // each position with selectedPosition, replacing the per-view changes made
                    // above.
                    notifyDataSetChanged();
                }
            });
        } else {
            final StaticViewHolder staticViewHolder = (StaticViewHolder) holder;

            // The pro badges on both footer cards are hidden once the session reports the ad-free
            // purchase, and shown otherwise.
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                staticViewHolder.proLabelCanvas.setVisibility(View.GONE);
                staticViewHolder.proLabelColor.setVisibility(View.GONE);
            } else {
                staticViewHolder.proLabelCanvas.setVisibility(View.VISIBLE);
                staticViewHolder.proLabelColor.setVisibility(View.VISIBLE);
            }

            staticViewHolder.colorPickerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != editorListener) {
                        // The color card passes picker mode 1 and the canvas card passes 2; the
                        // EditorCallback decides what each mode means.
                        editorListener.openColorPicker(1);
                    }
                }
            });

            staticViewHolder.canvasColorCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != editorListener) {
                        editorListener.openColorPicker(2);
                    }
                }
            });
        }
    }

    /**
     * Has no methods; the adapter casts it to ColorPanelListener to reach the panel.
     */
    public interface SelectionListener {
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout backgroundLayout;
        public CardView colorCard;
        public ImageView selectIcon;

        public ColorViewHolder(View view) {
            super(view);
            this.colorCard = (CardView)view.findViewById(R.id.color_picker_view);
            backgroundLayout = (RelativeLayout)view.findViewById(R.id.layColor);
            selectIcon=(ImageView)view.findViewById(R.id.imgSelectRight);
        }
    }

    public final class StaticViewHolder extends RecyclerView.ViewHolder {
        public CardView colorPickerCard, canvasColorCard;
        public ImageView proLabelCanvas, proLabelColor;

        public StaticViewHolder(View view) {
            super(view);

            colorPickerCard = (CardView) view.findViewById(R.id.cardColorPicker);
            canvasColorCard = (CardView) view.findViewById(R.id.cardCanvasColorPicker);
            proLabelCanvas = (ImageView) view.findViewById(R.id.proLabelCanvasColorPicker);
            proLabelColor = (ImageView) view.findViewById(R.id.proLabelColorPicker);
        }
    }
}
