/*
 * Shows gradient swatches, and shows a custom-gradient tile for each null entry in the list.
 * getItemViewType picks the layout by whether the entry is null, onCreateViewHolder inflates the
 * matching card, and onBindViewHolder either paints and marks the gradient or toggles the pro
 * label. A swatch click stores the gradient as selectedItem, reports it through
 * listener.onItemClick and rebinds all rows, while a tile click reports onItemChecked. Selection
 * is matched by content through isSameGradient.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class GradientAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the view type for swatch rows, and null entries get type 1.
     */
    public static final int GRADIENT_VIEW_TYPE;
    public ItemListener listener;
    public ArrayList<GradientColor> items;
    /**
     * This is compared by content against each bound gradient to choose which row shows the
     * selected border and check.
     */
    public GradientColor selectedItem;

    public static final class GradientViewHolder extends RecyclerView.ViewHolder {
        public ImageView gradientImage;
        public ImageView selectedCheck;
        public CardView selectCard;

        public GradientViewHolder(View view) {

            super(view);
            gradientImage = (ImageView)itemView.findViewById(R.id.layGradient);
            ImageView selectGradient = (ImageView)itemView.findViewById(R.id.imgSelectGradient);
            selectCard = (CardView) itemView.findViewById(R.id.laySelectGradient);
            selectedCheck = (ImageView)itemView.findViewById(R.id.imgSelectRight);
            ImageView proLabel = (ImageView)itemView.findViewById(R.id.proLabel);
        }
    }

    public static final class CustomViewHolder extends RecyclerView.ViewHolder {
        public ImageView proLabel;

        public CustomViewHolder(View view) {

            super(view);
            ImageView gradientView = (ImageView)itemView.findViewById(R.id.layGradient);
            proLabel = (ImageView)itemView.findViewById(R.id.proLabel);
        }
    }

    /**
     * The list is kept by reference, not copied.
     */
    public GradientAdapter2(ArrayList<GradientColor> items) {
        new ArrayList<>();
        this.items = items;
    }

    /**
     * Two gradients count as the same only when both are non-null, their colour arrays are equal,
     * and they share a type other than -1 before the angle or radius is checked.
     */
    public final boolean isSameGradient(GradientColor first, GradientColor second) {
        boolean same = false;
        if(first != null && second != null && Arrays.equals(first.getColors(), second.getColors()) && first.getGradientType() != -1
                && second.getGradientType() != -1 && first.getGradientType() == second.getGradientType()) {
            // Linear and sweep gradients compare by angle, the rest by radius
            if(first.getGradientType() != 0 && first.getGradientType() != 2) {
                // For example, two radial gradients (type 1) with equal colours and radius 100
                // match even if their angles differ.
                return first.getGradientRadius() == second.getGradientRadius();
            }
            if(first.getAngle() == second.getAngle()) {
                same = true;
            }
        }

        return same;
    }

    public final void setSelectedItem(GradientColor item) {
        Objects.toString(item);
        this.selectedItem = item;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // A null entry yields type 1, so that position is bound as a CustomViewHolder.
        return this.items.get(position) == null ? 1 : GRADIENT_VIEW_TYPE;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof GradientAdapter2.GradientViewHolder) {
            final GradientAdapter2.GradientViewHolder viewHolder = (GradientAdapter2.GradientViewHolder)holder;
            final GradientColor gradient = this.items.get(position);
            Objects.toString(gradient);
            // Both branches set the border and check on every bind, because recycled holders keep
            // the previous row's state.
            if(this.selectedItem != null && this.isSameGradient(this.selectedItem, gradient)) {
                viewHolder.selectCard.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                viewHolder.selectedCheck.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectCard.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                viewHolder.selectedCheck.setVisibility(View.GONE);
            }

            // With fewer than two colours, or with a type other than 0, 1 or 2, the image is left
            // untouched.
            if(gradient != null && gradient.getColors() != null && gradient.getColors().length >= 2) {
                if(gradient.getGradientType() == 0) {
                    ShapeHolder shape = ShapeHolder.createLinear();
                    CommonUtils2.applyStyle(shape, gradient.getAngle(), gradient);
                    shape.applyTo(viewHolder.gradientImage);
                } else if(gradient.getGradientType() == 1) {
                    // A radius of zero or below is replaced by 100 and written back into the item
                    // itself, while a positive radius is kept.
                    if((double)gradient.getGradientRadius() > (double)0.0F) {
                        gradient.setGradientRadius(gradient.getGradientRadius());
                    } else {
                        gradient.setGradientRadius(100.0F);
                    }

                    ShapeHolder shape = ShapeHolder.createRadial(gradient.getGradientRadius());
                    shape.setColors(gradient.getColors());
                    shape.applyTo(viewHolder.gradientImage);
                } else if(gradient.getGradientType() == 2) {
                    ShapeHolder shape = ShapeHolder.createSweep();
                    CommonUtils2.applyStyle(shape, gradient.getAngle(), gradient);
                    shape.applyTo(viewHolder.gradientImage);
                }
            }

            // The handler captures this bind's position and gradient, and it does nothing, not
            // even select, when no listener is set.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if(listener != null) {
                        GradientColor clicked = gradient;
                        if(clicked != null) {
                            selectedItem = clicked;
                        }

                        int viewType = GRADIENT_VIEW_TYPE;
                        gradient.toString();
                        listener.onItemClick(position, gradient);
                        viewHolder.selectedCheck.setVisibility(View.VISIBLE);
                        // Rebinding all rows moves the selected border from the previous swatch to
                        // this one.
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            // Any holder that is not a GradientViewHolder is cast to the custom type.
            final CustomViewHolder finalHolder = (CustomViewHolder)holder;
            // The pro label shows only when ad-free access has not been purchased.
            if(!SessionManager.getInstance().isPurchasedAdFree()) {
                finalHolder.proLabel.setVisibility(View.VISIBLE);
            } else {
                finalHolder.proLabel.setVisibility(View.GONE);
            }

            finalHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if(listener != null) {
                        listener.onItemChecked(position, true);
                    }

                }
            });
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 inflates the swatch card, and any other type inflates the custom card.
        if(viewType == GRADIENT_VIEW_TYPE) {
            View view = SessionSaver.inflate(parent, R.layout.mg_card_gradient, null);
            holder = new GradientAdapter2.GradientViewHolder(view);
        } else {
            View view = SessionSaver.inflate(parent, R.layout.mg_card_gradient_custom, null);
            holder = new GradientAdapter2.CustomViewHolder(view);
        }

        return holder;
    }

    static {
        GRADIENT_VIEW_TYPE = 0;
    }
}
