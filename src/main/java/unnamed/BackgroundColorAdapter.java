/*
 * Shows a RecyclerView of background choices: each null entry in colors becomes one option row
 * (transparent, canvas picker and solid picker cards), and each non-null entry becomes a color
 * swatch. The shared state is selectedPosition. setSelectedValue sets it from outside,
 * onBindViewHolder styles the matching item, and each click handler first clears the old item
 * through refreshSelection, then stores the new position, restyles the clicked holder and calls
 * notifyDataSetChanged. Clicks go to the listener, cast to ObCShapeMainActivity, or to
 * exportSticker, depending on the EditorState flags. refreshSelection and applyColorSelection
 * depend on recyclerView, which is only set once onAttachedToRecyclerView has run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.ArrayList;

public final class BackgroundColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public final static int defaultIndex = 0;
    public final ArrayList<Integer> colors;
    public final DataStore listener;
    /**
     * Taken from EditorState settings at construction; the picker click handlers cast it to
     * StickerCropFragment to call exportSticker.
     */
    public final SessionStore colorPresenter;
    public Context context;
    /**
     * Stays null until onAttachedToRecyclerView; while it is null, refreshSelection does nothing
     * and swatch clicks skip applyColorSelection.
     */
    public RecyclerView recyclerView;
    /**
     * Adapter position of the highlighted item; -1 means nothing is highlighted, and no item then
     * gets the selected style.
     */
    public int selectedPosition = 0;

    public BackgroundColorAdapter(Activity activity, ArrayList<Integer> colors, DataStore cropListener) {
        this.context = activity;
        this.colors = colors;
        this.listener = cropListener;
        this.colorPresenter = EditorState.getInstance().settings;
    }


    // Resets the look of the currently selected item before another one is selected.
    public static void refreshSelection(final BackgroundColorAdapter adapter) {
        // A negative position would make findViewHolderForAdapterPosition useless, so the method
        // returns early. An off-screen position yields no holder, and that item is restyled by the
        // next bind instead.
        if (adapter.selectedPosition >= 0 && adapter.recyclerView != null) {
            RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
            if (holder instanceof OptionViewHolder) {
                final OptionViewHolder viewholder = (OptionViewHolder) holder;
                viewholder.transSelectLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border_white_2_radius);
                viewholder.transBorderLayout.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_disselected);
            } else if (holder instanceof ColorViewHolder) {
                final ColorViewHolder viewholder = (ColorViewHolder) holder;
                viewholder.defaultBorder.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_disselected);
                viewholder.colorLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border_white_2_radius);
                viewholder.selectIcon.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Maps an external value to an adapter position.
     */
    public final void setSelectedValue(Integer index) {
        if (index == null) {
            selectedPosition = -1;
        } else if (index == 9999) {
            selectedPosition = 0;
        } else {
            // indexOf returns -1 when the color is absent, which clears the highlight. For
            // duplicate colors it returns the first match, so with colors [null, RED, RED] a value
            // of RED selects position 1.
            selectedPosition = colors.indexOf(index);
        }
    }

    @Override
    public final int getItemCount() {
        return colors.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // A null entry gives type 1 (the option row) and any color gives type 0 (a swatch);
        // onCreateViewHolder relies on these two values.
        Integer val = colors.get(position);
        return val == null ? 1 : 0;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ColorViewHolder) {

            final ColorViewHolder viewHolder = (ColorViewHolder) holder;
            // Unboxing is safe here because only non-null entries get a ColorViewHolder through
            // getItemViewType.
            final int color = colors.get(position);

            viewHolder.colorCard.setCardBackgroundColor(color);

            if (selectedPosition == position) {
                viewHolder.colorLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border);
                viewHolder.defaultBorder.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_disselected);
                viewHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.colorLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border_white_2_radius);
                viewHolder.selectIcon.setVisibility(View.GONE);
                viewHolder.defaultBorder.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_default);
            }

            // position is captured at bind time; notifyDataSetChanged rebinds every visible row,
            // so the captured value is refreshed after each selection.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the already selected swatch does nothing, and no click has any
                    // effect while the listener is null.
                    if (listener != null && selectedPosition != position) {
                        // This must run before selectedPosition is overwritten, because
                        // refreshSelection looks up the previously selected holder by that field.
                        BackgroundColorAdapter.refreshSelection(BackgroundColorAdapter.this);
                        selectedPosition = position;
                        viewHolder.colorLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border);
                        viewHolder.defaultBorder.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_disselected);
                        viewHolder.selectIcon.setVisibility(View.VISIBLE);
                        ((ObCShapeMainActivity) listener).hideColorPicker();
                        if (recyclerView != null)
                            ((ObCShapeMainActivity) listener).applyColorSelection(recyclerView, position, colors.get(position));
                        notifyDataSetChanged();
                    }
                }
            });


        } else {


            // Any holder that is not a swatch is the option row, since getItemViewType produces
            // only types 0 and 1.
            final OptionViewHolder viewHolder = (OptionViewHolder) holder;
            // The label logic reduces to this: labels are shown only when visible is false and
            // dirty is true. That is the same case in which the picker clicks below call
            // exportSticker instead of opening a picker.
            if (EditorState.getInstance().visible) {
                if (EditorState.getInstance().visible) {
                    viewHolder.canvasProLabel.setVisibility(View.GONE);
                    viewHolder.solidProLabel.setVisibility(View.GONE);
                } else {
                    viewHolder.canvasProLabel.setVisibility(View.VISIBLE);
                    viewHolder.solidProLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (EditorState.getInstance().dirty) {
                    viewHolder.canvasProLabel.setVisibility(View.VISIBLE);
                    viewHolder.solidProLabel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.canvasProLabel.setVisibility(View.GONE);
                    viewHolder.solidProLabel.setVisibility(View.GONE);
                }

            }

            if (selectedPosition == position) {
                viewHolder.transSelectLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border);
                viewHolder.transBorderLayout.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_disselected);
            } else {
                viewHolder.transSelectLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border_white_2_radius);
                viewHolder.transBorderLayout.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_default);
            }


            viewHolder.canvasPickerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the tap before branching, so it is recorded whether the tap opens the
                    // picker or exports.
                    LogcatLogger.logEvent("canvas_colorpicker", "cropshape_menu_background_color", EditorState.getInstance().settings);

                    // When visible is true, or when both flags are false, the tap requests menu
                    // item 1. When visible is false and dirty is true, it exports through
                    // colorPresenter, and only if the context passes isContextValid.
                    if (EditorState.getInstance().visible) {
                        if (EditorState.getInstance().visible) {
                            if (listener != null) {
                                ((ObCShapeMainActivity) listener).onMenuItemSelected(1);
                            }
                        } else {
                            if (colorPresenter != null && ActivityUtils.isContextValid(context))
                                ((StickerCropFragment) colorPresenter).exportSticker((BaseActivity) context);
                        }
                    } else {
                        if (EditorState.getInstance().dirty) {
                            if (colorPresenter != null && ActivityUtils.isContextValid(context))
                                ((StickerCropFragment) colorPresenter).exportSticker((BaseActivity) context);
                        } else {
                            if (listener != null) {
                                ((ObCShapeMainActivity) listener).onMenuItemSelected(1);
                            }
                        }
                    }

                }
            });


            // Selecting the transparent card follows the same order as a swatch click: clear the
            // old item, store the position, restyle, then notify the listener with menu item -3.
            viewHolder.transCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && selectedPosition != position) {
                        BackgroundColorAdapter.refreshSelection(BackgroundColorAdapter.this);
                        selectedPosition = position;
                        viewHolder.transSelectLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border);
                        viewHolder.transBorderLayout.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_disselected);
                        ((ObCShapeMainActivity) listener).onMenuItemSelected(-3);
                        notifyDataSetChanged();
                    }
                }
            });

            // Mirrors the canvas picker handler but requests menu item 2. Its dirty branch checks
            // only that colorPresenter is non-null before exporting.
            viewHolder.colorPickerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogcatLogger.logEvent("solid_colorpicker", "cropshape_menu_background_color", EditorState.getInstance().settings);

                    if (EditorState.getInstance().visible) {
                        if (EditorState.getInstance().visible) {
                            if (listener != null) {
                                ((ObCShapeMainActivity) listener).onMenuItemSelected(2);
                            }
                        } else {
                            if (colorPresenter != null && ActivityUtils.isContextValid(context))
                                ((StickerCropFragment) colorPresenter).exportSticker((BaseActivity) context);
                        }
                    } else {
                        if (EditorState.getInstance().dirty) {
                            if (colorPresenter != null)
                                ((StickerCropFragment) colorPresenter).exportSticker((BaseActivity) context);
                        } else {
                            if (listener != null) {
                                ((ObCShapeMainActivity) listener).onMenuItemSelected(2);
                            }
                        }
                    }
                }
            });

        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 inflates the swatch layout and any other type inflates the option row layout,
        // matching getItemViewType.
        if (viewType == 0) {
            final View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.ob_cs_bg_color_list, null);
            return new ColorViewHolder(convertView);
        } else {
            EditorState.getInstance().getClass();

            final View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.ob_cs_bg_static_options, null);
            return new OptionViewHolder(convertView);
        }
    }

    /**
     * Holds the swatch card that is tinted with the color, the selection background, the default
     * border and the check icon.
     */
    public static final class ColorViewHolder extends RecyclerView.ViewHolder {

        public final CardView colorCard;

        public final RelativeLayout colorLayout;

        public final RelativeLayout defaultBorder;

        public final ImageView selectIcon;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorCard = (CardView) itemView.findViewById(ShapeCropViewIds.color_picker_view);
            colorLayout = (RelativeLayout) itemView.findViewById(ShapeCropViewIds.layColor);
            selectIcon = (ImageView) itemView.findViewById(ShapeCropViewIds.imgSelectRight);
            defaultBorder = (RelativeLayout) itemView.findViewById(ShapeCropViewIds.layDefaultBorder);
        }
    }

    /**
     * Holds the three option cards, the two layouts that show the transparent card's selection
     * state, and the labels whose visibility onBindViewHolder derives from EditorState.
     */
    public final class OptionViewHolder extends RecyclerView.ViewHolder {


        public final CardView colorPickerCard;

        public final CardView canvasPickerCard;

        public final RelativeLayout transSelectLayout;

        public final RelativeLayout transBorderLayout;

        public final CardView transCard;

        public ImageView canvasProLabel;

        public ImageView solidProLabel;


        public OptionViewHolder(View itemView) {
            super(itemView);

            colorPickerCard = (CardView) itemView.findViewById(ShapeCropViewIds.cardColorPicker);
            canvasPickerCard = (CardView) itemView.findViewById(ShapeCropViewIds.cardCanvasColorPicker);
            transSelectLayout = (RelativeLayout) itemView.findViewById(ShapeCropViewIds.laySelectTransColor);
            transBorderLayout = (RelativeLayout) itemView.findViewById(ShapeCropViewIds.layTransBorder);
            transCard = (CardView) itemView.findViewById(ShapeCropViewIds.cardTrans);

            canvasProLabel = (ImageView) itemView.findViewById(ShapeCropViewIds.proLabelCanvasColorPicker);
            solidProLabel = (ImageView) itemView.findViewById(ShapeCropViewIds.proLabelSolidColorPicker);

        }
    }
}
