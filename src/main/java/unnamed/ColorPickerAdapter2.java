/*
 * Binds a RecyclerView list of colors in which a null entry becomes an options row (view type 1)
 * and every other entry a tappable swatch (view type 0). selectedPosition drives highlighting:
 * each bind gives a swatch the selected border and check icon only when its position matches, and
 * the options row shows its none state only while the value is -2. Tapping a swatch reports its
 * color to the listener, records the position and rebinds every item. The options row's three
 * buttons forward picker requests to editorCallback, using the premium variant when premium is
 * set.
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

public final class ColorPickerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean premium  = false;
    /**
     * Null entries mark the options row; every other entry is a color int.
     */
    public ArrayList<Integer> colors = null;
    public final static int DEFAULT_VALUE = 0;
    public OnColorSelectedListener colorListener;
    /**
     * Captured on attach; click handlers use it to turn a tapped view into a position, so they
     * rely on the adapter being attached.
     */
    public RecyclerView recyclerView;
    public EditorCallback editorCallback = null;
    /**
     * Set by swatch clicks and cleared by selectPosition; it only decides which branch a swatch
     * click takes.
     */
    public View selectedView = null;
    /**
     * -2 means the none option; otherwise an index into colors, or -1 when selectPosition was
     * given a color not in the list.
     */
    public int selectedPosition = -2;

    /**
     * premium is unboxed from a Boolean, so passing null throws NullPointerException.
     */
    public ColorPickerAdapter2(Boolean premium, ArrayList colors, OnColorSelectedListener listener) {
        this.colorListener = listener;
        this.colors = colors;
        this.premium = premium;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (colors.get(position) == null) {
            viewType = 1;
        } else {
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ColorViewHolder) {
            final ColorViewHolder colorHolder = (ColorViewHolder) holder;
            // Holders are matched to positions by view type, so a ColorViewHolder only binds a
            // non-null entry and this unboxing never sees null.
            colorHolder.colorCard.setCardBackgroundColor(this.colors.get(position).intValue());
            if (this.selectedPosition == position) {
                colorHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                colorHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                colorHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                colorHolder.selectedIcon.setVisibility(View.GONE);
            }
            colorHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time from the tapped view.
                    int tempPosition = recyclerView.getChildLayoutPosition(v);
                    // Returns null when the previous selection is off screen or is -2, in which
                    // case no old border is reset here.
                    ColorViewHolder viewHolder = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(ColorPickerAdapter2.this.selectedPosition);

                    if (viewHolder != null) {
                        viewHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        colorHolder.selectedIcon.setVisibility(View.GONE);
                    }
                    if (ColorPickerAdapter2.this.selectedView != null) {
                        colorListener.onColorSelected(ColorPickerAdapter2.this.colors.get(tempPosition));
                        ColorPickerAdapter2.this.selectedPosition = tempPosition;
                        colorHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                        colorHolder.selectedIcon.setVisibility(View.VISIBLE);
                        ColorPickerAdapter2.this.selectedView = v;
                    } else {
                        colorListener.onColorSelected(ColorPickerAdapter2.this.colors.get(tempPosition));
                        ColorPickerAdapter2.this.selectedPosition = tempPosition;
                        colorHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        colorHolder.selectedIcon.setVisibility(View.GONE);
                        ColorPickerAdapter2.this.selectedView = v;
                    }
                    // Rebinding every item redraws borders and icons from selectedPosition, so the
                    // final look follows that field whichever branch ran above.
                    ColorPickerAdapter2.this.notifyDataSetChanged();
                }
            });
            return;
        }
        NoneViewHolder noneHolder = (NoneViewHolder) holder;
        if (noneHolder.noneIcon != null) {
            // Only -2 highlights the none button; any swatch index or -1 shows it unselected.
            if (this.selectedPosition == -2) {
                noneHolder.noneLayout.setBackgroundResource(R.drawable.bg_none_selected);
                noneHolder.noneIcon.setImageResource(R.drawable.ic_blend_none_selected);
            } else {
                noneHolder.noneLayout.setBackgroundResource(R.drawable.bg_none);
                noneHolder.noneIcon.setImageResource(R.drawable.ic_filter_none);
            }
        }
        // Pro labels are hidden only for ad-free purchasers and only when both label views exist
        // in the layout.
        if (SessionManager.getInstance().isPurchasedAdFree() && noneHolder.canvasProLabel != null && noneHolder.colorProLabel != null) {
            noneHolder.canvasProLabel.setVisibility(View.GONE);
            noneHolder.colorProLabel.setVisibility(View.GONE);
        }

        // Picker codes are 2 for the canvas color card, 3 for the none button and 1 for the color
        // picker card.
        noneHolder.canvasColorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editorCallback != null) {
                    if (premium){
                        editorCallback.openPremiumColorPicker(2);
                    }else {
                        editorCallback.openColorPicker(2);
                    }

                }
            }
        });

        noneHolder.noneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editorCallback != null) {

                    if (premium){
                        editorCallback.openPremiumColorPicker(3);
                    }else {
                        editorCallback.openColorPicker(3);
                    }

                    // Selecting none resets the highlight only when a callback is set; with
                    // editorCallback null the tap does nothing.
                    ColorPickerAdapter2.this.selectedPosition = -2;
                    ColorPickerAdapter2.this.notifyDataSetChanged();
                }
            }

        });

        noneHolder.colorPickerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (editorCallback != null) {

                    if (premium){
                        editorCallback.openPremiumColorPicker(1);
                    }else {
                        editorCallback.openColorPicker(1);
                    }

                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 inflates the options layout.
        if (viewType == 0) {
            View listItem = SessionSaver.inflate(parent, R.layout.mg_background_bg_color_list, null);
            return new ColorViewHolder(listItem);
        }
        View listItem2 = SessionSaver.inflate(parent, R.layout.mg_sticker_color_static_options, null);
        return new NoneViewHolder(listItem2);
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    /**
     * Maps a color to its index with indexOf, which compares boxed values by equals; -2 selects
     * the none option and a color not in the list gives -1. The adapter is not notified, so
     * callers must refresh for the change to show.
     */
    public void selectPosition(int color) {
        this.selectedView = null;
        if (color == -2) {
            this.selectedPosition = -2;
        } else {
            this.selectedPosition = this.colors.indexOf(color);
        }
    }

    /**
     * Receives the color int of the tapped swatch.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int i);
    }

    /**
     * Views of the options row; the pro labels and the none icon are null-checked before styling.
     */
    public final class NoneViewHolder extends RecyclerView.ViewHolder {
        public CardView colorPickerCard;
        public ImageView noneIcon;
        public RelativeLayout noneLayout;
        public CardView canvasColorCard;
        public ImageView canvasProLabel;
        public ImageView colorProLabel;

        public NoneViewHolder(final View itemView) {
            super(itemView);
            this.colorPickerCard = (CardView) itemView.findViewById(R.id.cardColorPicker);
            this.canvasColorCard = (CardView) itemView.findViewById(R.id.cardCanvasColorPicker);
            this.noneIcon = (ImageView) itemView.findViewById(R.id.btnBlendNone);
            this.noneLayout = (RelativeLayout) itemView.findViewById(R.id.cardNone);
            this.canvasProLabel = (ImageView) itemView.findViewById(R.id.proLabelCanvasColorPicker);
            this.colorProLabel = (ImageView) itemView.findViewById(R.id.proLabelColorPicker);
        }
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectedIcon;
        public CardView colorCard;
        public RelativeLayout colorLayout;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.colorCard = (CardView) itemView.findViewById(R.id.color_picker_view);
            this.colorLayout = (RelativeLayout) itemView.findViewById(R.id.layColor);
            this.selectedIcon = (ImageView) itemView.findViewById(R.id.imgSelectRight);
        }
    }
}
