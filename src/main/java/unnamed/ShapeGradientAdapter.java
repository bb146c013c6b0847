/*
 * Lists gradient backgrounds for the shape-crop editor in a RecyclerView, with a custom tile for
 * every null entry. Gradient rows are drawn at a size derived from 35 dp. Non-free items show a
 * pro label unless EditorState's visible flag is set, and a row is highlighted when it matches
 * selectedGradient. Tapping an unlocked row restyles the old and new holders directly, records
 * selectedGradient and selectedPosition, passes the choice to the callback activity and rebinds
 * the list. Tapping a locked row hands off to the proHandler instead, and the custom tile asks the
 * callback activity for menu item 3.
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
import java.util.Arrays;

public final class ShapeGradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_GRADIENT = 0;
    public final Context context;
    public final ArrayList<PickerGradientColor> gradients;
    public final float itemSize;
    public RecyclerView recyclerView;
    /**
     * Read once from EditorState's settings at construction and cast to StickerCropFragment only
     * when a locked gradient is tapped.
     */
    public final SessionStore proHandler;
    /**
     * It is cast to ObCShapeMainActivity wherever it is used, so taps work only when that activity
     * is supplied.
     */
    public final DataStore callback;
    /**
     * -1 means no row has been picked yet; together with selectedGradient it marks the current
     * choice.
     */
    public int selectedPosition = -1;
    public PickerGradientColor selectedGradient = null;

    public ShapeGradientAdapter(Activity activity, ArrayList<PickerGradientColor> gradients, DataStore callback) {
        this.context = activity;
        this.gradients = gradients;
        this.callback = callback;
        this.proHandler = EditorState.getInstance().settings;
        // densityDpi / 160 is the pixels-per-dp factor, so this is 35 dp in pixels: at 480 dpi it
        // is 3 × 35 = 105 px.
        this.itemSize = (activity.getResources().getDisplayMetrics().densityDpi / 160.0f) * 35.0f;
    }

    /**
     * A match needs both gradients non-null, equal color arrays and equal non-null types. Angle
     * and radius are not compared, so two linear gradients with the same colors but different
     * angles count as the same.
     */
    public static boolean isSameGradient(PickerGradientColor gradient1, PickerGradientColor gradient2) {
        if (gradient1 == null || gradient2 == null || !Arrays.equals(gradient1.getColorArray(), gradient2.getColorArray()) || gradient1.getGradientType() == null || gradient2.getGradientType() == null) {
            return false;
        }
        return gradient1.getGradientType().equals(gradient2.getGradientType());
    }

    @Override
    public int getItemCount() {
        return this.gradients.size();
    }

    @Override
    public int getItemViewType(int position) {
        EditorState.getInstance().getClass();
        // Null entries map to type 1 and get the custom tile layout.
        return this.gradients.get(position) != null ? TYPE_GRADIENT : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The adapter keeps this so a tap can find the previous selection's holder and pass the
        // list to the callback.
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GRADIENT) {
            // The view is inflated without a parent, so layout params on the item layout's root
            // are not applied.
            return new ShapeGradientViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.ob_cs_bg_card_gradient, (ViewGroup) null));
        }
        return new ShapeCustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.ob_cs_bg_card_gradient_custom, (ViewGroup) null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ShapeGradientViewHolder) {
            ShapeGradientViewHolder shapeGradientViewHolder = (ShapeGradientViewHolder) holder;
            final PickerGradientColor gradientColor = this.gradients.get(position);
            if (gradientColor == null) {
                return;
            }
            // When EditorState's visible flag is set, no row shows a pro label; otherwise only
            // items whose isFree value is not 1 show it.
            if (!EditorState.getInstance().visible) {
                if (gradientColor.getIsFree() == 1) {
                    shapeGradientViewHolder.proLabel.setVisibility(8);
                } else {
                    shapeGradientViewHolder.proLabel.setVisibility(0);
                }
            } else {
                shapeGradientViewHolder.proLabel.setVisibility(8);
            }
            // The border, background and tick are reset on every bind because a recycled holder
            // may still carry the previous row's selection look.
            if (this.selectedGradient == null || !isSameGradient(this.selectedGradient, gradientColor)) {
                shapeGradientViewHolder.selectLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border_white_2_radius);
                shapeGradientViewHolder.defaultBorder.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_default);
                shapeGradientViewHolder.selectRight.setVisibility(View.GONE);
            } else {
                shapeGradientViewHolder.selectLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border);
                shapeGradientViewHolder.defaultBorder.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_disselected);
                shapeGradientViewHolder.selectRight.setVisibility(View.VISIBLE);
            }
            float itemSize = this.itemSize;
            // Only arrays with at least two colors are drawn, so other items leave the image as it
            // was.
            if (gradientColor.getColorArray() != null && gradientColor.getColorArray().length > 1) {
                if (gradientColor.getGradientType().intValue() == 0) {
                    ShapeHolder createLinear = ShapeHolder.createLinear();
                    createLinear.setRadius(gradientColor.getAngle());
                    createLinear.setColors(gradientColor.getColorArray());
                    createLinear.applyTo(shapeGradientViewHolder.gradientView);
                } else if (gradientColor.getGradientType().intValue() == 1) {
                    // The stored radius is a percentage of the item size: a radius of 50 with a
                    // 105 px item gives 52.5 px.
                    ShapeHolder createRadial = ShapeHolder.createRadial((gradientColor.getGradientRadius() * itemSize) / 100.0f);
                    createRadial.setColors(gradientColor.getColorArray());
                    createRadial.applyTo(shapeGradientViewHolder.gradientView);
                } else if (gradientColor.getGradientType().intValue() == 2) {
                    ShapeHolder createSweep = ShapeHolder.createSweep();
                    createSweep.setRadius(gradientColor.getAngle());
                    createSweep.setColors(gradientColor.getColorArray());
                    createSweep.applyTo(shapeGradientViewHolder.gradientView);
                }
            }
            shapeGradientViewHolder.mainCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing, and so does any tap
                    // when no callback was given.
                    if (ShapeGradientAdapter.this.callback != null && ShapeGradientAdapter.this.selectedPosition != position) {
                        LogcatLogger.trackEvent("gradient_color_click", "cropshape_menu_background_gradient", EditorState.getInstance().settings);
                        // A locked item, meaning not free with the visible flag clear, never
                        // becomes the selection. The tap calls exportSticker on the proHandler
                        // only while the context is still a live activity, then returns.
                        if (gradientColor.getIsFree() != 1 && !EditorState.getInstance().visible) {
                            if (ShapeGradientAdapter.this.proHandler != null) {
                                int i = ShapeGradientAdapter.TYPE_GRADIENT;
                                if (ActivityUtils.isContextValid(ShapeGradientAdapter.this.context)) {
                                    ((StickerCropFragment) ShapeGradientAdapter.this.proHandler).exportSticker((BaseActivity) ShapeGradientAdapter.this.context);
                                }
                            }
                            return;
                        }
                        // The old row is restyled directly because it may still be on screen with
                        // its selected look. If it has scrolled off,
                        // findViewHolderForAdapterPosition returns null and the rebind below
                        // handles it.
                        if (ShapeGradientAdapter.this.selectedPosition >= 0) {
                            RecyclerView recyclerView = ShapeGradientAdapter.this.recyclerView;
                            if (recyclerView != null) {
                                RecyclerView.ViewHolder previousHolder = recyclerView.findViewHolderForAdapterPosition(ShapeGradientAdapter.this.selectedPosition);
                                if (previousHolder instanceof ShapeGradientViewHolder) {
                                    ShapeGradientViewHolder previousGradientHolder = (ShapeGradientViewHolder) previousHolder;
                                    previousGradientHolder.defaultBorder.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_default);
                                    previousGradientHolder.selectLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border_white_2_radius);
                                    previousGradientHolder.selectRight.setVisibility(View.GONE);
                                }
                            }
                        }
                        ShapeGradientAdapter.this.selectedGradient = gradientColor;
                        ShapeGradientAdapter.this.selectedPosition = position;
                        shapeGradientViewHolder.defaultBorder.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_disselected);
                        shapeGradientViewHolder.selectLayout.setBackgroundResource(DrawableIds.ob_cs_select_bkg_pattern_border);
                        shapeGradientViewHolder.selectRight.setVisibility(View.VISIBLE);

                        // The callback hears about the choice only while the adapter is attached
                        // to a RecyclerView.
                        if (ShapeGradientAdapter.this.recyclerView != null) {
                            ((ObCShapeMainActivity) ShapeGradientAdapter.this.callback).applyGradientSelection(ShapeGradientAdapter.this.recyclerView, position, ShapeGradientAdapter.this.selectedGradient);
                        }
                        // A full rebind makes every row run isSameGradient against the new
                        // selection.
                        ShapeGradientAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            return;
        }
        ShapeCustomViewHolder shapeCustomViewHolder = (ShapeCustomViewHolder) holder;
        // The custom tile shows its pro label whenever the visible flag is clear, whatever the
        // items are.
        if (!EditorState.getInstance().visible) {
            shapeCustomViewHolder.proLabel.setVisibility(0);
        } else {
            shapeCustomViewHolder.proLabel.setVisibility(8);
        }
        shapeCustomViewHolder.cardGradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShapeGradientAdapter.this.callback != null) {
                    ((ObCShapeMainActivity) ShapeGradientAdapter.this.callback).onMenuItemSelected(3);
                }
            }
        });
    }

    public static final class ShapeCustomViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardGradient;
        public final ImageView proLabel;

        public ShapeCustomViewHolder(View itemView) {
            super(itemView);
            ImageView imgGradient = (ImageView) itemView.findViewById(ShapeCropViewIds.proLabel);
            this.proLabel = imgGradient;
            this.cardGradient = (CardView) itemView.findViewById(ShapeCropViewIds.cardGradient);
        }
    }

    public static final class ShapeGradientViewHolder extends RecyclerView.ViewHolder {
        public final CardView mainCard;
        public final RelativeLayout selectLayout;
        public final ImageView selectRight;
        public final ImageView proLabel;
        public final RelativeLayout defaultBorder;
        public final ImageView gradientView;

        public ShapeGradientViewHolder(View itemView) {
            super(itemView);
            ImageView layGradient = (ImageView) itemView.findViewById(ShapeCropViewIds.layGradient);
            this.gradientView = layGradient;
            this.selectLayout = (RelativeLayout) itemView.findViewById(ShapeCropViewIds.laySelectGradient);
            this.selectRight = (ImageView) itemView.findViewById(ShapeCropViewIds.imgSelectRight);
            this.proLabel = (ImageView) itemView.findViewById(ShapeCropViewIds.proLabel);
            this.mainCard = (CardView) itemView.findViewById(ShapeCropViewIds.mainGradient);
            this.defaultBorder = (RelativeLayout) itemView.findViewById(ShapeCropViewIds.layDefaultBorder);
        }
    }
}
