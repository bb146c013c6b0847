/*
 * Binds a list of AdvertiseItem to a RecyclerView. Each holder is inflated from mg_item_advertise
 * and bound by position, gets a click listener holding this adapter and that position, and loads
 * its image through the shared GlideImageLoader.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Pages of the advertise pager (home and About us): one banner image each, the animated graphic
 * where there is one, else the compressed one; a tap goes to BannerClickListener.
 */
public class AdvertiseAdapter extends RecyclerView.Adapter<AdvertiseAdapter.BannerViewHolder> {
    public final Activity context;
    public final GlideImageLoader imageLoader;
    /**
     * May be null; getItemCount then reports 0, so no row is bound.
     */
    public final ArrayList<AdvertiseItem> items;

    public AdvertiseAdapter(Activity context, GlideImageLoader imageLoader, ArrayList<AdvertiseItem> items) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.items = items;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mg_item_advertise, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        AdvertiseItem item = items.get(position);
        // Only null counts as no gif; for example, a null gif with a compressed image set loads
        // the compressed image.
        String image = item.getFeatureGraphicGif() != null ? item.getFeatureGraphicGif() : item.getFgCompressedImg();
        imageLoader.loadImage(holder.image, image, null);
        // A new listener is made on each bind, so a recycled holder drops the position of its
        // earlier row.
        holder.itemView.setOnClickListener(new BannerClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public BannerViewHolder(View view) {
            super(view);
            // Found once per holder, so later binds reuse the view without searching again.
            this.image = view.findViewById(R.id.advertiseImage);
        }
    }
}
