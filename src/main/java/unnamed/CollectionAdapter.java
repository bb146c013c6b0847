/*
 * Binds a list of catalog items to sticker-collection cards in a RecyclerView. Each card shows the
 * item's WebP image, loaded through the Glide loader with a listener that is handed the card's
 * progress bar, and the item's name. A tap goes to a click listener built from this adapter and
 * the bound item. The list given to the constructor is kept as the backing list, so its size is
 * the item count.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

public final class CollectionAdapter extends RecyclerView.Adapter {
    public ImageLoader imageLoader;
    public ArrayList<CatalogItem> items = new ArrayList<>();
    public TagSearchListener2 listener;

    public CollectionAdapter(ImageLoader imageLoader, ArrayList<CatalogItem> data) {
        this.items = data;
        this.imageLoader = imageLoader;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = SessionSaver.inflate(parent, R.layout.mg_card_sticker_collection, null);
        return new CollectionViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder is created by onCreateViewHolder, so the cast always sees a
        // CollectionViewHolder.
        CollectionViewHolder holder = (CollectionViewHolder) viewHolder;
        CatalogItem item = items.get(position);
        String imgUrl = null;
        // Only a non-null, non-empty WebP URL starts a load; otherwise the progress bar is hidden
        // and no request is made.
        if (item.getWebpOriginalImg() != null && item.getWebpOriginalImg().length() > 0) {
            imgUrl = item.getWebpOriginalImg();
        }
        String name = item.getName();
        item.getCatalogId();
        if (imgUrl != null) {
            // The bar is shown before the load begins. The cast requires the loader given to the
            // constructor to be a GlideImageLoader, or it throws ClassCastException.
            holder.progressBar.setVisibility(View.VISIBLE);
            ((GlideImageLoader) imageLoader).loadImageSimple(holder.thumb, imgUrl, new ImageLoadListener4(holder.progressBar));
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
        // An empty name leaves the label text as it was.
        if (!name.isEmpty()) {
            holder.catalogName.setText(name);
        }
        // A new listener is set on each bind, so a recycled view always reports the item now bound
        // to it.
        holder.itemView.setOnClickListener(new CollectionItemClickListener(this, item));
    }
    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static final class CollectionViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView catalogName;
        public ProgressBar progressBar;

        public CollectionViewHolder( View itemView) {
            super(itemView);
            this.thumb = itemView.findViewById(R.id.stickerThumb);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            TextView proLabel = itemView.findViewById(R.id.proLabel);
            this.catalogName = itemView.findViewById(R.id.catalogName);
        }
    }
}
