/*
 * Adapter for a background color list in which each null entry becomes a row of static options
 * (color picker, canvas color, transparent) and every other entry becomes a color swatch.
 * selectedPosition decides which row shows the selection border: -2 means none, -3 means the
 * transparent option, and any other value is an index into colors. Clicks report to the
 * EditorCallback listener and then rebind every row with notifyDataSetChanged, so the highlight
 * always follows selectedPosition. Swatch clicks use recyclerView, which is set only in
 * onAttachedToRecyclerView, so the adapter must be attached before any click.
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

public final class ColorPickerAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static int UNSET_INDEX = 0;

    /**
     * -2 for no selection and -3 for transparent; setSelectedColor stores -1 here for a color that
     * is not in the list.
     */
    public int selectedPosition;

    /**
     * Entries may be null; each null entry gets view type 1 and is shown as an option row.
     */
    public ArrayList<Integer> colors;
    public EditorCallback listener;

    public RecyclerView recyclerView;

    /**
     * setSelectedColor clears this and each swatch click sets it to the clicked view; whether it
     * is null decides which branch the click takes.
     */
    public View selectedView;

    public ColorPickerAdapter3(ArrayList<Integer> arrayList) {
        // A new adapter starts with nothing selected.
        this.selectedPosition = -2;
        new ArrayList();
        this.colors = arrayList;


    }

    /**
     * -2 and -3 are stored as they are; any other value is looked up with indexOf, so a duplicate
     * color selects its first index and an absent color yields -1. Nothing is notified here, so
     * visible rows keep their old border until they are rebound.
     */
    public void setSelectedColor(int color) {
        this.selectedView = null;

        if (color == -2) {
            this.selectedPosition = -2;
        } else if (color == -3) {
            this.selectedPosition = -3;
        } else {
            this.selectedPosition = this.colors.indexOf(color);
        }

    }


    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    // A null entry is the row of static options, any other entry is a color
    @Override
    public int getItemViewType(int position) {
        return this.colors.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ColorViewHolder) {
            final ColorViewHolder colorHolder = (ColorViewHolder) holder;

            // Unboxing here does not meet null, because null entries get view type 1 and are bound
            // as option rows instead.
            int color = this.colors.get(position).intValue();
            colorHolder.colorCard.setCardBackgroundColor(color);

            if (this.selectedPosition == position) {
                colorHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                colorHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                colorHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                colorHolder.selectIcon.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays right after rows move.
                    int position = recyclerView.getChildLayoutPosition(view);
                    // This is null when the previous row is not laid out, for example when
                    // selectedPosition is -2 or -3.
                    ColorViewHolder previousHolder = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                    if (previousHolder != null) {
                        int unsetIndex = UNSET_INDEX;
                        previousHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        colorHolder.selectIcon.setVisibility(View.GONE);
                    }

                    // Both branches send onSelectionStart and then onColorSelected, and both
                    // record the position and view; only the styling differs. notifyDataSetChanged
                    // then rebinds every row, and the bind step restyles the rows from
                    // selectedPosition whichever branch ran.
                    if (selectedView != null) {
                        int unsetIndex = UNSET_INDEX;
                        if (listener != null) {
                            listener.onSelectionStart();
                            listener.onColorSelected(colors.get(position));
                        }

                        selectedPosition = position;
                        colorHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                        colorHolder.selectIcon.setVisibility(View.VISIBLE);
                        selectedView = view;
                    } else {
                        int unsetIndex = UNSET_INDEX;
                        if (listener != null) {
                            listener.onSelectionStart();
                            listener.onColorSelected(colors.get(position));
                        }

                        selectedPosition = position;
                        colorHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        colorHolder.selectIcon.setVisibility(View.GONE);
                        selectedView = view;
                    }

                    // Rebinding every row lets the swatch highlighting catch up with the new
                    // selectedPosition.
                    notifyDataSetChanged();
                }
            });
        } else {
            OptionViewHolder optionHolder = (OptionViewHolder) holder;
            // The transparent card keeps its border only while selectedPosition is -3.
            if (this.selectedPosition == -3) {
                optionHolder.transLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
            } else {
                optionHolder.transLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
            }

            // Pro labels are hidden for ad-free buyers, and only when both label views were found
            // in the layout.
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                if (optionHolder.canvasProLabel != null && optionHolder.colorProLabel != null) {
                    optionHolder.canvasProLabel.setVisibility(View.GONE);
                    optionHolder.colorProLabel.setVisibility(View.GONE);
                }
            }

            // The canvas color card reports option 2 and leaves the selection as it is.
            optionHolder.canvasColorCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (listener != null) {
                        int unsetIndex = UNSET_INDEX;
                        EditorCallback callback = listener;
                        callback.onOptionSelected(2);
                    } else {
                        int unsetIndex = UNSET_INDEX;
                    }

                }
            });

            // The transparent card reports option 3, becomes the selection (-3) and rebinds; with
            // no listener set, nothing changes.
            optionHolder.transCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (listener != null) {
                        EditorCallback callback = listener;
                        callback.onOptionSelected(3);
                        selectedPosition = -3;
                        notifyDataSetChanged();
                    } else {
                        int unsetIndex = UNSET_INDEX;
                    }

                }
            });
            // The color picker card reports option 1 without changing the selection.
            optionHolder.colorPickerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int unsetIndex = UNSET_INDEX;
                    if (listener != null) {
                        EditorCallback callback = listener;
                        callback.onOptionSelected(1);
                    }

                }
            });
        }

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the swatch layout; any other type inflates the static options layout.
        if (viewType == 0) {
            View view = SessionSaver.inflate(parent, R.layout.mg_background_bg_color_list, null);
            return new ColorViewHolder(view);
        } else {
            View view = SessionSaver.inflate(parent, R.layout.mg_background_bg_static_options, null);
            return new OptionViewHolder(view);
        }
    }

    /**
     * The two pro label views can be missing from the layout, which is why the bind step checks
     * them for null.
     */
    public final class OptionViewHolder extends RecyclerView.ViewHolder {
        public CardView colorPickerCard;
        public CardView canvasColorCard;
        public RelativeLayout transLayout;
        public CardView transCard;
        public ImageView canvasProLabel;
        public ImageView colorProLabel;

        public OptionViewHolder(View view) {
            super(view);
            this.colorPickerCard = view.findViewById(R.id.cardColorPicker);
            this.canvasColorCard = view.findViewById(R.id.cardCanvasColorPicker);
            this.transLayout = view.findViewById(R.id.laySelectTransColor);
            this.transCard = view.findViewById(R.id.cardTrans);
            canvasProLabel = view.findViewById(R.id.proLabelCanvasColorPicker);
            colorProLabel = view.findViewById(R.id.proLabelColorPicker);


        }
    }

    /**
     * Swatch row with a card filled with the color, a frame whose background marks the selection,
     * and a check icon.
     */
    public static final class ColorViewHolder extends RecyclerView.ViewHolder {


        public CardView colorCard;
        public RelativeLayout colorLayout;
        public ImageView selectIcon;

        public ColorViewHolder(View view) {
            super(view);
            this.colorCard = view.findViewById(R.id.color_picker_view);
            this.colorLayout = view.findViewById(R.id.layColor);
            this.selectIcon = view.findViewById(R.id.imgSelectRight);


        }
    }
}
