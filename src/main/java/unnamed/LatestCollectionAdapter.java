/*
 * Adapts a list the caller owns. Each bind shows the item's name, loads its compressed image
 * through the shared loader, and attaches a click handler.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

/**
 * Row of sticker collections (thumbnail and name); a tap hands the collection's id, free flag
 * and name to listener.onCollectionItemClick.
 */
public class LatestCollectionAdapter extends RecyclerView.Adapter<LatestCollectionAdapter.CollectionHolder> {
    public final GlideImageLoader imageLoader;
    public final ArrayList<CatalogItem> items;
    /**
     * Assigned after construction. A tap while it is null is ignored.
     */
    public TagSearchListener2 listener;

    public LatestCollectionAdapter(GlideImageLoader imageLoader, ArrayList<CatalogItem> items) {
        this.imageLoader = imageLoader;
        this.items = items;
    }

    @Override
    public CollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mg_card_latest_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectionHolder holder, int position) {
        // The list is held, not copied, so the caller must notify the adapter after changing it,
        // or position can run past its end.
        CatalogItem item = items.get(position);
        holder.name.setText(item.getName());
        imageLoader.loadImage(holder.thumb, item.getCompressedImg(), null);
        // A fresh listener on each bind captures this row's item, so a recycled holder reports the
        // collection it shows now.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCollectionItemClick(item.getCatalogId(), item.getIsFree(), item.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two views once, when a row is inflated, rather than on every bind.
     */
    public static class CollectionHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;

        public CollectionHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.imgCollection);
            name = view.findViewById(R.id.txtCollectionName);
        }
    }
}
