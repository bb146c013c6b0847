/*
 * Binds each HexGradientColor to a card that previews the gradient and shows a border and check
 * mark when it is selected. A null entry becomes the custom tile instead. A gradient tap stores
 * the value, reports it through listener and rebinds every row. Because isSameGradient compares by
 * value, a row is highlighted whenever its gradient has the same colours and geometry as
 * selectedGradient, even if it is a different object.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The gradient list of the text panels (GradientPickerFragment for the text's fill,
 * GradientColorFragment for its background) over the design JSON's gradients, HexGradientColor. A
 * null entry is the custom-gradient tile; the selection is kept by value in selectedGradient. Rows
 * use GradientAdapter3's holders and cards.
 */
public final class GradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<HexGradientColor> gradients;
    public ItemListener listener;
    public HexGradientColor selectedGradient;

    public GradientAdapter(ArrayList<HexGradientColor> gradients) {
        this.gradients = gradients;
    }

    /** Same colours and type (not -1); linear and sweep then compare angle, radial the radius. */
    public boolean isSameGradient(HexGradientColor first, HexGradientColor second) {
        // A null on either side returns false, so while selectedGradient is null no row is
        // highlighted. A type of -1 never matches, even against itself. Arrays.equals compares the
        // hex strings with equals, so "#FF0000" and "#ff0000" count as different.
        if (first == null || second == null || !Arrays.equals(first.getColorList(), second.getColorList())
                || first.getGradientType() == -1 || first.getGradientType() != second.getGradientType()) {
            return false;
        }
        // Types 0 and 2 compare only the angle, and every other type compares only the radius.
        // Both are exact float comparisons, so 45f and 45.0001f differ.
        if (first.getGradientType() == 0 || first.getGradientType() == 2) {
            return first.getAngle() == second.getAngle();
        }
        return first.getGradientRadius() == second.getGradientRadius();
    }

    public void setSelectedGradient(HexGradientColor gradient) {
        this.selectedGradient = gradient;
    }

    @Override
    public int getItemCount() {
        return gradients.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is a gradient card and 1 is the custom tile, chosen by whether the entry is
        // null.
        return gradients.get(position) != null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new GradientAdapter3.GradientViewHolder(SessionSaver.inflate(parent, R.layout.mg_card_gradient, null));
        }
        return new GradientAdapter3.CustomViewHolder(SessionSaver.inflate(parent, R.layout.mg_card_gradient_custom, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the custom tile reaches this branch. It reports onItemChecked with no gradient and
        // leaves selectedGradient as it was.
        if (!(holder instanceof GradientAdapter3.GradientViewHolder)) {
            ((GradientAdapter3.CustomViewHolder) holder).proLabel.setVisibility(SessionManager.getInstance().isPurchasedAdFree() ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemChecked(position, true);
                }
            });
            return;
        }
        GradientAdapter3.GradientViewHolder row = (GradientAdapter3.GradientViewHolder) holder;
        HexGradientColor gradient = gradients.get(position);
        // Selection is recomputed on every bind, which is why a tap rebinds all rows.
        boolean selected = isSameGradient(selectedGradient, gradient);
        row.cardView.setBackgroundResource(selected ? R.drawable.select_bkg_pattern_border : R.drawable.select_bkg_pattern_border_white);
        row.selectRight.setVisibility(selected ? View.VISIBLE : View.GONE);
        int[] colors = gradient.getColorList() != null ? AppUtils.toColorIntArray(gradient.getColorList()) : null;
        // The preview is drawn only with at least two converted colours.
        if (colors != null && colors.length >= 2) {
            // Type 1 builds a radial shape, falling back to 100 when the radius is zero or
            // negative: type 1 with radius 0 gives createRadial(100f). Type 2 builds a sweep, and
            // any other type a linear shape.
            ShapeHolder shape = gradient.getGradientType() == 1
                    ? ShapeHolder.createRadial(gradient.getGradientRadius() > 0 ? gradient.getGradientRadius() : 100f)
                    : gradient.getGradientType() == 2 ? ShapeHolder.createSweep() : ShapeHolder.createLinear();
            // Linear and sweep shapes take the angle through setRadius. The radial shape keeps the
            // radius it was created with.
            if (gradient.getGradientType() != 1) {
                shape.setRadius(gradient.getAngle());
            }
            shape.setColors(colors);
            shape.applyTo(row.gradientLayer);
        }
        row.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Without a listener the tap does nothing and the selection stays. Otherwise the
                // value is stored before the callback, and notifyDataSetChanged then clears the
                // old row's border and check mark.
                selectedGradient = gradient;
                listener.onItemClick(position, gradient);
                notifyDataSetChanged();
            }
        });
    }
}
