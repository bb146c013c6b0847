/*
 * Binds each AdvertiseItem of the given list to a card with its logo and name, and passes a tap on
 * a card to clickListener with that item. It shows every item it is given, so nothing here limits
 * the list to five. The list reference is kept as passed.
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
 * The featured ads' horizontal list: logo and name of each of the first five ads; a tap goes to
 * clickListener.
 */
public final class FirstFiveAdapter extends RecyclerView.Adapter<FirstFiveAdapter.Holder> {
    /**
     * This field is public and is not set by the constructor. While it is null, taps do nothing.
     */
    public AdActionListener clickListener;
    public final GlideImageLoader imageLoader;
    public final ArrayList<AdvertiseItem> items;

    public FirstFiveAdapter(GlideImageLoader imageLoader, ArrayList<AdvertiseItem> items) {
        this.imageLoader = imageLoader;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_ads_card_first_five, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AdvertiseItem item = items.get(position);
        // A null name shows as an empty string, so a recycled card never keeps the previous item's
        // name.
        holder.name.setText(item.getName() != null ? item.getName() : "");
        imageLoader.loadImage(holder.logo, item.getAppLogoThumbnailImg(), null);
        // A new listener capturing this item is set on every bind, so a recycled view reports the
        // item it now shows. clickListener is read at tap time.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(item);
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final TextView name;

        public Holder(View view) {
            super(view);
            logo = view.findViewById(R.id.imgFirstFiveLogo);
            name = view.findViewById(R.id.txtFirstFiveName);
        }
    }
}
