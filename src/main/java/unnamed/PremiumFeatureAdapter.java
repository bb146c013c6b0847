/*
 * Binds two parallel lists by position. names gives each row's text and sets the row count. icons
 * is optional and is read at the same position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The premium features sheet's list: one row per feature, its name and, where given, its icon.
 */
public final class PremiumFeatureAdapter extends RecyclerView.Adapter<PremiumFeatureAdapter.Holder> {
    public final ArrayList<?> names;
    public final ArrayList<?> icons;

    public PremiumFeatureAdapter(ArrayList<?> names, ArrayList<?> icons) {
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getItemCount() {
        // A null names list shows an empty list rather than failing.
        return names == null ? 0 : names.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mg_item_premium_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // String.valueOf turns any element, even null, into text, since the list is untyped.
        holder.name.setText(String.valueOf(names.get(position)));
        // An icon is set only where icons reaches this position and holds an Integer there. With 5
        // names and 3 icons, rows 3 and 4 keep whatever image the layout or a recycled row left.
        if (icons != null && position < icons.size() && icons.get(position) instanceof Integer) {
            holder.icon.setImageResource((Integer) icons.get(position));
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgProFeature);
            name = view.findViewById(R.id.txtProFeature);
        }
    }
}
