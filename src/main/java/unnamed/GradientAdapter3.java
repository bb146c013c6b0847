/*
 * Shows gradient swatches in a RecyclerView, with a custom tile wherever the list holds null.
 * Non-null entries are drawn as linear, radial or sweep shapes, and they get a highlight border
 * and a tick when they match selectedGradient. Tapping one stores it as the selection, tells the
 * listener and rebinds every row so only the match stays highlighted. Custom tiles show a pro
 * label that depends on the ad-free purchase state and report taps through onItemChecked.
 * setSelectedGradient lets outside code set the selection between binds.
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

public final class GradientAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_GRADIENT = 0;
    public ArrayList<GradientColor> gradients;
    public ItemListener listener;
    public GradientColor selectedGradient;

    public static final class CustomViewHolder extends RecyclerView.ViewHolder {
        public ImageView proLabel;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ImageView imgGradient = itemView.findViewById(R.id.layGradient);
            this.proLabel = itemView.findViewById(R.id.proLabel);
        }
    }

    public static final class GradientViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView gradientLayer;
        public ImageView selectRight;

        public GradientViewHolder(View itemView) {
            super(itemView);
            this.gradientLayer = itemView.findViewById(R.id.layGradient);
            ImageView imgSelectGradient = itemView.findViewById(R.id.imgSelectGradient);
            this.cardView = itemView.findViewById(R.id.laySelectGradient);
            this.selectRight = itemView.findViewById(R.id.imgSelectRight);
            ImageView proLabel = itemView.findViewById(R.id.proLabel);
        }
    }

    /**
     * A match needs both gradients non-null, equal color arrays and the same known type; -1 never
     * matches. Types 0 and 2 then compare angle and any other type compares radius, so two type-1
     * gradients with the same colors but radii 50 and 80 do not match.
     */
    public boolean isSameGradient(GradientColor first, GradientColor second) {
        if (first == null || second == null || !Arrays.equals(first.getColors(), second.getColors()) || first.getGradientType() == -1 || second.getGradientType() == -1 || first.getGradientType() != second.getGradientType()) {
            return false;
        }
        if (first.getGradientType() == 0 || first.getGradientType() == 2) {
            return first.getAngle() == second.getAngle();
        }
        return first.getGradientRadius() == second.getGradientRadius();
    }

    /**
     * The list is used by reference, and its null entries become custom tiles.
     */
    public GradientAdapter3(ArrayList gradients) {
        this.gradients = gradients;
        new ArrayList();
    }

    /**
     * This only stores the value, so rows show the new selection only when they are next bound and
     * callers need to notify the adapter.
     */
    public final void setSelectedGradient(GradientColor gradientColor) {
        Objects.toString(gradientColor);
        this.selectedGradient = gradientColor;
    }

    @Override
    public final int getItemCount() {
        return this.gradients.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Null entries select the custom layout, type 1.
        return this.gradients.get(position) != null ? TYPE_GRADIENT : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GRADIENT) {
            return new GradientViewHolder(SessionSaver.inflate(parent, R.layout.mg_card_gradient, null));
        }
        return new CustomViewHolder(SessionSaver.inflate(parent, R.layout.mg_card_gradient_custom, null));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GradientViewHolder) {
            final GradientViewHolder gradientHolder = (GradientViewHolder) holder;
            final GradientColor gradient = this.gradients.get(position);
            Objects.toString(gradient);
            // Each bind resets the border and tick because a recycled holder may still show the
            // selection state of its earlier row.
            if (this.selectedGradient == null || !isSameGradient(this.selectedGradient, gradient)) {
                gradientHolder.cardView.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
                gradientHolder.selectRight.setVisibility(View.GONE);
            } else {
                gradientHolder.cardView.setBackgroundResource(R.drawable.select_bkg_pattern_border);
                gradientHolder.selectRight.setVisibility(View.VISIBLE);
            }
            // Fewer than two colors cannot form a gradient, so the swatch image is left as it was.
            if (gradient != null && gradient.getColors() != null && gradient.getColors().length >= 2) {
                if (gradient.getGradientType() == 0) {
                    ShapeHolder shape = ShapeHolder.createLinear();
                    CommonUtils2.applyStyle(shape, gradient.getAngle(), gradient);
                    shape.applyTo(gradientHolder.gradientLayer);
                } else if (gradient.getGradientType() == 1) {
                    // A non-positive radius is replaced by 100 on the item itself, so a radius of
                    // 0 draws as 100 and stays 100 in the list afterwards.
                    if (gradient.getGradientRadius() > 0.0f) {
                        gradient.setGradientRadius(gradient.getGradientRadius());
                    } else {
                        gradient.setGradientRadius(100.0f);
                    }
                    ShapeHolder shape = ShapeHolder.createRadial(gradient.getGradientRadius());
                    shape.setColors(gradient.getColors());
                    shape.applyTo(gradientHolder.gradientLayer);
                } else if (gradient.getGradientType() == 2) {
                    ShapeHolder shape = ShapeHolder.createSweep();
                    CommonUtils2.applyStyle(shape, gradient.getAngle(), gradient);
                    shape.applyTo(gradientHolder.gradientLayer);
                }
            }
            gradientHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (GradientAdapter3.this.listener != null) {
                        if (gradient != null) {
                            // The selection changes only while a listener is attached, and
                            // notifyDataSetChanged below rebinds every row so isSameGradient moves
                            // the highlight to this gradient.
                            GradientAdapter3.this.selectedGradient = gradient;
                        }
                        gradient.toString();
                        GradientAdapter3.this.listener.onItemClick(position, gradient);
                        gradientHolder.selectRight.setVisibility(View.VISIBLE);
                        GradientAdapter3.this.notifyDataSetChanged();
                    }
                }
            });
            return;
        }
        CustomViewHolder customViewHolder = (CustomViewHolder) holder;
        // The pro label is shown (0 is View.VISIBLE) until the ad-free purchase is recorded, then
        // hidden (8 is View.GONE).
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            customViewHolder.proLabel.setVisibility(0);
        } else {
            customViewHolder.proLabel.setVisibility(8);
        }
        customViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (GradientAdapter3.this.listener != null) {
                    // The custom tile only reports the tap and leaves selectedGradient as it was.
                    GradientAdapter3.this.listener.onItemChecked(position, true);
                }
            }
        });
    }
}
