/*
 * Shows promoted apps in a RecyclerView, one vertical card per AdvertiseItem. Binding fills the
 * name, rating, description and install button from the item, using defaults for missing text. It
 * shows a progress bar and hands it to a HideProgressListener2 with the icon load, colours the
 * button from the item's colour strings, and attaches a click handler to both the card and the
 * button.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class NewAppsAdapter extends RecyclerView.Adapter<NewAppsAdapter.ItemViewHolder> {

    public AdActionListener listener;


    public ArrayList<AdvertiseItem> items;
    public ImageLoader imageLoader;

    /**
     * The list is held by reference, not copied, so later changes to it show only after the
     * adapter is notified.
     */
    public NewAppsAdapter(GlideImageLoader glideImageLoader,  ArrayList<AdvertiseItem> list) {
        this.items = list;
        this.imageLoader = glideImageLoader;

    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ob_ads_card_vertical_item, viewGroup, false);

        return new ItemViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        final int num = i;
        final ItemViewHolder holder = itemViewHolder;

        final AdvertiseItem item = items.get(num);
        holder.nameText.setText(item.getName() != null ? item.getName() : "");
        holder.ratingBar.setRating(item.getRating() != 0 ? item.getRating() : 0);

        holder.installButton.setText(item.getCtaText() != null ? item.getCtaText() : "Install");

        holder.descText.setText(item.getAppDescription() != null ? item.getAppDescription() : "");
        String AppLogoThumbnailImg = item.getAppLogoThumbnailImg();
        holder.progressBar.setVisibility(View.VISIBLE);

        ((GlideImageLoader) this.imageLoader).loadImageWithTransform(holder.icon, AppLogoThumbnailImg, new HideProgressListener2(holder.progressBar),Priority.IMMEDIATE);

        // The try block is needed for two reasons. A malformed colour string makes
        // Color.parseColor throw IllegalArgumentException, and a background that is not a
        // GradientDrawable fails the cast. In either case, the button keeps its current look.
        try {
            GradientDrawable gd = (GradientDrawable) holder.installButton.getBackground().getCurrent();
            gd.setColor(Color.parseColor(item.getCtaBgColor() != null ? item.getCtaBgColor() : "#5FCE4E"));
            holder.installButton.setTextColor(Color.parseColor(item.getCtaTextColor() != null ? item.getCtaTextColor() : "#FFFFFF"));
        } catch (Throwable th) {
            th.printStackTrace();
        }

        holder.itemView.setOnClickListener(new NewAppClickListener(this, item, num, holder));
        // The visibility value is unboxed and compared with 1, so only exactly 1 shows the button.
        // Any other value uses GONE, so the button takes no space.
        if (item.getCtaIsVisible().intValue() == 1) {
            holder.installButton.setVisibility(View.VISIBLE);
        } else {
            holder.installButton.setVisibility(View.GONE);
        }
        // Each bind creates fresh listeners holding the current item, position and holder,
        // replacing those from the holder's earlier use.
        holder.installButton.setOnClickListener(new NewAppClickListener(this, item, num, holder));
    }



    @Override
    public final void onViewRecycled(ItemViewHolder itemViewHolder) {
        super.onViewRecycled(itemViewHolder);
        ((GlideImageLoader) this.imageLoader).clearImage(itemViewHolder.icon);
    }

     public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public TextView descText;
        public Button installButton;
        public ProgressBar progressBar;
        public RatingBar ratingBar;

         public ItemViewHolder(View view) {
            super(view);
            // Each child view is looked up once per holder, so binding does not search the layout
            // again.
            progressBar = (ProgressBar) view.findViewById(R.id.imgLoadProgress);
            icon = view.findViewById(R.id.icNewAppItem);
            nameText = view.findViewById(R.id.txtNewAppName);
            descText = view.findViewById(R.id.txtNewAppDesc);
            installButton = view.findViewById(R.id.btnInstall);
            ratingBar = view.findViewById(R.id.ratingBar);

        }
    }
}
