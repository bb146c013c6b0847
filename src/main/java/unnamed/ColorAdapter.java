/*
 * Backs a RecyclerView that shows solid background colors plus one row of picker options, and
 * tracks which color is selected. Each non-null entry in colors becomes a swatch and a null entry
 * becomes the options row; getItemViewType and onCreateViewHolder pick the holder from that.
 * Tapping a swatch dismisses the editor panel, sends the color to the host's EditorCallback
 * through the BackgroundColorListener, stores the new position and rebinds all rows. Clicks use
 * the recyclerView field, which is set only in onAttachedToRecyclerView. setSelectedColor can
 * preset the highlight before any tap.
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

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index into colors of the highlighted swatch, or -1 when none is; onBindViewHolder compares
     * each bound position with it.
     */
    public int selectedPosition;
    /**
     * Declared as ColorSelectListener, but the click handler casts it to BackgroundColorListener
     * to reach the host fragment, so only that type works here.
     */
    public ColorSelectListener listener;
    public RecyclerView recyclerView;
    /**
     * Item view of the last tapped swatch, null after construction and after setSelectedColor. It
     * decides which click branch runs, though both branches end by storing the position and
     * rebinding.
     */
    public View selectedView;
    public ArrayList<Integer> colors;
    /**
     * Receives picker requests from the options row; while it is null, those two cards ignore
     * taps.
     */
    public EditorCallback callback;

    @Override
    public final int getItemViewType(int position) {
        // Example: colors [null, 0xFFFF0000] gives type 1 (options row) at position 0 and type 0
        // (swatch) at position 1.
        Object value = this.colors.get(position);
        return  value == null ? 1 : 0;
    }

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View view;
        if (viewType == 0) {
            view = SessionSaver.inflate(parent, R.layout.mg_background_bg_color_list, null);
            return new ColorViewHolder(view);
        } else {
            view = SessionSaver.inflate(parent, R.layout.mg_text_static_options, null);
            return new StaticOptionViewHolder(view);
        }

    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept so the click handler can map a tapped view back to its position and find the holder
        // that is currently selected.
        this.recyclerView = recyclerView;
    }

    public final void setSelectedColor(int color) {
        // indexOf boxes the int and returns -1 when the color is absent, so an unknown color
        // clears the highlight. Nothing is refreshed here, so rows change only on their next bind.
        this.selectedView = null;
        this.selectedPosition = this.colors.indexOf(color);
    }
    public ColorAdapter(ArrayList colors, BackgroundColorListener listener) {
        super();
        new ArrayList<>();
        this.selectedPosition = -1;
        this.listener = listener;
        this.colors = colors;
    }


    @Override
    public final void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position) {
        final ColorViewHolder colorHolder;
        StaticOptionViewHolder holder2;
        if (holder instanceof ColorViewHolder) {
            colorHolder = (ColorViewHolder)holder;
            final int color = colors.get(position).intValue();
            colorHolder.colorCard.setCardBackgroundColor(color);

            ImageView imgSelectRightColor= colorHolder.checkIcon;
            RelativeLayout itemView= colorHolder.colorLayout;

            // Rebinding is what actually moves the highlight: the selected row gets the patterned
            // border and check mark, and every other row gets the white border with the check
            // hidden.
            if (selectedPosition == position) {
                itemView.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                imgSelectRightColor.setVisibility(View.VISIBLE);
            } else {
                itemView.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                imgSelectRightColor.setVisibility(View.GONE);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int pos = recyclerView.getChildLayoutPosition(view);



                    // Null when the selected row is off screen or selectedPosition is -1; in that
                    // case only the rebind below resets that row.
                    ColorViewHolder selectedViewHolder = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                    if (selectedViewHolder != null) {
                        selectedViewHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        colorHolder.checkIcon.setVisibility(View.GONE);
                    }
                    if (ColorAdapter.this.selectedView != null ) {
                        int selectedColor = ColorAdapter.this.colors.get(pos).intValue();
                        BackgroundColorListener handler = (BackgroundColorListener) ColorAdapter.this.listener;
                        EditorCallback editorCallback = handler.host.listener;
                        // The panel is dismissed and the color applied only when the host has a
                        // callback; the selection below is stored either way. The last argument 1
                        // goes with a solid color, where the gradient path passes 2.
                        if (editorCallback != null) {
                            int defaultValue = BackgroundColorFragment.DEFAULT_VALUE;
                            editorCallback.dismissPanel();
                            handler.host.listener.applyBackground(selectedColor, null, "", 1);
                        }
                        ColorAdapter.this.selectedPosition = pos;
                        colorHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                        colorHolder.checkIcon.setVisibility(View.VISIBLE);
                        ColorAdapter.this.selectedView = view;
                    } else {
                        int selectedColor = ColorAdapter.this.colors.get(pos).intValue();
                        BackgroundColorListener handler = (BackgroundColorListener) ColorAdapter.this.listener;
                        EditorCallback editorCallback = handler.host.listener;
                        if (editorCallback != null) {
                            int defaultValue = BackgroundColorFragment.DEFAULT_VALUE;
                            editorCallback.dismissPanel();
                            handler.host.listener.applyBackground(selectedColor, null, "", 1);
                        }
                        ColorAdapter.this.selectedPosition = pos;
                        // These direct view changes do not last: notifyDataSetChanged below
                        // rebinds every row from selectedPosition, so in this branch too the
                        // tapped row ends up highlighted.
                        colorHolder.colorLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                        colorHolder.checkIcon.setVisibility(View.GONE);
                        ColorAdapter.this.selectedView = view;
                    }

                    ColorAdapter.this.notifyDataSetChanged();

                }
            });
        } else {

            holder2 = (StaticOptionViewHolder) holder;
            // The Pro badges on both picker cards show unless the session records the ad-free
            // purchase.
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                holder2.canvasProLabel.setVisibility(View.GONE);
                holder2.pickerProLabel.setVisibility(View.GONE);
            } else {
                holder2.canvasProLabel.setVisibility(View.VISIBLE);
                holder2.pickerProLabel.setVisibility(View.VISIBLE);
            }


            holder2.canvasCard.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The canvas card asks for picker mode 2 and the plain picker card below asks
                    // for mode 1.
                    if (callback != null) {
                        callback.openColorPicker(2);
                    }
                }
            }));
            holder2.pickerCard.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (callback != null) {
                        callback.openColorPicker(1);
                    }
                }
            }));
        }
    }

    public interface ColorSelectListener  {

    }

    public final class StaticOptionViewHolder extends RecyclerView.ViewHolder {
        public CardView pickerCard;
        public CardView canvasCard;
        public ImageView canvasProLabel;
        public ImageView pickerProLabel;

        public StaticOptionViewHolder( View view) {
            super(view);

            this.pickerCard = view.findViewById(R.id.cardColorPicker);
            this.canvasCard = (CardView) view.findViewById(R.id.cardCanvasColorPicker);
            this.canvasProLabel = (ImageView) view.findViewById(R.id.proLabelCanvasColorPicker);
            this.pickerProLabel = (ImageView) view.findViewById(R.id.proLabelColorPicker);
        }
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public CardView colorCard;
        public RelativeLayout colorLayout;
        public ImageView checkIcon;

        public ColorViewHolder( View view) {
            super(view);

            this.colorCard = (CardView) view.findViewById(R.id.color_picker_view);
            this.colorLayout = (RelativeLayout) view.findViewById(R.id.layColor);
            this.checkIcon = (ImageView)view. findViewById(R.id.imgSelectRight);
        }
    }

}
