/*
 * Shows one preview image per saved design in a RecyclerView, loading each sample image through
 * GlideImageLoader. A tap hands the JsonListItem and its current adapter position to listener, and
 * the list is used as passed in without a copy.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

/**
 * Grid of saved designs (their preview images); a tap hands the design to listener.
 */
public final class HorizontalDesignAdapter extends RecyclerView.Adapter<HorizontalDesignAdapter.DesignViewHolder> {
    public final Activity activity;
    public final GlideImageLoader imageLoader;
    public final boolean isTablet;
    public final ArrayList<JsonListItem> designs;
    public ItemListener listener;

    public HorizontalDesignAdapter(Activity activity, GlideImageLoader imageLoader, boolean isTablet, ArrayList<JsonListItem> designs) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.isTablet = isTablet;
        this.designs = designs;
    }

    @Override
    public DesignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params with attachToRoot false, because RecyclerView
        // attaches the row itself.
        return new DesignViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mg_item_my_design, parent, false));
    }

    @Override
    public void onBindViewHolder(DesignViewHolder holder, int position) {
        // The design is captured per bind, so a recycled holder gets a new click listener for its
        // new item.
        final JsonListItem design = designs.get(position);
        imageLoader.loadImage(holder.designImage, design.getSampleImg(), null);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than bind time. While the row is being
            // removed or updates are pending it is NO_POSITION, and the tap is ignored.
            if (listener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(holder.getBindingAdapterPosition(), design);
            }
        });
    }

    @Override
    public int getItemCount() {
        return designs.size();
    }

    public static final class DesignViewHolder extends RecyclerView.ViewHolder {
        public final ImageView designImage;

        public DesignViewHolder(View itemView) {
            super(itemView);
            // The view must exist in mg_item_my_design, or designImage is null and the image load
            // receives a null view.
            designImage = itemView.findViewById(R.id.imgDesign);
        }
    }
}
