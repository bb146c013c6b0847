/*
 * Binds each AdvertiseItem to a row: the icon is loaded through GlideImageLoader from the item's
 * thumbnail, and the name and description are set as text. The adapter holds the caller's list
 * itself, so changes to that list show once the caller notifies the adapter.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.ArrayList;

/**
 * The share screen's list of the maker's other apps: icon, name and description; a tap opens the
 * app's store link.
 */
public final class ShareAdAdapter extends RecyclerView.Adapter<ShareAdAdapter.AdViewHolder> {
    public final Activity activity;
    public final GlideImageLoader imageLoader;
    public final ArrayList<AdvertiseItem> items;

    public ShareAdAdapter(Activity activity, GlideImageLoader imageLoader, ArrayList<AdvertiseItem> items) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mg_item_share_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        // The click listener is replaced on every bind, so a recycled row opens the URL of the
        // item it shows now.
        final AdvertiseItem item = items.get(position);
        imageLoader.loadImage(holder.appIcon, item.getAppLogoThumbnailImg(), null);
        holder.appName.setText(item.getName());
        holder.appDescription.setText(item.getAppDescription());
        holder.itemView.setOnClickListener(v -> AppUtils.openUrlInBrowser(activity, item.getUrl()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding does not search the layout again.
     */
    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        public final ImageView appIcon;
        public final TextView appName, appDescription;

        public AdViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.imgAppIcon);
            appName = itemView.findViewById(R.id.txtAppName);
            appDescription = itemView.findViewById(R.id.txtAppDescription);
        }
    }
}
